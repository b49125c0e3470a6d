/*
 * Fetches a page with Jsoup and wraps each element picked by the subclass's elements(Document) in
 * a JsoupElemBean, which also holds the page url and document. Subclasses supply only the
 * selection. Fetching, wrapping and error conversion are done here.
 */
package com.github.houbb.poseidon.support.common.elements;

import com.github.houbb.heaven.response.exception.CommonRuntimeException;
import com.github.houbb.heaven.util.guava.Guavas;
import com.github.houbb.poseidon.api.IElements;
import com.github.houbb.poseidon.model.jsoup.JsoupElemBean;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 元素抽象信息
 */
public abstract class AbstractJsoupElements implements IElements<JsoupElemBean> {

    @Override
    public List<JsoupElemBean> elements(final String url) {
        try {
            // This is an HTTP GET with a 10000 ms timeout, and network or parse failures come up
            // as IOException.
            Document document = Jsoup.connect(url).timeout(10000).get();
            Elements elements = elements(document);
            List<JsoupElemBean> list = Guavas.newArrayList(elements.size());

            for(Element element : elements) {
                JsoupElemBean bean = JsoupElemBean.builder()
                        .url(url)
                        .element(element)
                        .document(document)
                        .build();
                list.add(bean);
            }

            return list;
        } catch (IOException e) {
            // The exception is rethrown unchecked so the IElements signature needs no throws
            // clause; CrawlBs.fire catches it, logs it and passes the url to redo.
            throw new CommonRuntimeException(e);
        }
    }

    /**
     * 元素列表
     * @param document 文档
     * @return 元素列表
     */
    protected abstract Elements elements(final Document document);

}
