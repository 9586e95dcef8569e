/*
 * Holds one answer option of a fun test, an id and its text, and is listed inside
 * TblInterestingQuestionModel.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：趣味测试答案
 * @className：TblInterestingAnswerModel
 */
public class TblInterestingAnswerModel implements Serializable {

    private static final long serialVersionUID = 3675015599973729051L;

    /**
     * 答案ID
     */
    private String interestingAnswerId;

    /**
     * 答案内容
     */
    private String answerDescription;

    public String getInterestingAnswerId() {
        return interestingAnswerId;
    }

    /**
     * This type is separate from TblExaminationAnswerModel; the two share no superclass, so code
     * handling one cannot take the other.
     */
    public void setInterestingAnswerId(String interestingAnswerId) {
        this.interestingAnswerId = interestingAnswerId;
    }

    public String getAnswerDescription() {
        return answerDescription;
    }

    public void setAnswerDescription(String answerDescription) {
        this.answerDescription = answerDescription;
    }
}
