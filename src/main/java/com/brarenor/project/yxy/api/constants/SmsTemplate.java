package com.brarenor.project.yxy.api.constants;

/**
 *
 * 模板ID
 *
 */
public class SmsTemplate {

    /**
     * 预约提醒（未支付）
     */
    public static final String TPL_RESERVATION_TO_PAY = "SMS_74540019";

    /**
     * 预约提醒（已超时）
     */
    public static final String TPL_RESERVATION_TIMEOUT = "SMS_74540020";

    /**
     * 预约提醒（已支付）
     */
    public static final String TPL_RESERVATION_CONFIRM = "SMS_74665012";

    /**
     * 预约提醒（已取消）
     */
    public static final String TPL_RESERVATION_CANCEL = "SMS_74625015";

    /**
     * 预约提醒（已完成）
     */
    public static final String TPL_RESERVATION_COMPLETE = "SMS_74680015";

    /**
     * 预约提醒（已取消），退款处理
     */
    public static final String TPL_RESERVATION_CANCEL_WITH_FEE = "SMS_74685013";


    /**
     * 短信验证码
     */
    public static final String VERIFICATION_CODE = "SMS_62435409";
}
