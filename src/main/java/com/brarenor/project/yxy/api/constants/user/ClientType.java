package com.brarenor.project.yxy.api.constants.user;

/**
 * 客户端类型数据常量
 *
 */
public class ClientType {
    /**
     * 安卓
     */
    public static final String ANDROID = "1";
    /**
     * iOS
     */
    public static final String IOS = "2";
    /**
     * PC
     */
    public static final String PC = "3";
}
