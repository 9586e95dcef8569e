/*
 * Serializable pair of a dictionary ID and the value given for it; TblUserExaminationModel holds a
 * list of these as its extend infos.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：用户考试扩展信息
 * @className：TblUserExaminationExtendsModel
 */
public class TblUserExaminationExtendsModel implements Serializable {

    /**
     * Fixed so serialized instances remain readable across builds.
     */
    private static final long serialVersionUID = 337579430038519096L;

    /**
     * 字典ID
     */
    private String dictionaryId;

    /**
     * 字典值
     */
    private String dictionaryValue;

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getDictionaryValue() {
        return dictionaryValue;
    }

    public void setDictionaryValue(String dictionaryValue) {
        this.dictionaryValue = dictionaryValue;
    }
}
