package com.github.houbb.poseidon.api;

/**
 * 恢复模式接口
 */
public interface IRecover {

    /**
     * 恢复模式
     */
    void recover();

}
