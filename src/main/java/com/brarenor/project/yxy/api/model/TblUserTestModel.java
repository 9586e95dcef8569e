/*
 * Serializable record of a user's fun test, extending PageParameter and so carrying that class's
 * members as well. It refers to the user test and the fun test by ID and holds the test's
 * category, name, description and thumbnail URL. Two boxed counts give how many people took the
 * test and how many questions it has; each is null until set.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：用户趣味测试
 * @className：TblUserTestModel
 */
public class TblUserTestModel extends PageParameter implements Serializable {

    /**
     * Fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = -431635339158233342L;

    /**
     * 用户测试ID
     */
    private String userTestId;

    /**
     * 趣味测试ID
     */
    private String interestingTestId;

    /**
     * 测试分类ID
     */
    private String testCategoryId;

    /**
     * 测试名称
     */
    private String testName;

    /**
     * 测试说明
     */
    private String testDescription;

    /**
     * 缩略图
     */
    private String thumbnailUrl;

    /**
     * 测试人数
     */
    private Integer testCount;

    /**
     * 题目数
     */
    private Integer questionCount;

    public String getUserTestId() {
        return userTestId;
    }

    public void setUserTestId(String userTestId) {
        this.userTestId = userTestId;
    }

    public String getInterestingTestId() {
        return interestingTestId;
    }

    public void setInterestingTestId(String interestingTestId) {
        this.interestingTestId = interestingTestId;
    }

    public String getTestCategoryId() {
        return testCategoryId;
    }

    public void setTestCategoryId(String testCategoryId) {
        this.testCategoryId = testCategoryId;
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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Null when never set; unboxing it into an int throws NullPointerException.
     */
    public Integer getTestCount() {
        return testCount;
    }

    public void setTestCount(Integer testCount) {
        this.testCount = testCount;
    }

    /**
     * Same null rule as testCount; no check that the count is positive.
     */
    public Integer getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }
}
