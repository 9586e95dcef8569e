/*
 * Adds one detail payload of any type T to the status inherited from BaseModel; for Java
 * serialization the detail object itself must be Serializable.
 */
package com.brarenor.project.yxy.api.model;

/**
 * @Description：带详情的接口响应
 * @className：ApiResponseModel
 */
public class ApiResponseModel<T> extends BaseModel {

    private static final long serialVersionUID = 6983885102923041804L;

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
