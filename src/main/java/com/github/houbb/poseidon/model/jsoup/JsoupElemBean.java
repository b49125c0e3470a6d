package com.github.houbb.poseidon.model.jsoup;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Jsoup 元素信息
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class JsoupElemBean {

    /**
     * 文档地址
     */
    @Getter
    private String url;

    /**
     * 文档信息
     */
    @Getter
    private Document document;

    /**
     * 元素信息
     */
    @Getter
    private Element element;

}
