/*
 * Carries one submitted exam from client to server: the start time, the organization and per-user
 * exam ids, the user id, and the chosen answers as TblExaminationResultModel entries. Every field
 * starts null and is filled only through the setters, which do no checks and set no defaults.
 */
package com.brarenor.project.yxy.api.request;

import com.brarenor.project.yxy.api.model.TblExaminationResultModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @Description：考试提交请求类
 * @className：ExaminationSubmitRequest
 */
public class ExaminationSubmitRequest implements Serializable {

    /**
     * Fixes the version of the serialized form, so data written earlier still deserializes after
     * compatible field changes; InterestingTestSubmitRequest uses the same number, but Java
     * compares it only within each class.
     */
    private static final long serialVersionUID = 8711357284882444147L;
    /**
     * 开始时间
     */
    private Date startTime;
    /**
     * 机构考试ID
     */
    private String organizationExaminationId;
    /**
     * 个人考试ID
     */
    private String userExaminationId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户选择
     */
    private List<TblExaminationResultModel> results;

    public String getOrganizationExaminationId() {
        return organizationExaminationId;
    }

    public void setOrganizationExaminationId(String organizationExaminationId) {
        this.organizationExaminationId = organizationExaminationId;
    }

    public String getUserExaminationId() {
        return userExaminationId;
    }

    public void setUserExaminationId(String userExaminationId) {
        this.userExaminationId = userExaminationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this request.
     */
    public List<TblExaminationResultModel> getResults() {
        return results;
    }

    /**
     * Returns the same mutable Date object held here, so changing it changes the recorded start
     * time.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setResults(List<TblExaminationResultModel> results) {
        this.results = results;
    }

}
