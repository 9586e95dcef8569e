package com.melvatec.yxy.yxl.bean;

/**
 * 扫码得到的测评信息，由Gson从扫码结果JSON解析
 */
public class AssessmentBean {
    private String organizationExaminationId;

    public String getOrganizationExaminationId() {
        return organizationExaminationId;
    }
}
