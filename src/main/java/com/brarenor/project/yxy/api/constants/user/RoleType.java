package com.brarenor.project.yxy.api.constants.user;

/**
 * 角色类型常量
 *
 */
public class RoleType {
    /**
     * 壹心语角色
     */
    public static final String YXY_ROLE = "1";
    /**
     * 团股角色
     */
    public static final String ORGANIZATION_ROLE = "2";
}
