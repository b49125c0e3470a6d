/*
 * Stand-in for the maker's heaven library, which is not used here: only what this project calls.
 */
package com.github.houbb.heaven.util.util;

import com.github.houbb.heaven.support.condition.ICondition;
import com.github.houbb.heaven.support.handler.IHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具
 */
public final class CollectionUtil {

    private CollectionUtil(){}

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 按顺序转换每个元素
     */
    public static <T, R> List<R> toList(Collection<T> values, IHandler<? super T, R> handler) {
        List<R> results = new ArrayList<>(values.size());
        for (T value : values) {
            results.add(handler.handle(value));
        }
        return results;
    }

    public static <T> void foreach(Collection<T> values, IHandler<? super T, ?> handler) {
        for (T value : values) {
            handler.handle(value);
        }
    }

    /**
     * 满足条件的元素
     */
    public static <T> List<T> conditionList(Collection<T> values, ICondition<? super T> condition) {
        List<T> results = new ArrayList<>();
        for (T value : values) {
            if (condition.condition(value)) {
                results.add(value);
            }
        }
        return results;
    }

}
