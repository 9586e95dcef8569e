package com.brarenor.project.yxy.api.constants.order;

/**
 * 订单支付状态常量
 *
 */
public class PayStatus {
    /**
     * 未付款
     */
    public static final String NONE_PAY = "0";
    /**
     * 待付款
     */
    public static final String TO_PAY = "1";
    /**
     * 已付款
     */
    public static final String PAY_DONE = "2";
    /**
     * 交易已超时
     */
    public static final String TIME_OUT = "3";
}
