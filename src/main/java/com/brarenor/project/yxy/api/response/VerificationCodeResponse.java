/*
 * Returns a verification code as text together with its expiry Date; both are null until set.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;

import java.util.Date;

/**
 * @Description：验证码文本获取类
 * @className：VerificationCodeResponse
 */
public class VerificationCodeResponse extends BaseModel {

    private static final long serialVersionUID = -6953552924996685020L;

    private String verificationCode;

    private Date expires;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Hands out the stored Date itself; because Date is mutable, changing it moves the expiry held
     * here.
     */
    public Date getExpires() {
        return expires;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }
}
