package com.github.houbb.poseidon.api;

import java.util.List;

/**
 * 元素抽象接口
 * @param <E>   泛型
 */
public interface IElements<E> {

    /**
     * 获取元素列表
     * @param url   链接
     * @return  结果列表
     */
    List<E> elements(final String url);

}
