/*
 * Serializable wrapper around one examination report model, shaped like
 * TblUserExaminationReportModel but a distinct type.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：用户专业测试报告
 * @className：TblUserProfessionReportModel
 */
public class TblUserProfessionReportModel implements Serializable {

    private static final long serialVersionUID = -3371877269848459275L;

    /**
     * 报告
     */
    private TblExaminationReportModel report;

    public TblExaminationReportModel getReport() {
        return report;
    }

    public void setReport(TblExaminationReportModel report) {
        this.report = report;
    }
}
