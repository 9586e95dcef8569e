/*
 * Serializable wrapper holding a single examination report model; TblUserExaminationModel keeps a
 * list of these as its reports.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：用户考试报告
 * @className：TblUserExaminationReportModel
 */
public class TblUserExaminationReportModel implements Serializable {

    private static final long serialVersionUID = -2283321169336813345L;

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
