/*
 * Holds one answer option of an exam question, its id and text, and is listed inside
 * TblExaminationQuestionModel.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：考试答案
 * @className：TblExaminationAnswerModel
 */
public class TblExaminationAnswerModel implements Serializable {

    private static final long serialVersionUID = 1667504312835892272L;

    /**
     * 答案ID
     */
    private String examinationAnswerId;

    /**
     * 答案内容
     */
    private String answerContent;

    public String getExaminationAnswerId() {
        return examinationAnswerId;
    }

    /**
     * Stored as given; uniqueness of ids within a question is not checked here.
     */
    public void setExaminationAnswerId(String examinationAnswerId) {
        this.examinationAnswerId = examinationAnswerId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    /**
     * Answer text is stored unchanged, with no trimming.
     */
    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }
}
