/*
 * Records one payment entry: its kind, channel, amount, order type name and creation time, all
 * settable independently with no cross-field checks.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description：支付记录
 * @className：MstPaymentModel
 */
public class MstPaymentModel implements Serializable {

    private static final long serialVersionUID = -2583730650175023672L;

    /**
     * 支付类型（1-收款/2-退款）
     */
    private String paymentType;

    /**
     * 支付方式（1-支付宝/2-微信）
     */
    private String paymentWay;

    /**
     * 金额
     */
    private Double paymentAmount;

    /**
     * 订单类型名称
     */
    private String orderTypeName;

    /**
     * 创建时间
     */
    private Date ctime;

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * Codes are stored as strings; the setter accepts any value, not only those listed on the
     * field.
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * The amount is a binary Double: 0.1 + 0.2 yields 0.30000000000000004, and a null amount
     * throws NullPointerException when unboxed to double.
     */
    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public Date getCtime() {
        return ctime;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that Date show through getCtime.
     */
    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }
}
