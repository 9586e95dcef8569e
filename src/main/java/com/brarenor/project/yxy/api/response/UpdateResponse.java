package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;

/**
 * @Description：基类更新响应
 * @className：UpdateResponse
 */
public class UpdateResponse extends BaseModel {

	/**
	 * Changing this id breaks reading instances serialized with the current value.
	 */
	private static final long serialVersionUID = 4663983034778685706L;
}
