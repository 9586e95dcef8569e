/*
 * Holds one factor score keyed to a userExaminationId. It stores the raw factorScore, norm values
 * (offsetType, offsetStanderd, the percentageRank text and its id), and links to a report, a
 * dimension report and a dimension. The dimension report and the dimension each appear twice: once
 * as an id string and once as a nested model. Each setter changes only the side it is given, so
 * code that reads both must fill both. toString prints only the scalar fields.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

public class TblFactorScoreModel implements Serializable {
    /**
     * 主键id
     */
    private String factorScoreId;

    /**
     * 因子分数
     */
    private Double factorScore;

    /**
     * 因子解读
     */
    private TblExaminationReportModel report;

    /**
     * 常模类型(国内常模,外国常模,特定人群常模,自定义常模)
     */
    private String offsetType;

    /**
     * 标准分
     */
    private Double offsetStanderd;

    /**
     * 百分比
     */
    private String percentageRank;

    /**
     * 百分比表示等级
     */
    private String percentageRankId;

    /**
     * 创建时间
     */
    private Date ctime;

    /**
     * 修改时间
     */
    private Date mtime;

    /**
     * 用户量表id;
     */
    private String userExaminationId;


    /**
     * Pairs with dimensionReport below. setDimensionReport leaves this id as it was, and
     * setDimensionReportId leaves the nested model as it was.
     */
    private String dimensionReportId;

    private TblDimensionReportModel dimensionReport;

    /**
     * Kept apart from dimensionId, and neither setter updates the other field.
     */
    private TblDimensionModel dimension;

    private String dimensionId;

    public String getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(String dimensionId) {
        this.dimensionId = dimensionId;
    }

    public String getFactorScoreId() {
        return factorScoreId;
    }

    public void setFactorScoreId(String factorScoreId) {
        this.factorScoreId = factorScoreId;
    }

    /**
     * Null until set. Unboxing it into a double then throws NullPointerException, as does
     * getOffsetStanderd.
     */
    public Double getFactorScore() {
        return factorScore;
    }

    public void setFactorScore(Double factorScore) {
        this.factorScore = factorScore;
    }

    public String getOffsetType() {
        return offsetType;
    }

    public void setOffsetType(String offsetType) {
        this.offsetType = offsetType;
    }

    /**
     * A Double, whereas percentageRank is a String. Comparing two ranks as text puts "10" before
     * "9", so numeric comparison needs parsing first.
     */
    public Double getOffsetStanderd() {
        return offsetStanderd;
    }

    public String getDimensionReportId() {
        return dimensionReportId;
    }

    public void setDimensionReportId(String dimensionReportId) {
        this.dimensionReportId = dimensionReportId;
    }

    public void setOffsetStanderd(Double offsetStanderd) {
        this.offsetStanderd = offsetStanderd;
    }

    public TblDimensionReportModel getDimensionReport() {
        return dimensionReport;
    }

    public void setDimensionReport(TblDimensionReportModel dimensionReport) {
        this.dimensionReport = dimensionReport;
    }

    public String getPercentageRank() {
        return percentageRank;
    }

    /**
     * Returns the nested report itself. When non-null, it is serialized with this model and must
     * be Serializable.
     */
    public TblExaminationReportModel getReport() {
        return report;
    }

    public void setReport(TblExaminationReportModel report) {
        this.report = report;
    }

    public void setPercentageRank(String percentageRank) {
        this.percentageRank = percentageRank;
    }

    public String getPercentageRankId() {
        return percentageRankId;
    }

    public void setPercentageRankId(String percentageRankId) {
        this.percentageRankId = percentageRankId;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public Date getMtime() {
        return mtime;
    }

    public void setMtime(Date mtime) {
        this.mtime = mtime;
    }

    public String getUserExaminationId() {
        return userExaminationId;
    }

    public void setUserExaminationId(String userExaminationId) {
        this.userExaminationId = userExaminationId;
    }

    public TblDimensionModel getDimension() {
        return dimension;
    }

    public void setDimension(TblDimensionModel dimension) {
        this.dimension = dimension;
    }

    /**
     * Fixed version ID for Java serialization checks.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Prints Object's identity hash and the scalar fields. report, dimensionReport, dimension,
     * dimensionReportId and dimensionId are not printed, and the serialVersionUID entry always
     * reads 1.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", factorScoreId=").append(factorScoreId);
        sb.append(", factorScore=").append(factorScore);
        sb.append(", offsetType=").append(offsetType);
        sb.append(", offsetStanderd=").append(offsetStanderd);
        sb.append(", percentageRank=").append(percentageRank);
        sb.append(", percentageRankId=").append(percentageRankId);
        sb.append(", ctime=").append(ctime);
        sb.append(", mtime=").append(mtime);
        sb.append(", userExaminationId=").append(userExaminationId);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
