package com.brarenor.project.yxy.api.constants.user;

/**
 * PC用户常量数据定义
 *
 */
public class PcUser {
    /**
     * 真实身份-管理员
     */
    public static final String I_ADMIN = "0fe427f9-1ea5-11e7-be9b-d017c2d0c0b8";
}
