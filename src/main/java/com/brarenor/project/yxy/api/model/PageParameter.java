/*
 * Holds a user id and the page index and size for a paged request; the paging getters replace
 * unusable values with 0.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

public class PageParameter implements Serializable {
	private static final long serialVersionUID = -186351179962041696L;
	
	private String userId;
	private Integer pageIndex;
	private Integer pageSize;
	
	public Integer getPageSize() {
		// A null or negative size reads as 0, so after setPageSize(-5), getPageSize() returns 0;
		// there is no upper limit.
		return pageSize != null && pageSize >= 0 ? pageSize : 0;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getPageIndex() {
		// Same rule for the index: null or -1 reads as 0.
		return pageIndex != null && pageIndex >= 0 ? pageIndex : 0;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
