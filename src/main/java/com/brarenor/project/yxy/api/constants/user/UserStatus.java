package com.brarenor.project.yxy.api.constants.user;

/**
 * 用户状态常量定义
 *
 */
public class UserStatus {
    /**
     * 禁用
     */
    public static final String DISABLE = "0";
    /**
     * 启用
     */
    public static final String ENABLE = "1";
}
