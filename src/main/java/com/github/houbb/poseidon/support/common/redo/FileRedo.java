/*
 * Keeps a text file of failed urls, one line per failure in the form status,url,message, where Y
 * means still to redo and N means done. redo appends a Y line, redoUrls returns the urls of the Y
 * lines, and updateStatusNot flips matching lines to N by rewriting the whole file. A read-write
 * lock held by each instance orders these calls only on the same FileRedo object.
 */
package com.github.houbb.poseidon.support.common.redo;

import com.github.houbb.heaven.support.condition.ICondition;
import com.github.houbb.heaven.support.handler.IHandler;
import com.github.houbb.heaven.util.guava.Guavas;
import com.github.houbb.heaven.util.nio.PathUtil;
import com.github.houbb.heaven.util.util.CollectionUtil;
import com.github.houbb.poseidon.api.IRedo;
import com.github.houbb.poseidon.constant.enums.StatusEnum;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 基于文件实现的重做
 */
public class FileRedo implements IRedo {


    /**
     * 基于可重入读写锁
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 信息文件存储路径
     */
    private final String pathStr;

    public FileRedo() {
        // 默认放在 logs 文件夹下
        this("logs/redo/redo.txt");
    }

    public FileRedo(String pathStr) {
        this.pathStr = pathStr;
    }

    @Override
    public void redo(String url, Exception exception) {
        final String info = buildRedoInfo(url, exception);
        // 获取写锁
        lock.writeLock().lock();

        try {
            PathUtil.appendLines(pathStr, new String[]{info});
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void updateStatusNot(String urlParam) {
        // 获取写锁
        lock.writeLock().lock();

        try {
            // The trailing comma makes the match exact: for url u1, the line Y,u10,x does not
            // match, but Y,u1,boom does.
            String pendingPrefix = StatusEnum.Y.name()+","+urlParam+",";
            List<String> readLines = PathUtil.readAllLines(pathStr);
            List<String> writeLines = Guavas.newArrayList(readLines.size());
            for(String line : readLines) {
                String actualLine = line;

                // 状态替换，直接操作第一个位置
                if(line.startsWith(pendingPrefix)) {
                    // Only the one-character status is replaced, so Y,u1,boom becomes N,u1,boom,
                    // and every line for that url is flipped, duplicates included.
                    actualLine = StatusEnum.N.name() + actualLine.substring(1);
                }
                // 其他的不变
                writeLines.add(actualLine);
            }

            // 重新全部写回
            PathUtil.writeLines(pathStr, writeLines);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public List<String> redoUrls() {
        // 获取读锁
        lock.readLock().lock();

        List<String> lines;
        try {
            lines = PathUtil.readAllLines(pathStr);
        } finally {
            lock.readLock().unlock();
        }

        // Filtering runs on the local copy after the read lock is released.
        List<String> redoLines = CollectionUtil.conditionList(lines, new ICondition<String>() {
            @Override
            public boolean condition(String s) {
                // 字符开始
                return s.startsWith(StatusEnum.Y.name());
            }
        });

        return CollectionUtil.toList(redoLines, new IHandler<String, String>() {
            @Override
            public String handle(String s) {
                // Index 1 is the url, so Y,u1,boom yields u1 whatever the message holds after the
                // second comma.
                return s.split(",")[1];
            }
        });
    }

    /**
     * 构建重做信息
     * @param url           链接
     * @param exception     异常
     * @return 结果
     */
    private String buildRedoInfo(final String url,
                                 final Exception exception) {
        // String concatenation writes a null exception message as the text null.
        return StatusEnum.Y.name() + "," +
                url + "," +
                exception.getMessage();
    }

}
