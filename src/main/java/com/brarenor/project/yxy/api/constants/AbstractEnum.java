/*
 * Contract for enums that can render their value as a string.
 */
package com.brarenor.project.yxy.api.constants;

/**
 * 抽象枚举类，提供通用方法
 */

public interface AbstractEnum {
    String getStringValue();
}
