/*
 * Describes one examination record and, through PageParameter, also carries whatever members that
 * class declares. Fields are plain, and getters and setters read or replace them without checks.
 * There are three Integer counters, two String flags, timestamps, a list of
 * TblExaminationScaleModel children and a separate questionCount. toString gives a one-line view
 * of most scalar fields.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * If PageParameter is not itself Serializable, its fields are not written during serialization. On
 * read they are reset by its no-arg constructor, which must then be accessible.
 */
public class TblExaminationModel extends PageParameter implements Serializable {
    /**
     * 量表ID
     */
    private String examinationId;
    private String examinationName;
    private String examinationDescription;
    private String imageUrl;
    private String thumbnailImageUrl;
    private String examinationCode;
    /**
     * maxCount, surplusCount and submitCount are independent Integers. Nothing here relates them
     * to one another or keeps them non-negative, and each is null until set.
     */
    private Integer maxCount;
    private Integer surplusCount;
    private Integer submitCount;
    /**
     * isRelease and isDeleted are plain Strings, and no set of allowed values is enforced here.
     */
    private String isRelease;
    private String isDeleted;
    private Date ctime;
    private Date mtime;
    /**
     * Held by reference: getScales returns this same list, so adding to it changes the model. It
     * is null until setScales is called.
     */
    private List<TblExaminationScaleModel> scales;
    /**
     * Stored on its own and never computed from scales, so the count and the list size can
     * disagree.
     */
    private Integer questionCount;


    public List<TblExaminationScaleModel> getScales() {
        return scales;
    }

    public void setScales(List<TblExaminationScaleModel> scales) {
        this.scales = scales;
    }

    public String getExaminationId() {
        return examinationId;
    }

    public void setExaminationId(String examinationId) {
        this.examinationId = examinationId;
    }

    public String getExaminationName() {
        return examinationName;
    }

    /**
     * Unboxing a null result into an int throws NullPointerException. The same holds for the three
     * counter getters.
     */
    public Integer getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public void setExaminationName(String examinationName) {
        this.examinationName = examinationName;
    }

    public String getExaminationDescription() {
        return examinationDescription;
    }

    public void setExaminationDescription(String examinationDescription) {
        this.examinationDescription = examinationDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getExaminationCode() {
        return examinationCode;
    }

    public void setExaminationCode(String examinationCode) {
        this.examinationCode = examinationCode;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public Integer getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(Integer surplusCount) {
        this.surplusCount = surplusCount;
    }

    public Integer getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(Integer submitCount) {
        this.submitCount = submitCount;
    }

    public String getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(String isRelease) {
        this.isRelease = isRelease;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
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
     * Fixed version ID. Adding fields keeps older serialized forms readable, and the new fields
     * come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The hash shown comes from whichever hashCode this class inherits. thumbnailImageUrl, scales
     * and questionCount are not printed, and the serialVersionUID entry always reads 1.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", examinationId=").append(examinationId);
        sb.append(", examinationName=").append(examinationName);
        sb.append(", examinationDescription=").append(examinationDescription);
        sb.append(", imageUrl=").append(imageUrl);
        sb.append(", examinationCode=").append(examinationCode);
        sb.append(", maxCount=").append(maxCount);
        sb.append(", surplusCount=").append(surplusCount);
        sb.append(", submitCount=").append(submitCount);
        sb.append(", isRelease=").append(isRelease);
        sb.append(", isDeleted=").append(isDeleted);
        sb.append(", ctime=").append(ctime);
        sb.append(", mtime=").append(mtime);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
