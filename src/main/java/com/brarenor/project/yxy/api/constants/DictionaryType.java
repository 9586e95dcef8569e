package com.brarenor.project.yxy.api.constants;

/**
 *
 * 字典格式
 *
 */
public class DictionaryType {

    /*-------------------- 字典格式常量 start --------------------*/
    /*-------------------- 字典格式常量 start --------------------*/
    /*-------------------- 字典格式常量 start --------------------*/

    /**
     * 性别
     */
    public static final String SEX = "sex";

    /**
     * 教育程度
     */
    public static final String EDUCATION = "education";

    /**
     * 行业
     */
    public static final String INDUSTRY = "industry";

    /**
     * 工作性质
     */
    public static final String JOB_NATURE = "job_nature";

    /**
     * 人员类别
     */
    public static final String PERSONNEL_CATEGORY = "personnel_category";

    /**
     * 职级
     */
    public static final String JOB_TITLE = "job_title";

    /**
     * 用工类别
     */
    public static final String EMPLOYEE_CATEGORY = "employee_category";

    /**
     * 工龄
     */
    public static final String SERVICE_LENGTH = "service_length";

    /**
     * 年龄
     */
    public static final String AGE_RANGE = "age_range";

    /**
     * 婚姻状况
     */
    public static final String MARITAL_STATUS = "marital_status";

    /**
     * 使用者身份
     */
    public static final String USER_DUTY = "user_duty";

    /**
     * 人才测评扩展
     */
    public static final String EXAMINATION_EXTENDS = "examination_extends";

    /**
     * 顾问资历
     */
    public static final String COUNSELOR_PROPERTY = "counselor_property";

    /**
     * 根结点 - 顾问资历
     */
    public static final String PARENT_COUNSELOR_QUALIFICATION = "8fcd35b6-2632-11e7-a454-d017c2d0c0b8";

    /**
     * 就诊人/为自己/其它
     */
    public static final String PATIENT_TYPE = "patient_type";

    /**
     * 根结点 - 患者类型
     */
    public static final String PARENT_PATIENT_TYPE = "9f172f96-2674-11e7-a454-d017c2d0c0b8";

    /**
     * 为自己
     */
    public static final String PATIENT_TYPE_ME   = "2f04a210-2675-11e7-a454-d017c2d0c0b8";

    /**
     * 为其他人
     */
    public static final String PATIENT_TYPE_OTHER ="6cfabd27-2675-11e7-a454-d017c2d0c0b8";

    /*-------------------- 字典格式常量 end --------------------*/
    /*-------------------- 字典格式常量 end --------------------*/
    /*-------------------- 字典格式常量 end --------------------*/

}
