/*
 * Holds one response status object for subclasses such as ApiResponseModel; the status is null
 * until setResponse is called, and the getter returns the same instance, not a copy.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：响应基类，携带响应状态
 * @className：BaseModel
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = -7459671235719589202L;

    /**
     * 响应状态
     */
    private ResponseStatusModel response;

    public ResponseStatusModel getResponse() {
        return response;
    }

    public void setResponse(ResponseStatusModel response) {
        this.response = response;
    }
}
