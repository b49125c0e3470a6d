/*
 * Stand-in for the maker's heaven library, which is not used here: only what this project calls.
 */
package com.github.houbb.heaven.util.guava;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合构建工具
 */
public final class Guavas {

    private Guavas(){}

    public static <E> List<E> newArrayList(int initialCapacity) {
        return new ArrayList<>(initialCapacity);
    }

}
