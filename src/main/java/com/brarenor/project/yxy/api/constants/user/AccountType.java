package com.brarenor.project.yxy.api.constants.user;

/**
 * 账号类型
 *
 */
public class AccountType {
    /**
     * 壹心语账号
     */
    public static final String YXY_ACCOUNT = "1";
    /**
     * 团购账号
     */
    public static final String ORGANIZATION_ACCOUNT = "2";
}
