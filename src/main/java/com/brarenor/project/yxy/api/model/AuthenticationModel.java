/*
 * Serializable holder that bundles an access token string, a java.security.Key and the
 * LoginResponse user data, exposed through plain getters and setters that store and return
 * references without checks.
 */
package com.brarenor.project.yxy.api.model;

import com.brarenor.project.yxy.api.response.LoginResponse;

import java.io.Serializable;
import java.security.Key;

/**
 * 证证信息模型
 *
 */
public class AuthenticationModel implements Serializable {
    /**
     * A fixed serial id lets stored instances deserialize after recompiling, provided the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -1869041580655511906L;
    /**
     * token
     */
    private String access_token;
    /**
     * 秘钥
     */
    private Key key;
    /**
     * 用户信息
     */
    private LoginResponse userInfo;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    public LoginResponse getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LoginResponse userInfo) {
        this.userInfo = userInfo;
    }
}
