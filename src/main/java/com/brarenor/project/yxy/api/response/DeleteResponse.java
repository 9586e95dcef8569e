/*
 * An empty BaseModel subclass used as the result of delete operations; it adds nothing but its own
 * serial version.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;

/**
 * @Description：基类删除响应
 * @className：DeleteResponse
 */
public class DeleteResponse extends BaseModel {

    private static final long serialVersionUID = 8308135878330140315L;
}
