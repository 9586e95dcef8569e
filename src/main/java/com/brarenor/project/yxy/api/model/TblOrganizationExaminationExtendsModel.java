/*
 * Serializable data holder for one extension item of an organization examination: it ties the
 * examination ID to a dictionary entry and a business dictionary entry, and carries a display
 * name, a value, a remark and a list of selectable options. Every field starts as null and changes
 * only through its setter, which makes no checks on the value.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：机构考试扩展项
 * @className：TblOrganizationExaminationExtendsModel
 */
public class TblOrganizationExaminationExtendsModel implements Serializable {

    /**
     * Fixed serial version, so instances serialized by one build can still be read by another;
     * changing it makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -760753424198932712L;

    /**
     * 机构考试ID
     */
    private String organizationExaminationId;

    /**
     * 字典ID
     */
    private String dictionaryId;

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
     * 备注
     */
    private String remark;

    /**
     * 选项
     */
    private List<TblBusinessDictionaryModel> options;

    public String getOrganizationExaminationId() {
        return organizationExaminationId;
    }

    public void setOrganizationExaminationId(String organizationExaminationId) {
        this.organizationExaminationId = organizationExaminationId;
    }

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<TblBusinessDictionaryModel> getOptions() {
        return options;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to the caller's list show
     * through getOptions; null and empty lists are both accepted.
     */
    public void setOptions(List<TblBusinessDictionaryModel> options) {
        this.options = options;
    }
}
