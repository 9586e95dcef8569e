/*
 * Describes one score band of an interest test: scoreMin and scoreMax bound a range, and
 * resultDescription gives its text. The band is linked to a test both by interestingTestId and by
 * an optional nested TblInterestingTestModel. It also carries score, interestingTestName and
 * sortCode, which toString leaves out. Getters and setters read or replace fields with no checks.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

public class TblInterestingReportModel implements Serializable {
    /**
     * 兴趣报告id
     */
    private String interestReportId;

    /**
     * 得分开始
     */
    private Double scoreMin;

    /**
     * 得分结束
     */
    private Double scoreMax;

    /**
     * 结果描述
     */
    private String resultDescription;

    /**
     * 创建时间
     */
    private Date ctime;

    /**
     * 修改时间
     */
    private Date mtime;

    /**
     * 是否删除（0-否/1-是）
     */
    private String isDelete;

    /**
     * Stored beside interestingTestId, and neither setter updates the other field.
     */
    private TblInterestingTestModel interestingTest;

    /**
     * 兴趣测评表id
     */
    private String interestingTestId;

    /**
     * Not checked against scoreMin and scoreMax. The class also does not require scoreMin <=
     * scoreMax, nor does it fix whether the range ends are inclusive.
     */
    private Double score;

    private String interestingTestName;

    /**
     * A String, so ordering by compareTo puts "10" before "9".
     */
    private String sortCode;

    public String getInterestReportId() {
        return interestReportId;
    }

    public void setInterestReportId(String interestReportId) {
        this.interestReportId = interestReportId;
    }

    /**
     * Null until set. Unboxing it throws NullPointerException, as does unboxing getScoreMax or
     * getScore.
     */
    public Double getScoreMin() {
        return scoreMin;
    }

    public void setScoreMin(Double scoreMin) {
        this.scoreMin = scoreMin;
    }

    public Double getScoreMax() {
        return scoreMax;
    }

    public void setScoreMax(Double scoreMax) {
        this.scoreMax = scoreMax;
    }

    public String getInterestingTestName() {
        return interestingTestName;
    }

    public void setInterestingTestName(String interestingTestName) {
        this.interestingTestName = interestingTestName;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public void setResultDescription(String resultDescription) {
        this.resultDescription = resultDescription;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public Date getMtime() {
        return mtime;
    }

    public void setMtime(Date mtime) {
        this.mtime = mtime;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getInterestingTestId() {
        return interestingTestId;
    }

    public void setInterestingTestId(String interestingTestId) {
        this.interestingTestId = interestingTestId;
    }

    public TblInterestingTestModel getInterestingTest() {
        return interestingTest;
    }

    public void setInterestingTest(TblInterestingTestModel interestingTest) {
        this.interestingTest = interestingTest;
    }

    /**
     * Fixed version ID for Java serialization checks.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Prints Object's identity hash and the band fields. interestingTest, score,
     * interestingTestName and sortCode are not printed, and the serialVersionUID entry always
     * reads 1.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", interestReportId=").append(interestReportId);
        sb.append(", scoreMin=").append(scoreMin);
        sb.append(", scoreMax=").append(scoreMax);
        sb.append(", resultDescription=").append(resultDescription);
        sb.append(", ctime=").append(ctime);
        sb.append(", mtime=").append(mtime);
        sb.append(", isDelete=").append(isDelete);
        sb.append(", interestingTestId=").append(interestingTestId);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
