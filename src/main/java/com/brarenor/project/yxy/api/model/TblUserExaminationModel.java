/*
 * Serializable record of a user's examination, extending PageParameter and so also carrying what
 * that class declares. It refers to the organization examination both by ID and as a nested
 * TblOrganizationExaminationModel, has its own HTML-report flag although the nested model has one
 * too, and holds lists of report wrappers and of dictionary-value extension entries. The ID and
 * nested object, and the two flags, are separate fields, so nothing here keeps them in agreement.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：用户考试
 * @className：TblUserExaminationModel
 */
public class TblUserExaminationModel extends PageParameter implements Serializable {

    /**
     * Fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = -377489620201184251L;

    /**
     * 用户考试ID
     */
    private String userExaminationId;

    /**
     * 机构考试ID
     */
    private String organizationExaminationId;

    /**
     * 是否网页报告（0-否/1-是）
     */
    private String isHtmlReport;

    /**
     * 机构考试
     */
    private TblOrganizationExaminationModel organizationExamination;

    /**
     * 报告
     */
    private List<TblUserExaminationReportModel> reports;

    /**
     * 扩展信息
     */
    private List<TblUserExaminationExtendsModel> extendInfos;

    public String getUserExaminationId() {
        return userExaminationId;
    }

    public void setUserExaminationId(String userExaminationId) {
        this.userExaminationId = userExaminationId;
    }

    public String getOrganizationExaminationId() {
        return organizationExaminationId;
    }

    public void setOrganizationExaminationId(String organizationExaminationId) {
        this.organizationExaminationId = organizationExaminationId;
    }

    public String getIsHtmlReport() {
        return isHtmlReport;
    }

    public void setIsHtmlReport(String isHtmlReport) {
        this.isHtmlReport = isHtmlReport;
    }

    public TblOrganizationExaminationModel getOrganizationExamination() {
        return organizationExamination;
    }

    public void setOrganizationExamination(TblOrganizationExaminationModel organizationExamination) {
        this.organizationExamination = organizationExamination;
    }

    public List<TblUserExaminationReportModel> getReports() {
        return reports;
    }

    public void setReports(List<TblUserExaminationReportModel> reports) {
        this.reports = reports;
    }

    public List<TblUserExaminationExtendsModel> getExtendInfos() {
        return extendInfos;
    }

    /**
     * Stores the caller's list itself rather than a copy; null and empty lists are both accepted.
     */
    public void setExtendInfos(List<TblUserExaminationExtendsModel> extendInfos) {
        this.extendInfos = extendInfos;
    }
}
