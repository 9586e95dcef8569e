/*
 * Serializable description of a professional test, extending PageParameter and so also carrying
 * whatever that class declares. Besides the name, description and image URLs it holds a charge
 * flag stored as a string, a Double price, an Integer count of people tested, the linked scale
 * model and a user profession-test record. The numeric fields are boxed, so each is null until
 * set.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：专业测试
 * @className：TblProfessionExaminationModel
 */
public class TblProfessionExaminationModel extends PageParameter implements Serializable {

    /**
     * Fixed so serialized instances remain readable across builds; changing it breaks reading
     * older serialized forms.
     */
    private static final long serialVersionUID = -3214539141964268073L;

    /**
     * 专业测试ID
     */
    private String professionExaminationId;

    /**
     * 测试名称
     */
    private String examinationName;

    /**
     * 测试说明
     */
    private String examinationDescription;

    /**
     * 图片
     */
    private String imageUrl;

    /**
     * 缩略图
     */
    private String thumbnailImageUrl;

    /**
     * 是否收费（0-否/1-是）
     */
    private String isCharge;

    /**
     * 价格
     */
    private Double price;

    /**
     * 测试人数
     */
    private Integer submitCount;

    /**
     * 量表
     */
    private TblExaminationModel examination;

    /**
     * 用户专业测试
     */
    private TblUserProfessionModel userProfession;

    public String getProfessionExaminationId() {
        return professionExaminationId;
    }

    public void setProfessionExaminationId(String professionExaminationId) {
        this.professionExaminationId = professionExaminationId;
    }

    public String getExaminationName() {
        return examinationName;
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

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public String getIsCharge() {
        return isCharge;
    }

    /**
     * Any string is accepted; the field comment lists 0 and 1, and price is a separate field, so
     * nothing here ties a price to the flag.
     */
    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    /**
     * Returns null when no price was set; unboxing that into a double throws NullPointerException.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * Also boxed, so null means unset and must be checked before arithmetic.
     */
    public Integer getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(Integer submitCount) {
        this.submitCount = submitCount;
    }

    public TblExaminationModel getExamination() {
        return examination;
    }

    public void setExamination(TblExaminationModel examination) {
        this.examination = examination;
    }

    public TblUserProfessionModel getUserProfession() {
        return userProfession;
    }

    public void setUserProfession(TblUserProfessionModel userProfession) {
        this.userProfession = userProfession;
    }
}
