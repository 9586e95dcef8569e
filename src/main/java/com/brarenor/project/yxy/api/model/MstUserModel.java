/*
 * Holds one user's profile fields plus a nested organization, and extends PageParameter so
 * inherited members travel with each instance. Three codes (sex, service length, duty) each come
 * with a separate name field; nothing here derives a name from its code, so both must be filled by
 * the caller. All setters store values as given.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description：用户信息
 * @className：MstUserModel
 */
public class MstUserModel extends PageParameter implements Serializable {

    /**
     * Fixed serialization version; the PageParameter superclass takes part in Java serialization
     * only if it is itself Serializable, otherwise its fields are rebuilt by its no-arg
     * constructor.
     */
    private static final long serialVersionUID = 434098205243707435L;

    /**
     * 姓名
     */
    private String userName;

    /**
     * 昵称
     */
    private String userNickname;

    /**
     * 性别
     */
    private String userSex;

    /**
     * 性别名称
     */
    private String userSexName;

    /**
     * 出生日期
     */
    private Date birthDay;

    /**
     * 手机号
     */
    private String mobilePhone;

    /**
     * 头像
     */
    private String icoImage;

    /**
     * 学历
     */
    private String education;

    /**
     * 工号
     */
    private String jobNumber;

    /**
     * 工龄
     */
    private String serviceLength;

    /**
     * 工龄名称
     */
    private String serviceLengthName;

    /**
     * 职务
     */
    private String userDuty;

    /**
     * 职务名称
     */
    private String userDutyName;

    /**
     * 是否需要完善信息（0-否/1-是）
     */
    private String isNeedImprove;

    /**
     * 所属机构
     */
    private MstOrganizationModel organization;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserSexName() {
        return userSexName;
    }

    /**
     * Sets only the display name; userSex is unchanged, so the two can disagree if one is updated
     * alone.
     */
    public void setUserSexName(String userSexName) {
        this.userSexName = userSexName;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    /**
     * Keeps the caller's Date object; changing that Date later changes the stored birth date too.
     */
    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getIcoImage() {
        return icoImage;
    }

    public void setIcoImage(String icoImage) {
        this.icoImage = icoImage;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getServiceLength() {
        return serviceLength;
    }

    /**
     * Service length is held as a String, not a number, so arithmetic on it needs parsing first.
     */
    public void setServiceLength(String serviceLength) {
        this.serviceLength = serviceLength;
    }

    public String getServiceLengthName() {
        return serviceLengthName;
    }

    public void setServiceLengthName(String serviceLengthName) {
        this.serviceLengthName = serviceLengthName;
    }

    public String getUserDuty() {
        return userDuty;
    }

    public void setUserDuty(String userDuty) {
        this.userDuty = userDuty;
    }

    public String getUserDutyName() {
        return userDutyName;
    }

    public void setUserDutyName(String userDutyName) {
        this.userDutyName = userDutyName;
    }

    public String getIsNeedImprove() {
        return isNeedImprove;
    }

    public void setIsNeedImprove(String isNeedImprove) {
        // The flag is text and is null before it is set, so a comparison written as
        // "1".equals(flag) avoids NullPointerException.
        this.isNeedImprove = isNeedImprove;
    }

    public MstOrganizationModel getOrganization() {
        return organization;
    }

    /**
     * Stores the organization object by reference; edits made through getOrganization() change
     * this user's organization, and that of any other user sharing the instance.
     */
    public void setOrganization(MstOrganizationModel organization) {
        this.organization = organization;
    }
}
