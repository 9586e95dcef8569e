package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;

import java.util.List;

/**
 * @Description：列表查询响应
 * @className：SearchListResponse
 */
public class SearchListResponse<T> extends BaseModel {

    private static final long serialVersionUID = 2806351219169253942L;

    /**
     * 列表
     */
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    /**
     * Stored by reference; null until set.
     */
    public void setList(List<T> list) {
        this.list = list;
    }
}
