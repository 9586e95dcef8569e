/*
 * Holds an exam report as two text fields, a result and an analysis, each stored and returned
 * unchanged.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：考试报告
 * @className：TblExaminationReportModel
 */
public class TblExaminationReportModel implements Serializable {

    private static final long serialVersionUID = 2069882379597311264L;

    /**
     * 报告结果
     */
    private String reportResult;

    /**
     * 报告分析
     */
    private String reportAnalysis;

    public String getReportResult() {
        return reportResult;
    }

    /**
     * Result and analysis are set separately; nothing here derives one from the other or from any
     * answers.
     */
    public void setReportResult(String reportResult) {
        this.reportResult = reportResult;
    }

    public String getReportAnalysis() {
        return reportAnalysis;
    }

    public void setReportAnalysis(String reportAnalysis) {
        this.reportAnalysis = reportAnalysis;
    }
}
