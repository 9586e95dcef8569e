/*
 * Serializable record of one value a user holds for one dictionary entry, linking a user ID and a
 * dictionary ID to a string value under its own record ID. All four fields are plain strings that
 * start null and are set without checks.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：用户字典值
 * @className：TblUserDictionaryValueModel
 */
public class TblUserDictionaryValueModel implements Serializable {

    /**
     * Fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = 4303949172780332373L;

    /**
     * 用户字典值ID
     */
    private String userDictionaryValueId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 字典ID
     */
    private String dictionaryId;

    /**
     * 值
     */
    private String value;

    public String getUserDictionaryValueId() {
        return userDictionaryValueId;
    }

    public void setUserDictionaryValueId(String userDictionaryValueId) {
        this.userDictionaryValueId = userDictionaryValueId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores the value as given, including null or an empty string.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
