package com.github.houbb.poseidon.constant.enums;

/**
 * 爬取模式
 *
 */
public enum CrawlModeEnum {

    /**
     * 测试
     */
    TEST,

    /**
     * 爬取
     */
    CRAWL,

    /**
     * 恢复模式
     */
    RECOVER,

}
