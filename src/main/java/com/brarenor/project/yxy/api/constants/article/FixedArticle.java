package com.brarenor.project.yxy.api.constants.article;

/**
 * 固定文章/协议id
 *
 */
public class FixedArticle {
    /**
     * 用户协议
     */
    public static final String USER_AGREEMENT = "36de7851-555e-11e7-828c-d017c2d0c0b8";
    /**
     * 使用指南
     */
    public static final String USE_GUIDE = "36de801d-555e-11e7-828c-d017c2d0c0b8";
    /**
     * 关于壹心语
     */
    public static final String ABOUT_US = "7832beb0-2fbc-11e7-a454-d017c2d0c0b8";
    /**
     * 预约引导页
     */
    public static final String RESERVATION_GUIDE = "36ddb33b-555e-11e7-828c-d017c2d0c0b8";
    /**
     * 分享壹心语
     */
    public static final String SHARE_YXY = "36de7c20-555e-11e7-828c-d017c2d0c0b8";
    /**
     * 个人心理咨询服务
     */
    public static final String CONSULTATION_SERVICE = "36de73c0-555e-11e7-828c-d017c2d0c0b8";
    /**
     * 个人心理咨询服务-引导页EAP
     */
    public static final String CONSULTATION_SERVICE_EAP = "36de0f4c-555e-11e7-828c-d017c2d0c0b8";
}
