/*
 * Stand-in for the maker's heaven library, which is not used here: only what this project calls.
 */
package com.github.houbb.heaven.annotation;

/**
 * 线程安全标识
 */
public @interface ThreadSafe {
}
