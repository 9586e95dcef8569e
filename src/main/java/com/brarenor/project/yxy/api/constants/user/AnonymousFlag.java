package com.brarenor.project.yxy.api.constants.user;

/**
 * 匿名标记
 *
 */
public class AnonymousFlag {
    /**
     * 匿名
     */
    public static final String ANONYMOUS = "anonymous";
}
