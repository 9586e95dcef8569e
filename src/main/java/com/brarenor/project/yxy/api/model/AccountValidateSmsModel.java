/*
 * Carries the inputs of an SMS-code account check as plain strings: user, current and old phone
 * numbers, code, device and client version. Every setter stores its argument unchanged and every
 * getter returns it, with no trimming, format check or null check, so validation rests with
 * whoever reads the model.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：短信验证
 * @className：AccountValidateSmsModel
 */
public class AccountValidateSmsModel implements Serializable {

    /**
     * Fixed serialization version; changing it makes Java deserialization of instances written
     * with the old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 396361666957758680L;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 手机号
     */
    private String mobilePhone;

    /**
     * 原手机号
     */
    private String oldMobilePhone;

    /**
     * 验证码
     */
    private String verificationCode;

    /**
     * 设备标识
     */
    private String deviceIdentification;

    /**
     * 客户端版本号
     */
    private String versionCode;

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

    public String getOldMobilePhone() {
        return oldMobilePhone;
    }

    /**
     * Kept apart from mobilePhone; nothing here relates or compares the two numbers.
     */
    public void setOldMobilePhone(String oldMobilePhone) {
        this.oldMobilePhone = oldMobilePhone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getDeviceIdentification() {
        return deviceIdentification;
    }

    public void setDeviceIdentification(String deviceIdentification) {
        this.deviceIdentification = deviceIdentification;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
