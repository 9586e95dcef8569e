/*
 * Response that adds to BaseModel the ID of a newly inserted record as a string, null until set.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;

/**
 * @Description：新增响应
 * @className：InsertResponse
 */
public class InsertResponse extends BaseModel {

    private static final long serialVersionUID = -7973436077787560320L;

    /**
     * 新增记录的ID
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
