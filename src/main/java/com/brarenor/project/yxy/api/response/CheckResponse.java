/*
 * An empty BaseModel subclass used as the result of check operations; it adds nothing but its own
 * serial version.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;

/**
 * @Description：基类检查响应
 * @className：CheckResponse
 */
public class CheckResponse extends BaseModel {

    private static final long serialVersionUID = 8540440964781736435L;
}
