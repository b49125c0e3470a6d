/*
 * Handler type that turns one JsoupElemBean into a result of type R.
 */
package com.github.houbb.poseidon.support.common.handler;

import com.github.houbb.heaven.support.handler.IHandler;
import com.github.houbb.poseidon.model.jsoup.JsoupElemBean;

public interface IJsoupElemHandler<R> extends IHandler<JsoupElemBean, R> {
}
