package com.brarenor.project.yxy.api.constants.user;

/**
 * 登陆方式类型
 *
 */
public class LoginType {
    /**
     * 短信验证码登陆
     */
    public static final String SMS = "1";
    /**
     * 微信登陆
     */
    public static final String WECHAT = "2";
    /**
     * 密码登陆
     */
    public static final String PASSWORD = "3";
}
