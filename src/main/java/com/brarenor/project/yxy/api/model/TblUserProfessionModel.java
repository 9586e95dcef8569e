/*
 * Tracks one user's purchase and answer state for a profession examination. It holds user and
 * examination ids, buy time and price, pay and submit status strings, a result version and several
 * timestamps. It can also carry the nested examination, a list of report models and a list of
 * extend-info models. Getters and setters read or replace fields without checks. Nothing here
 * validates the status strings or relates the time fields to each other. toString prints a subset.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TblUserProfessionModel implements Serializable {

    /**
     * userProfessionId
     */
    private String userProfessionId;

    /**
     * 专业测试id
     */
    private String professionExaminationId;

    /**
     * Has no Javadoc and is not printed by toString.
     */
    private String userId;

    /**
     * 购买时间
     */
    private Date buyTime;

    /**
     * 购买价格
     */
    private Double buyPrice;

    /**
     * 报告版本号
     */
    private Integer resultVersion;

    /**
     * 答卷状态
     */
    private String submitStatus;

    /**
     * 支付状态
     */
    private String payStatus;

    /**
     * canResubmitTime and countDownTime are stored exactly as given. Nothing here compares them
     * with lastSubmitTime or the current time.
     */
    private Date canResubmitTime;

    /**
     * 最新提交时间
     */
    private Date lastSubmitTime;

    private Date countDownTime;

    /**
     * 是否删除（0-否/1-是）
     */
    private String isDelete;

    /**
     * 创建时间
     */
    private Date ctime;

    /**
     * 修改时间
     */
    private Date mtime;

    /**
     * Kept beside professionExaminationId. setProfessionExamination does not update that id, nor
     * does its setter update this object.
     */
    private TblProfessionExaminationModel professionExamination;

    /**
     * Both lists are held by reference: getReports and getExtendInfos return the same instances,
     * so changes through them alter this model. Both are null until set.
     */
    private List<TblUserProfessionReportModel> reports;

    private List<TblUserProfessExtendModel> extendInfos;

    public String getUserProfessionId() {
        return userProfessionId;
    }

    public void setUserProfessionId(String userProfessionId) {
        this.userProfessionId = userProfessionId;
    }

    /**
     * Null until set. Unboxing it into a double then throws NullPointerException.
     */
    public Double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(Double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getProfessionExaminationId() {
        return professionExaminationId;
    }

    public void setProfessionExaminationId(String professionExaminationId) {
        this.professionExaminationId = professionExaminationId;
    }

    public Date getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(Date buyTime) {
        this.buyTime = buyTime;
    }

    public Date getCanResubmitTime() {
        return canResubmitTime;
    }

    public void setCanResubmitTime(Date canResubmitTime) {
        this.canResubmitTime = canResubmitTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public TblProfessionExaminationModel getProfessionExamination() {
        return professionExamination;
    }

    public List<TblUserProfessionReportModel> getReports() {
        return reports;
    }

    public Date getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(Date countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setReports(List<TblUserProfessionReportModel> reports) {
        this.reports = reports;
    }

    public void setProfessionExamination(TblProfessionExaminationModel professionExamination) {
        this.professionExamination = professionExamination;
    }

    public String getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(String submitStatus) {
        this.submitStatus = submitStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public List<TblUserProfessExtendModel> getExtendInfos() {
        return extendInfos;
    }

    public void setExtendInfos(List<TblUserProfessExtendModel> extendInfos) {
        this.extendInfos = extendInfos;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public Date getLastSubmitTime() {
        return lastSubmitTime;
    }

    public void setLastSubmitTime(Date lastSubmitTime) {
        this.lastSubmitTime = lastSubmitTime;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Integer, not int. Two Integer objects holding 200 can be unequal under ==, because only -128
     * to 127 are cached, so compare them with equals.
     */
    public Integer getResultVersion() {
        return resultVersion;
    }

    public void setResultVersion(Integer resultVersion) {
        this.resultVersion = resultVersion;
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

    /**
     * Fixed version ID for Java serialization checks.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Prints Object's identity hash plus ids, statuses, lastSubmitTime, resultVersion and times.
     * userId, buyTime, buyPrice, canResubmitTime, countDownTime and the nested objects are not
     * printed.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", userProfessionId=").append(userProfessionId);
        sb.append(", professionExaminationId=").append(professionExaminationId);
        sb.append(", submitStatus=").append(submitStatus);
        sb.append(", payStatus=").append(payStatus);
        sb.append(", lastSubmitTime=").append(lastSubmitTime);
        sb.append(", isDelete=").append(isDelete);
        sb.append(", resultVersion=").append(resultVersion);
        sb.append(", ctime=").append(ctime);
        sb.append(", mtime=").append(mtime);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
