package com.brarenor.project.yxy.api.constants.examination;

/**
 * 测评分类常量
 *
 */
public class ExaminationCategory {
	/**
	 * 职业测评
	 */
	public static final String PROFESSION_EXAMINATION = "6701f590-4ff6-11e7-828c-d017c2d0c0b8";

}
