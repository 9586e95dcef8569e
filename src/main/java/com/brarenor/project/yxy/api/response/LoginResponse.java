/*
 * Response returned after login, adding to BaseModel the user's ID, mobile phone, nickname, sex,
 * avatar image, a flag telling whether the profile needs completing, and the user's organization.
 * The flag is a string whose field comment lists 0 and 1; the organization is a nested model that
 * is null until set.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;
import com.brarenor.project.yxy.api.model.MstOrganizationModel;

/**
 * @Description：登录响应
 * @className：LoginResponse
 */
public class LoginResponse extends BaseModel {

    /**
     * Fixed so serialized responses remain readable across builds.
     */
    private static final long serialVersionUID = 4371257431375131704L;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 手机号
     */
    private String mobilePhone;

    /**
     * 昵称
     */
    private String userNickname;

    /**
     * 性别
     */
    private String userSex;

    /**
     * 头像
     */
    private String icoImage;

    /**
     * 是否需要完善信息（0-否/1-是）
     */
    private String isNeedImprove;

    /**
     * 所属机构
     */
    private MstOrganizationModel organization;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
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

    public String getIcoImage() {
        return icoImage;
    }

    public void setIcoImage(String icoImage) {
        this.icoImage = icoImage;
    }

    public String getIsNeedImprove() {
        return isNeedImprove;
    }

    /**
     * Any string is accepted; the values 0 and 1 are only documented, not enforced.
     */
    public void setIsNeedImprove(String isNeedImprove) {
        this.isNeedImprove = isNeedImprove;
    }

    public MstOrganizationModel getOrganization() {
        return organization;
    }

    /**
     * Accepts null; nothing here requires an organization.
     */
    public void setOrganization(MstOrganizationModel organization) {
        this.organization = organization;
    }
}
