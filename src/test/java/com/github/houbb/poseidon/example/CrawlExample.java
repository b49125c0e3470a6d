/*
 * A command-line crawl that reads URLs from a file, picks every anchor with an href on each page
 * and turns it into a Link of page URL, link text and absolute target. The mode named by args[0]
 * is passed to CrawlBs. Rows go to a CSV file when args[2] is given and to the log otherwise, and
 * failures go to a FileRedo at its default path.
 */
package com.github.houbb.poseidon.example;

import com.github.houbb.poseidon.api.IPersist;
import com.github.houbb.poseidon.boostrap.CrawlBs;
import com.github.houbb.poseidon.constant.enums.CrawlModeEnum;
import com.github.houbb.poseidon.model.jsoup.JsoupElemBean;
import com.github.houbb.poseidon.support.common.elements.AbstractJsoupElements;
import com.github.houbb.poseidon.support.common.handler.AbstractJsoupHandler;
import com.github.houbb.poseidon.support.common.persist.CsvFilePersist;
import com.github.houbb.poseidon.support.common.persist.LogPersist;
import com.github.houbb.poseidon.support.common.redo.FileRedo;
import com.github.houbb.poseidon.support.common.urls.FileUrl;
import lombok.AllArgsConstructor;
import lombok.Getter;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 示例：爬取文件中每个页面的链接
 *
 * 参数：模式(TEST, CRAWL, RECOVER) url文件 [csv 路径]，没有 csv 路径时输出到日志
 */
public class CrawlExample {

    public static void main(String[] args) {
        // At least two arguments are needed: args[1] is read unconditionally, so fewer arguments
        // throw ArrayIndexOutOfBoundsException.
        IPersist persist = args.length > 2 ? new CsvFilePersist(args[2]) : new LogPersist();
        // valueOf needs the exact constant name, e.g. CRAWL; any other text, including a different
        // case, throws IllegalArgumentException.
        CrawlBs.newInstance()
                .urls(new FileUrl(args[1]))
                .elements(new LinkElements())
                .handler(new LinkHandler())
                .persist(persist)
                .redo(new FileRedo())
                .waitMills(100)
                .mode(CrawlModeEnum.valueOf(args[0]))
                .fire();
    }

    /**
     * 选取页面中的链接
     */
    public static class LinkElements extends AbstractJsoupElements {
        @Override
        protected Elements elements(Document document) {
            // Anchors without an href attribute are left out, so every bean has a link to resolve.
            return document.select("a[href]");
        }
    }

    /**
     * 链接元素转为结果
     */
    public static class LinkHandler extends AbstractJsoupHandler<Link> {
        @Override
        public Link handle(JsoupElemBean bean) {
            Element element = bean.getElement();
            return new Link(bean.getUrl(), element.text(), element.absUrl("href"));
        }
    }

    /**
     * 链接结果
     */
    @Getter
    @AllArgsConstructor
    public static class Link {
        /**
         * CrawlBsTest expects the CSV header pageUrl,text,href, matching these fields in order, so
         * renaming or reordering them changes that output.
         */
        private final String pageUrl;
        private final String text;
        private final String href;
    }

}
