/*
 * Records one answered question as a pair of ids, question and chosen answer; each instance holds
 * a single answer id.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：考试答题结果
 * @className：TblExaminationResultModel
 */
public class TblExaminationResultModel implements Serializable {

    private static final long serialVersionUID = -829027810795090983L;

    /**
     * 题目ID
     */
    private String questionId;

    /**
     * 答案ID
     */
    private String answerId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    /**
     * Setting answerId does not check that the answer belongs to questionId; both are plain
     * strings.
     */
    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}
