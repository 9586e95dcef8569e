/*
 * Carries a numeric status and a message for a response; BaseModel holds one of these.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：接口响应状态
 * @className：ResponseStatusModel
 */
public class ResponseStatusModel implements Serializable {

    private static final long serialVersionUID = 7553507098585928485L;

    /**
     * 状态码（200-成功）
     */
    private Integer status;

    /**
     * 提示信息
     */
    private String message;

    public Integer getStatus() {
        return status;
    }

    /**
     * Status is an Integer: compare with equals or unbox, because Integer caches only -128 to 127,
     * so two boxed 200 values may be different objects.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
