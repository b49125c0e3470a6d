package com.github.houbb.poseidon.api;

import java.util.List;

/**
 * 重试接口
 */
public interface IRedo {

    /**
     * 重试
     *
     * @param url       链接
     * @param exception 异常
     */
    void redo(final String url,
                  final Exception exception);

    /**
     * 修改这个状态不必重新执行
     *
     * @param url 链接
     */
    void updateStatusNot(final String url);

    /**
     * 需要进行重试的链接
     * @return 链接列表
     */
    List<String> redoUrls();

}
