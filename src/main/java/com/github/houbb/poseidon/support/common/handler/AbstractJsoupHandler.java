package com.github.houbb.poseidon.support.common.handler;

import com.github.houbb.heaven.support.handler.IHandler;
import com.github.houbb.poseidon.model.jsoup.JsoupElemBean;

/**
 * 基础抽象信息
 */
public abstract class AbstractJsoupHandler<E> implements IHandler<JsoupElemBean, E> {

}
