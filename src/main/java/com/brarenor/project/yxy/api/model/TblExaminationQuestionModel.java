/*
 * Holds one exam question with its id, text and list of answer options; TblExaminationScaleModel
 * lists these questions, forming a scale, question and answer tree.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：考试题目
 * @className：TblExaminationQuestionModel
 */
public class TblExaminationQuestionModel implements Serializable {

    private static final long serialVersionUID = -2147209613255897839L;

    /**
     * 题目ID
     */
    private String examinationQuestionId;

    /**
     * 题目内容
     */
    private String questionContent;

    /**
     * 答案
     */
    private List<TblExaminationAnswerModel> answers;

    public String getExaminationQuestionId() {
        return examinationQuestionId;
    }

    public void setExaminationQuestionId(String examinationQuestionId) {
        this.examinationQuestionId = examinationQuestionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    /**
     * Returns the stored list itself; it is null, not empty, until setAnswers runs, so iterate
     * only after a null check.
     */
    public List<TblExaminationAnswerModel> getAnswers() {
        return answers;
    }

    /**
     * Keeps the caller's list, so later edits to it change this question's answers.
     */
    public void setAnswers(List<TblExaminationAnswerModel> answers) {
        this.answers = answers;
    }
}
