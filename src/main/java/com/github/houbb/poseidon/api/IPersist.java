package com.github.houbb.poseidon.api;

import java.util.List;

/**
 * 持久化接口
 * @param <E> 泛型
 */
public interface IPersist<E> {

    /**
     * 持久化逻辑
     * @param list 列表
     */
    void persist(final List<E> list);

}
