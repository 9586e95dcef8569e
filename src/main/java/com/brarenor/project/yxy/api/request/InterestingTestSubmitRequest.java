/*
 * Carries a submitted interest test: the test id, the user id, and the user's chosen answers as
 * TblUserTestResultModel entries, all set through plain setters with no validation.
 */
package com.brarenor.project.yxy.api.request;

import com.brarenor.project.yxy.api.model.TblUserTestResultModel;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：兴趣测试结果提交请求类
 * @className：InterestingTestSubmitRequest
 */
public class InterestingTestSubmitRequest implements Serializable {

    /**
     * Pins this class's serialized version; Java checks it only against data for this class, so
     * sharing the number with ExaminationSubmitRequest has no effect.
     */
    private static final long serialVersionUID = 8711357284882444147L;
    /**
     * 考试ID
     */
    private String interestingTestId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户选择
     */
    private List<TblUserTestResultModel> results;

    public String getInterestingTestId() {
        return interestingTestId;
    }

    public void setInterestingTestId(String interestingTestId) {
        this.interestingTestId = interestingTestId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<TblUserTestResultModel> getResults() {
        return results;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list show up here, and a
     * null is stored as given.
     */
    public void setResults(List<TblUserTestResultModel> results) {
        this.results = results;
    }
}
