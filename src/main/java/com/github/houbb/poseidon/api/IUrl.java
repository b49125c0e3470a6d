package com.github.houbb.poseidon.api;

import java.util.List;

/**
 * URL 列表接口
 */
public interface IUrl {

    /**
     * 获取 URL
     * @return url
     */
    List<String> urls();

}
