/*
 * Holds one fun-test question with its id, text and list of answer options, and is itself listed
 * inside TblInterestingTestModel.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：趣味测试题目
 * @className：TblInterestingQuestionModel
 */
public class TblInterestingQuestionModel implements Serializable {

    private static final long serialVersionUID = -1614912782933614735L;

    /**
     * 题目ID
     */
    private String interestingQuestionId;

    /**
     * 题目内容
     */
    private String questionDescription;

    /**
     * 答案
     */
    private List<TblInterestingAnswerModel> answers;

    public String getInterestingQuestionId() {
        return interestingQuestionId;
    }

    public void setInterestingQuestionId(String interestingQuestionId) {
        this.interestingQuestionId = interestingQuestionId;
    }

    public String getQuestionDescription() {
        return questionDescription;
    }

    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
    }

    /**
     * Returns the stored list itself, which stays null until setAnswers runs, so callers need a
     * null check before looping.
     */
    public List<TblInterestingAnswerModel> getAnswers() {
        return answers;
    }

    /**
     * Keeps the caller's list by reference; editing that list later changes these answers.
     */
    public void setAnswers(List<TblInterestingAnswerModel> answers) {
        this.answers = answers;
    }
}
