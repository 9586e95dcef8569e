/*
 * Opens the reservation guide article, titled 预约指南, through FixedArticleActivity.
 */
package com.melvatec.yxy.yxl.activity;

import com.brarenor.project.yxy.api.constants.article.FixedArticle;

//预约指南
public class GuideActivity extends FixedArticleActivity {
	@Override
	protected String getTitleName() {
		return "预约指南";
	}

	@Override
	protected String getFixedArticleId() {
		return FixedArticle.RESERVATION_GUIDE;
	}
}
