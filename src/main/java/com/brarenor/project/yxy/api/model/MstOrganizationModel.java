/*
 * Describes an organization by id, name and a service introduction text, and is embedded in
 * MstUserModel as the user's organization.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：机构信息
 * @className：MstOrganizationModel
 */
public class MstOrganizationModel implements Serializable {

    private static final long serialVersionUID = -4195269513192211573L;

    /**
     * 机构ID
     */
    private String organizationId;

    /**
     * 机构名称
     */
    private String organizationName;

    /**
     * 服务介绍
     */
    private String serviceIntroduce;

    public String getOrganizationId() {
        return organizationId;
    }

    /**
     * Setting the id here does not touch TblArticleModel.organizationId; the two are separate
     * strings.
     */
    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getServiceIntroduce() {
        return serviceIntroduce;
    }

    /**
     * The introduction is kept as one string of any length; nothing here trims or formats it.
     */
    public void setServiceIntroduce(String serviceIntroduce) {
        this.serviceIntroduce = serviceIntroduce;
    }
}
