/*
 * Serves a fixed url list given at construction. urls() returns that same list object, so later
 * changes the caller makes to it show up here.
 */
package com.github.houbb.poseidon.support.common.urls;

import com.github.houbb.heaven.annotation.ThreadSafe;
import com.github.houbb.poseidon.api.IUrl;

import java.util.List;

/**
 * 通用实现
 */
@ThreadSafe
public class CommonUrl implements IUrl {

    /**
     * 链接列表
     */
    private final List<String> urls;

    public CommonUrl(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public List<String> urls() {
        return this.urls;
    }

}
