package com.github.houbb.poseidon.boostrap;

import com.github.houbb.heaven.support.handler.IHandler;
import com.github.houbb.heaven.support.instance.impl.Instances;
import com.github.houbb.heaven.support.wait.IWait;
import com.github.houbb.heaven.support.wait.impl.SleepWait;
import com.github.houbb.heaven.util.util.CollectionUtil;
import com.github.houbb.poseidon.api.IElements;
import com.github.houbb.poseidon.api.IPersist;
import com.github.houbb.poseidon.api.IRedo;
import com.github.houbb.poseidon.api.IUrl;
import com.github.houbb.poseidon.constant.enums.CrawlModeEnum;
import com.github.houbb.poseidon.model.jsoup.JsoupElemBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 爬取引导类
 *
 * ps:迭代结构，所有的核心抽象接口可以随时更换
 */
public class CrawlBs {

    private static final Logger log = LogManager.getLogger(CrawlBs.class);

    /**
     * 链接列表
     */
    private IUrl urls;

    /**
     * 等待策略
     */
    private IWait wait = Instances.singletion(SleepWait.class);

    /**
     * 等待时间
     */
    private long waitMills = 1000;

    /**
     * 元素列表
     */
    private IElements elements;

    /**
     * 结果处理类
     */
    private IHandler handler;

    /**
     * 持久化接口
     */
    private IPersist persist;

    /**
     * 重做接口
     */
    private IRedo redo;

    /**
     * 运行模式
     */
    private CrawlModeEnum mode = CrawlModeEnum.TEST;

    /**
     * 新建实例
     * @return 实例
     */
    public static CrawlBs newInstance() {
        return new CrawlBs();
    }

    /**
     * 链接
     * @param urls 链接列表
     * @return this
     */
    public CrawlBs urls(IUrl urls) {
        this.urls = urls;
        return this;
    }

    /**
     * 设置等待的毫秒数
     * @param waitMills 等待的毫秒数
     * @return this
     */
    public CrawlBs waitMills(long waitMills) {
        this.waitMills = waitMills;
        return this;
    }

    /**
     * 元素接口
     * @param elements 元素接口
     * @return this
     */
    public CrawlBs elements(IElements elements) {
        this.elements = elements;
        return this;
    }

    /**
     * 处理方法
     * @param handler 处理
     * @return this
     */
    public CrawlBs handler(IHandler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * 持久化
     * @param persist 持久化
     * @return this
     */
    public CrawlBs persist(IPersist persist) {
        this.persist = persist;
        return this;
    }

    /**
     * 重做策略
     * @param redo 重做
     * @return this
     */
    public CrawlBs redo(IRedo redo) {
        this.redo = redo;
        return this;
    }

    /**
     * 运行模式
     * @param mode 模式
     * @return this
     */
    public CrawlBs mode(CrawlModeEnum mode) {
        this.mode = mode;
        return this;
    }

    /**
     * 启动执行爬取任务
     */
    public void fire() {
        // 获取目标链接
        final List<String> urls = getActualUrls();

        // Each url is handled on its own. Any exception from fetching, handling, persisting or
        // waiting is logged and, outside RECOVER mode, passed to redo, and the loop moves on to the
        // next url.
        for(String url : urls) {
            try {
                // 列表元素
                List list = getActualElements(url);

                // 持久化
                persist.persist(list);

                // 更新状态
                if(CrawlModeEnum.RECOVER.equals(mode)) {
                    // This runs only after persist has returned. A url that fails again in RECOVER
                    // mode therefore keeps its pending redo entry.
                    redo.updateStatusNot(url);
                }

                // 等待指定时间
                wait.waits(waitMills, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // A failing url skips the wait, so the next url is requested at once.
                log.error("Meet ex when handle url : {}", url, e);
                // In RECOVER mode the url still has its pending redo entry, so no second one is added.
                if(!CrawlModeEnum.RECOVER.equals(mode)) {
                    redo.redo(url, e);
                }
            }
        }
    }

    /**
     * 获取实际的链接列表
     * @return 列表
     */
    private List<String> getActualUrls() {
        if(CrawlModeEnum.RECOVER.equals(mode)) {
            // RECOVER mode ignores the configured urls and replays only the urls that redo still
            // reports as pending.
            return redo.redoUrls();
        }

        List<String> allUrls = urls.urls();
        if(CrawlModeEnum.CRAWL.equals(mode)) {
            return allUrls;
        }
        if(CrawlModeEnum.TEST.equals(mode)) {
            // TEST mode crawls only the first url. An empty url list makes subList throw
            // IndexOutOfBoundsException.
            return allUrls.subList(0, 1);
        }

        // 默认返回所有
        return allUrls;
    }

    /**
     * 获取实际的元素列表
     * @param url 链接
     * @return 列表
     */
    private List getActualElements(String url) {
        List<JsoupElemBean> elements = this.elements.elements(url);
        if(CollectionUtil.isEmpty(elements)) {
            log.warn("elements for is null, url: {}", url);
            // A null or empty result still reaches persist, as an empty list.
            return Collections.emptyList();
        }
        // Each JsoupElemBean is mapped through the handler. The element type is whatever the
        // handler returns, which is why a raw List is used.
        List allList = CollectionUtil.toList(elements, handler);

        if(CrawlModeEnum.TEST.equals(mode)) {
            // TEST mode also keeps only the first handled element of the page.
            return allList.subList(0, 1);
        }
        return allList;
    }

}
