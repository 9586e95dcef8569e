package com.brarenor.project.yxy.api.constants;

/**
 * 短信签名
 */
public class SmsSigns {

    /**
     * 育心理
     */
    public static final String YUXINLI = "育心理";

}
