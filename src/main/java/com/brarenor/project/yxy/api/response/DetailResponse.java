/*
 * Generic response that adds one detail payload of type T to BaseModel; the payload is null until
 * set.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;

/**
 * @Description：详情响应
 * @className：DetailResponse
 */
public class DetailResponse<T> extends BaseModel {

    private static final long serialVersionUID = -158092847045414605L;

    /**
     * 详情
     */
    private T detail;

    public T getDetail() {
        return detail;
    }

    public void setDetail(T detail) {
        this.detail = detail;
    }
}
