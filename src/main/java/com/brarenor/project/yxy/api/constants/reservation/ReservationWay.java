package com.brarenor.project.yxy.api.constants.reservation;

/**
 * 预约约定方式
 *
 */
public class ReservationWay {
    /**
     * 线上
     */
    public static final String ONLINE = "1";
    /**
     * 线下
     */
    public static final String SERVICE = "2";
}
