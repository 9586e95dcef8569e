/*
 * Represents a business dictionary entry with id, name, value and free flag, nested into a tree
 * through a list of child entries of the same type.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：业务字典
 * @className：TblBusinessDictionaryModel
 */
public class TblBusinessDictionaryModel implements Serializable {

    private static final long serialVersionUID = 4369340560841997347L;

    /**
     * 业务字典ID
     */
    private String businessDictionaryId;

    /**
     * 名称
     */
    private String name;

    /**
     * 值
     */
    private String value;

    /**
     * 是否免费（0-否/1-是）
     */
    private String isFree;

    /**
     * 子项
     */
    private List<TblBusinessDictionaryModel> children;

    public String getBusinessDictionaryId() {
        return businessDictionaryId;
    }

    public void setBusinessDictionaryId(String businessDictionaryId) {
        this.businessDictionaryId = businessDictionaryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    /**
     * Returns the stored list itself, so adding to it changes this entry's children; it is null,
     * not empty, until setChildren is called.
     */
    public List<TblBusinessDictionaryModel> getChildren() {
        return children;
    }

    /**
     * Keeps the caller's list; nothing limits depth or stops an entry from appearing among its own
     * descendants.
     */
    public void setChildren(List<TblBusinessDictionaryModel> children) {
        this.children = children;
    }
}
