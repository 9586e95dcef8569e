package com.brarenor.project.yxy.api.constants.order;

/**
 * 支付单据类型数据常量
 *
 */
public class PayType {
    /**
     * 交易单
     */
    public static final String RECEIPT = "1";
    /**
     * 退款单
     */
    public static final String REFUNDS = "2";
}
