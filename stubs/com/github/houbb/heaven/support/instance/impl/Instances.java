/*
 * Stand-in for the maker's heaven library, which is not used here: only what this project calls.
 */
package com.github.houbb.heaven.support.instance.impl;

import com.github.houbb.heaven.response.exception.CommonRuntimeException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实例工具
 */
public final class Instances {

    private static final Map<Class<?>, Object> SINGLETONS = new ConcurrentHashMap<>();

    private Instances(){}

    /**
     * 单例：每个类一个共享实例
     * @param clazz 类
     * @param <T> 泛型
     * @return 实例
     */
    public static <T> T singletion(final Class<T> clazz) {
        return clazz.cast(SINGLETONS.computeIfAbsent(clazz, key -> {
            try {
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new CommonRuntimeException(e);
            }
        }));
    }

}
