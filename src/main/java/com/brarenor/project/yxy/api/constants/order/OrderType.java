package com.brarenor.project.yxy.api.constants.order;

/**
 * 订单类型常量
 *
 */
public class OrderType {
    /**
     * 预约订单
     */
    public static final String RESERVATION = "1";
    /**
     * 职业测评订单
     */
    public static final String PROFESSION_EXAMINATION = "2";
}
