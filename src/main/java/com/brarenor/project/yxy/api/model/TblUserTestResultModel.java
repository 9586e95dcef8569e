/*
 * Records one answer in an interest test: the answer id chosen for a question id under a
 * userTestId, with creation and modification times. Getters and setters read or replace fields
 * without checks, and toString spells out every field.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

public class TblUserTestResultModel implements Serializable {
    /**
     * Declared first, but its position does not matter; only its value of 1L enters the
     * serialization version check.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 结果id
     */
    private String userTestResultId;

    /**
     * 兴趣测评作品id
     */
    private String userTestId;

    /**
     * 兴趣测评题id
     */
    private String interestingQuestionId;

    /**
     * 兴趣测评答案id
     */
    private String interestingAnswerId;

    /**
     * 创建时间
     */
    private Date ctime;

    /**
     * 修改时间
     */
    private Date mtime;

    public String getUserTestResultId() {
        return userTestResultId;
    }

    public void setUserTestResultId(String userTestResultId) {
        this.userTestResultId = userTestResultId;
    }

    public String getUserTestId() {
        return userTestId;
    }

    public void setUserTestId(String userTestId) {
        this.userTestId = userTestId;
    }

    public String getInterestingQuestionId() {
        return interestingQuestionId;
    }

    public void setInterestingQuestionId(String interestingQuestionId) {
        this.interestingQuestionId = interestingQuestionId;
    }

    public String getInterestingAnswerId() {
        return interestingAnswerId;
    }

    public void setInterestingAnswerId(String interestingAnswerId) {
        this.interestingAnswerId = interestingAnswerId;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public Date getMtime() {
        return mtime;
    }

    public void setMtime(Date mtime) {
        this.mtime = mtime;
    }

    /**
     * The class name is a fixed literal, so a subclass still prints it, and unlike the other
     * models no hash is shown. String fields are wrapped in single quotes, so a null userTestId
     * prints as userTestId='null', the same as the text "null". Dates print via Date.toString, or
     * as null.
     */
    @Override
    public String toString() {
        return "TblUserTestResultModel{" +
                "userTestResultId='" + userTestResultId + '\'' +
                ", userTestId='" + userTestId + '\'' +
                ", interestingQuestionId='" + interestingQuestionId + '\'' +
                ", interestingAnswerId='" + interestingAnswerId + '\'' +
                ", ctime=" + ctime +
                ", mtime=" + mtime +
                '}';
    }
}
