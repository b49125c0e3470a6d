package com.github.houbb.poseidon.constant.enums;

/**
 * 状态枚举
 */
public enum StatusEnum {

    /**
     * yes
     */
    Y,

    /**
     * 否
     */
    N

}
