/*
 * Serializable record of an examination as offered by an organization: its own ID, the referenced
 * scale ID, a status string and an HTML-report flag, plus the nested scale model and its list of
 * sub-scales. The ID and the nested scale are separate fields, so nothing here keeps them in
 * agreement. The nested objects are held by reference and stay null until set.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：机构考试
 * @className：TblOrganizationExaminationModel
 */
public class TblOrganizationExaminationModel implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable across builds.
     */
    private static final long serialVersionUID = 2854677896470070708L;

    /**
     * 机构考试ID
     */
    private String organizationExaminationId;

    /**
     * 量表ID
     */
    private String examinationId;

    /**
     * 考试状态
     */
    private String examinationStatus;

    /**
     * 是否网页报告（0-否/1-是）
     */
    private String isHtmlReport;

    /**
     * 量表
     */
    private TblExaminationModel examination;

    /**
     * 分量表
     */
    private List<TblExaminationScaleModel> scales;

    public String getOrganizationExaminationId() {
        return organizationExaminationId;
    }

    public void setOrganizationExaminationId(String organizationExaminationId) {
        this.organizationExaminationId = organizationExaminationId;
    }

    public String getExaminationId() {
        return examinationId;
    }

    public void setExaminationId(String examinationId) {
        this.examinationId = examinationId;
    }

    public String getExaminationStatus() {
        return examinationStatus;
    }

    public void setExaminationStatus(String examinationStatus) {
        this.examinationStatus = examinationStatus;
    }

    public String getIsHtmlReport() {
        return isHtmlReport;
    }

    /**
     * Accepts any string, including null; the field comment lists 0 and 1 as the intended values,
     * but nothing here enforces them.
     */
    public void setIsHtmlReport(String isHtmlReport) {
        this.isHtmlReport = isHtmlReport;
    }

    public TblExaminationModel getExamination() {
        return examination;
    }

    public void setExamination(TblExaminationModel examination) {
        this.examination = examination;
    }

    public List<TblExaminationScaleModel> getScales() {
        return scales;
    }

    public void setScales(List<TblExaminationScaleModel> scales) {
        this.scales = scales;
    }
}
