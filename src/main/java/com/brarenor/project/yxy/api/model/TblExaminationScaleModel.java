/*
 * Describes a scale: its explanation text and its ordered list of questions, each of which carries
 * its own answer options.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：量表
 * @className：TblExaminationScaleModel
 */
public class TblExaminationScaleModel implements Serializable {

    private static final long serialVersionUID = 2452126815098941780L;

    /**
     * 量表说明
     */
    private String scaleDescript;

    /**
     * 题目
     */
    private List<TblExaminationQuestionModel> questions;

    public String getScaleDescript() {
        return scaleDescript;
    }

    public void setScaleDescript(String scaleDescript) {
        this.scaleDescript = scaleDescript;
    }

    /**
     * Returns the stored list itself, null until setQuestions is called; changes to it change this
     * scale.
     */
    public List<TblExaminationQuestionModel> getQuestions() {
        return questions;
    }

    public void setQuestions(List<TblExaminationQuestionModel> questions) {
        this.questions = questions;
    }
}
