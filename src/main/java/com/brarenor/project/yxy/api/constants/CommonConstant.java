/*
 * String flags for field values: "1" means true and "0" means false.
 */
package com.brarenor.project.yxy.api.constants;

public class CommonConstant {
    /**
     * 字段属性值 1:true 0:false
     */
    public static final String BOOL_TRUE = "1";
    public static final String BOOL_FALSE = "0";
}
