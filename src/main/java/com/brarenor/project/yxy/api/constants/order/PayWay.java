package com.brarenor.project.yxy.api.constants.order;

/**
 * 支付方式数据常量
 *
 */
public class PayWay {
    /**
     * 支付宝
     */
    public static final String ALIPAY = "1";
    /**
     * 微信
     */
    public static final String WEIXIN = "2";
}
