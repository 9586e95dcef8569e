package com.brarenor.project.yxy.api.constants;

/**
 *
 * 消息相关的类型
 *
 */
public class MessageRelationType {

    /**
     * 预约消息
     */
    public static final String RESERVATION = "1";
}
