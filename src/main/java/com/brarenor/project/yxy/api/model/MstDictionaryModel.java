/*
 * Pairs a dictionary entry id with its name; both start null and are stored as given.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：字典
 * @className：MstDictionaryModel
 */
public class MstDictionaryModel implements Serializable {

    private static final long serialVersionUID = -272599089314351654L;

    /**
     * 字典ID
     */
    private String dictionaryId;

    /**
     * 名称
     */
    private String name;

    public String getDictionaryId() {
        return dictionaryId;
    }

    /**
     * Unlike TblBusinessDictionaryModel, this entry has no value, free flag or children, so it
     * cannot form a tree.
     */
    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
