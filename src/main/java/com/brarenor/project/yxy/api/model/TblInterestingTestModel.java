/*
 * Describes one fun test: id, name, description, image, a participant count, a question count and
 * the question list, which in turn holds each question's answers. The two counts are plain
 * Integers stored apart from the list.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：趣味测试
 * @className：TblInterestingTestModel
 */
public class TblInterestingTestModel implements Serializable {

    private static final long serialVersionUID = 3773988668698480727L;

    /**
     * 趣味测试ID
     */
    private String interestingTestId;

    /**
     * 测试名称
     */
    private String testName;

    /**
     * 测试说明
     */
    private String testDescription;

    /**
     * 图片
     */
    private String imageUrl;

    /**
     * 测试人数
     */
    private Integer testCount;

    /**
     * 题目数
     */
    private Integer questionCount;

    /**
     * 题目
     */
    private List<TblInterestingQuestionModel> questions;

    public String getInterestingTestId() {
        return interestingTestId;
    }

    public void setInterestingTestId(String interestingTestId) {
        this.interestingTestId = interestingTestId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestDescription() {
        return testDescription;
    }

    public void setTestDescription(String testDescription) {
        this.testDescription = testDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getTestCount() {
        return testCount;
    }

    public void setTestCount(Integer testCount) {
        // testCount is a boxed Integer, null until set; unboxing it before then throws
        // NullPointerException.
        this.testCount = testCount;
    }

    public Integer getQuestionCount() {
        return questionCount;
    }

    /**
     * Stored independently of questions: setting 5 here while the list holds 3 items is allowed,
     * and getQuestions().size() gives the list's own length.
     */
    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public List<TblInterestingQuestionModel> getQuestions() {
        return questions;
    }

    /**
     * Keeps the caller's list itself and does not update questionCount.
     */
    public void setQuestions(List<TblInterestingQuestionModel> questions) {
        this.questions = questions;
    }
}
