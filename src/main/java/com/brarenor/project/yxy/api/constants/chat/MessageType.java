package com.brarenor.project.yxy.api.constants.chat;

/**
 * 消息类型
 *
 */

public class MessageType {
	/**
	 * 用户消息
	 */
	public static final String USER_ADD = "fae8dfa5-19d7-11e7-be9b-d017c2d0c0b8";

	/**
	 * 咨询日程消息
	 */
	public static final String SERVICE_ADD = "11d4ca1b-19d8-11e7-be9b-d017c2d0c0b8";

}
