package com.brarenor.project.yxy.api.constants.user;

/**
 * 性别
 *
 */
public class Sex {
	/**
	 * 男
	 */
	public static final String MAN = "4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8";
	/**
	 * 女
	 */
	public static final String WOMAN = "6a19ffc4-19ac-11e7-be9b-d017c2d0c0b8";
}
