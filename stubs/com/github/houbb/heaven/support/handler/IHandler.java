/*
 * Stand-in for the maker's heaven library, which is not used here: only what this project calls.
 */
package com.github.houbb.heaven.support.handler;

/**
 * 处理接口
 * @param <T> 入参
 * @param <R> 结果
 */
public interface IHandler<T, R> {

    R handle(T t);

}
