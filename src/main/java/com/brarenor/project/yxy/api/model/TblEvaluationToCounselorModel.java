/*
 * Carries one evaluation record as a plain serializable bean. Every getter returns the field as
 * stored, and every setter replaces it with no checks, so any field reads null until it is set.
 * Beside the flat identifiers, it holds a nested TblEvaluationValueModel next to the
 * evaluationValueId string. Nothing here keeps those two consistent. toString builds a one-line
 * debug view from part of the fields.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

public class TblEvaluationToCounselorModel implements Serializable {
    /**
     * 评价ID
     */
    private String evaluationToCounselorId;

    /**
     * 评价对象名字
     */
    private String evaluationGroupName;

    /**
     * 评价等级
     */
    private TblEvaluationValueModel evaluationValue;

    /**
     * 预约id
     */
    private String reservationId;

    /**
     * 评价对象id
     */
    private String evaluationGroupId;

    /**
     * 评分
     */
    private Double score;

    /**
     * 评价对象类型
     */
    private String evaluationGroupType;

    /**
     * 评价等级
     */
    private String evaluationValueId;

    /**
     * 评价内容
     */
    private String evaluationDescription;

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
     * Fixed at 1L, so a stream written before a field change still passes the version check on
     * read. Fields added since then come back null, while a field whose type changed fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String getEvaluationToCounselorId() {
        return evaluationToCounselorId;
    }

    public void setEvaluationToCounselorId(String evaluationToCounselorId) {
        this.evaluationToCounselorId = evaluationToCounselorId;
    }

    public String getEvaluationGroupName() {
        return evaluationGroupName;
    }

    public void setEvaluationGroupName(String evaluationGroupName) {
        this.evaluationGroupName = evaluationGroupName;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through the result show up in
     * this model.
     */
    public TblEvaluationValueModel getEvaluationValue() {
        return evaluationValue;
    }

    /**
     * Does not touch evaluationValueId. Code that reads both must set both. When non-null, this
     * object is serialized along with the model, so its class must be Serializable or writeObject
     * throws NotSerializableException.
     */
    public void setEvaluationValue(TblEvaluationValueModel evaluationValue) {
        this.evaluationValue = evaluationValue;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getEvaluationGroupId() {
        return evaluationGroupId;
    }

    public void setEvaluationGroupId(String evaluationGroupId) {
        this.evaluationGroupId = evaluationGroupId;
    }

    /**
     * May be null until setScore is called. Unboxing it, as in double s = m.getScore(), then
     * throws NullPointerException.
     */
    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getEvaluationGroupType() {
        return evaluationGroupType;
    }

    public void setEvaluationGroupType(String evaluationGroupType) {
        this.evaluationGroupType = evaluationGroupType;
    }

    public String getEvaluationValueId() {
        return evaluationValueId;
    }

    public void setEvaluationValueId(String evaluationValueId) {
        this.evaluationValueId = evaluationValueId;
    }

    public String getEvaluationDescription() {
        return evaluationDescription;
    }

    public void setEvaluationDescription(String evaluationDescription) {
        this.evaluationDescription = evaluationDescription;
    }

    public String getIsDelete() {
        return isDelete;
    }

    /**
     * Stored as a String rather than a boolean, and nothing here limits it to the two documented
     * codes.
     */
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Returns the stored Date reference, so calling setTime on the result changes this model too.
     * The Date setters likewise keep the caller's instance.
     */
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
     * Starts with the runtime class's simple name, so a subclass prints its own name. Next comes
     * Object's identity hash, which differs between two instances holding equal values.
     * evaluationGroupName, evaluationValue and score are not printed. The serialVersionUID entry
     * always reads 1, and null fields print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", evaluationToCounselorId=").append(evaluationToCounselorId);
        sb.append(", reservationId=").append(reservationId);
        sb.append(", evaluationGroupId=").append(evaluationGroupId);
        sb.append(", evaluationGroupType=").append(evaluationGroupType);
        sb.append(", evaluationValueId=").append(evaluationValueId);
        sb.append(", evaluationDescription=").append(evaluationDescription);
        sb.append(", isDelete=").append(isDelete);
        sb.append(", ctime=").append(ctime);
        sb.append(", mtime=").append(mtime);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
