/*
 * Serializable request body for binding a user to an enterprise: the user ID and organization ID
 * identify the binding, and the job number, name, service length and duty describe the user within
 * that organization. Service length is held as a string, so no numeric range is checked here.
 */
package com.brarenor.project.yxy.api.request;

import java.io.Serializable;

/**
 * @Description：绑定企业请求类
 * @className：BindEnterpriseRequest
 */
public class BindEnterpriseRequest implements Serializable {

    /**
     * Fixed so serialized requests remain readable across builds.
     */
    private static final long serialVersionUID = 222681842206352464L;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 机构ID
     */
    private String organizationId;

    /**
     * 工号
     */
    private String jobNumber;

    /**
     * 姓名
     */
    private String userName;

    /**
     * 工龄
     */
    private String serviceLength;

    /**
     * 职务
     */
    private String userDuty;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    /**
     * No check is made here for a null or blank ID.
     */
    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServiceLength() {
        return serviceLength;
    }

    public void setServiceLength(String serviceLength) {
        this.serviceLength = serviceLength;
    }

    public String getUserDuty() {
        return userDuty;
    }

    public void setUserDuty(String userDuty) {
        this.userDuty = userDuty;
    }
}
