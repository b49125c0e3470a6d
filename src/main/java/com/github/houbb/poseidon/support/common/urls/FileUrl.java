/*
 * Reads the url list from a file, one url per line. Each urls() call reads the file again, so
 * edits made between calls are picked up.
 */
package com.github.houbb.poseidon.support.common.urls;

import com.github.houbb.heaven.annotation.ThreadSafe;
import com.github.houbb.heaven.util.nio.PathUtil;
import com.github.houbb.poseidon.api.IUrl;

import java.util.List;

/**
 * 基于文件的 url 列表
 */
@ThreadSafe
public class FileUrl implements IUrl {

    /**
     * 文件路径
     */
    private final String filePath;

    public FileUrl(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public List<String> urls() {
        return PathUtil.readAllLines(this.filePath);
    }

}
