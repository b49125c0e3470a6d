/*
 * Persists by logging: each element in the list is serialized to JSON with fastjson and written as
 * one info log line.
 */
package com.github.houbb.poseidon.support.common.persist;

import com.alibaba.fastjson.JSON;
import com.github.houbb.heaven.support.handler.IHandler;
import com.github.houbb.heaven.util.util.CollectionUtil;
import com.github.houbb.poseidon.api.IPersist;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 持久化日志
 *
 */
public class LogPersist<E> implements IPersist<E> {

    private static final Logger log = LogManager.getLogger(LogPersist.class);

    @Override
    public void persist(List<E> list) {
        CollectionUtil.foreach(list, new IHandler<E, Void>() {
            @Override
            public Void handle(E e) {
                // 打印日志结果
                log.info(JSON.toJSONString(e));
                // The handler's return type is Void, so null is the only value it can return.
                return null;
            }
        });
    }

}
