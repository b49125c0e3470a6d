/*
 * Stand-in for the maker's heaven library, which is not used here: only what this project calls.
 */
package com.github.houbb.heaven.support.condition;

/**
 * 条件接口
 * @param <T> 入参
 */
public interface ICondition<T> {

    boolean condition(T t);

}
