package com.github.houbb.poseidon.support.common.urls;

import com.github.houbb.poseidon.api.IUrl;

import java.util.Arrays;

/**
 * for urls 构建
 */
public final class Urls {

    private Urls(){}

    /**
     * 构建变量
     * @param urls 链接
     * @return 结果
     */
    public static IUrl urls(String... urls) {
        // Arrays.asList returns a fixed-size list backed by the varargs array, so add and remove
        // throw.
        return new CommonUrl(Arrays.asList(urls));
    }

}
