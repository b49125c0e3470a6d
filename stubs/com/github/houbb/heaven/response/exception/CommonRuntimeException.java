/*
 * Stand-in for the maker's heaven library, which is not used here: only what this project calls.
 */
package com.github.houbb.heaven.response.exception;

/**
 * 通用运行时异常
 */
public class CommonRuntimeException extends RuntimeException {

    public CommonRuntimeException(Throwable cause) {
        super(cause);
    }

}
