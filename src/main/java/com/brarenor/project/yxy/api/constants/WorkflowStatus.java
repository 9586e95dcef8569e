/*
 * Status ids for the chat and reservation workflows. getReservationProcessingStatus returns the
 * four reservation statuses that are still in progress: awaiting payment, awaiting confirmation,
 * awaiting completion and refunding. The completed, cancelled and payment-timeout statuses are
 * left out.
 */
package com.brarenor.project.yxy.api.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态机相关常量
 */
public class WorkflowStatus {

    /*-------------------- 组状态常量 start --------------------*/
    /*-------------------- 组状态常量 start --------------------*/
    /*-------------------- 组状态常量 start --------------------*/

    /*-------------------- 正常状态 start --------------------*/
    /*-------------------- 正常状态 start --------------------*/
    public static final String CHAT_TO_BE_REPLY= "fb4046bf-19e4-11e7-be9b-d017c2d0c0b8";          // 待回复
    public static final String CHAT_REPLIED = "cd0a1cd9-19e5-11e7-be9b-d017c2d0c0b8";             // 已回复

    /**
     * These four statuses, in this order, make up the list returned by
     * getReservationProcessingStatus.
     */
    public static final String RESERVATION_TO_PAY = "a97d62ad-266e-11e7-a454-d017c2d0c0b8";      // 待付款
    public static final String RESERVATION_TO_CONFIRM = "a97d6718-266e-11e7-a454-d017c2d0c0b8";  // 待确认,已支付-未确认
    public static final String RESERVATION_TO_COMPLETE = "a97d6847-266e-11e7-a454-d017c2d0c0b8"; // 待完成
    public static final String RESERVATION_REFUNDING = "a97d698c-266e-11e7-a454-d017c2d0c0b8";   // 退订中,已申请退订
    /*-------------------- 正常状态 end--------------------*/
    /*-------------------- 正常状态 end--------------------*/

    /*-------------------- 正常状态 start --------------------*/
    /*-------------------- 正常状态 start --------------------*/
    public static final String RESERVATION_COMPLETE = "a97d68f2-266e-11e7-a454-d017c2d0c0b8";   // 已完成
    public static final String RESERVATION_CANCELLED = "a97d6a23-266e-11e7-a454-d017c2d0c0b8";   // 已取消

    /**
     * A payment timeout is a terminal status, so it is absent from the in-progress list.
     */
    public static final String RESERVATION_PAY_TIMEOUT = "ab0d73e9-3308-11e7-828c-d017c2d0c0b8";  // 支付超时
    /*-------------------- 正常状态 end --------------------*/
    /*-------------------- 正常状态 end --------------------*/

    public static List<String> getReservationProcessingStatus() {
        // A new list is built on each call, so a caller that changes it leaves the constants and
        // other callers unaffected.
        List<String> status = new ArrayList<>();
        status.add(RESERVATION_TO_PAY);
        status.add(RESERVATION_TO_CONFIRM);
        status.add(RESERVATION_TO_COMPLETE);
        status.add(RESERVATION_REFUNDING);
        return status;
    }

}
