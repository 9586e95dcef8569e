package com.melvatec.yxy.yxl.bean;

import com.brarenor.project.yxy.api.model.TblExaminationAnswerModel;

import java.util.List;

/**
 * 测评题目及本地记录
 * <p>
 * One class serves as a row of the progress and answers tables and as an in-memory question.
 */
public class QuestionsBean {
    private String uid;    //记录ID
    private String userid;    //用户ID
    private String organizationExaminationId;    //测评ID
    private String examinationQuestionId;    //问题ID
    private String examinationAnswerId;    //答案ID
    private String answerContent;    //下一题的序号
    private String content;    //题目总数
    private String sort;    //答案选项序号
    private String time;    //开始时间
    private String scaleDescript;    //量表描述
    private String questionContent;    //问题内容
    private Integer questionCount;    //题目总数
    private List<TblExaminationAnswerModel> resultEnt;    //答案选项

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrganizationExaminationId() {
        return organizationExaminationId;
    }

    public void setOrganizationExaminationId(String organizationExaminationId) {
        this.organizationExaminationId = organizationExaminationId;
    }

    public String getExaminationQuestionId() {
        return examinationQuestionId;
    }

    public void setExaminationQuestionId(String examinationQuestionId) {
        this.examinationQuestionId = examinationQuestionId;
    }

    public String getExaminationAnswerId() {
        return examinationAnswerId;
    }

    public void setExaminationAnswerId(String examinationAnswerId) {
        this.examinationAnswerId = examinationAnswerId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getScaleDescript() {
        return scaleDescript;
    }

    public void setScaleDescript(String scaleDescript) {
        this.scaleDescript = scaleDescript;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public Integer getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public List<TblExaminationAnswerModel> getResultEnt() {
        return resultEnt;
    }

    public void setResultEnt(List<TblExaminationAnswerModel> resultEnt) {
        this.resultEnt = resultEnt;
    }
}
