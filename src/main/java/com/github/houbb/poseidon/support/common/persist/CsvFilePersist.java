/*
 * Persists a batch by passing the whole list to CsvWriteBs for the configured file path, with one
 * write for each persist call. How rows are built from each element is left to CsvWriteBs.
 */
package com.github.houbb.poseidon.support.common.persist;

import com.github.houbb.csv.bs.CsvWriteBs;
import com.github.houbb.poseidon.api.IPersist;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 基于 CSV 的持久化
 */
public class CsvFilePersist<E> implements IPersist<E> {

    private static final Logger log = LogManager.getLogger(CsvFilePersist.class);

    /**
     * 文件路径
     */
    private final String path;

    public CsvFilePersist(String path) {
        this.path = path;
    }

    @Override
    public void persist(List<E> list) {
        CsvWriteBs.newInstance(path)
                .write(list);
    }

}
