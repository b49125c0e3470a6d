/*
 * Stand-in for the maker's heaven library, which is not used here: only what this project calls.
 */
package com.github.houbb.heaven.support.wait;

import java.util.concurrent.TimeUnit;

/**
 * 等待接口
 */
public interface IWait {

    void waits(long time, TimeUnit timeUnit);

}
