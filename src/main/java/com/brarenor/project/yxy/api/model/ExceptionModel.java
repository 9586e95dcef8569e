/*
 * Adds nothing to BaseModel except its own fixed serial version id.
 */
package com.brarenor.project.yxy.api.model;

/**
 * 自定义异常返回模型
 *
 */
public class ExceptionModel extends BaseModel {
    private static final long serialVersionUID = 2075364726011136597L;
}
