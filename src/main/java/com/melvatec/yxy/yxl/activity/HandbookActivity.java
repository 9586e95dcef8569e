/*
 * Opens the use guide article, titled 新手指南, through FixedArticleActivity.
 */
package com.melvatec.yxy.yxl.activity;

import com.brarenor.project.yxy.api.constants.article.FixedArticle;

//新手指南
public class HandbookActivity extends FixedArticleActivity {
	@Override
	protected String getTitleName() {
		return "新手指南";
	}

	@Override
	protected String getFixedArticleId() {
		return FixedArticle.USE_GUIDE;
	}
}
