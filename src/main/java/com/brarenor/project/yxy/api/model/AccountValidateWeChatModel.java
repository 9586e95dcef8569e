/*
 * Carries the inputs of a WeChat-authorization check: an OAuth code plus device and client version
 * strings, each stored and returned as given.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：微信验证
 * @className：AccountValidateWeChatModel
 */
public class AccountValidateWeChatModel implements Serializable {

    /**
     * Fixed serialization version; keeping it lets serialized instances still load after
     * compatible field changes such as added fields.
     */
    private static final long serialVersionUID = 1109862194316708751L;

    /**
     * 微信授权码
     */
    private String oauthCode;

    /**
     * 设备标识
     */
    private String deviceIdentification;

    /**
     * 客户端版本号
     */
    private String versionCode;

    public String getOauthCode() {
        return oauthCode;
    }

    /**
     * Stores the code as given; a blank or null code is not rejected here.
     */
    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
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
