/*
 * Shows the user agreement by giving FixedArticleActivity a fixed title and the USER_AGREEMENT
 * article ID.
 */
package com.melvatec.yxy.yxl.activity;

import com.brarenor.project.yxy.api.constants.article.FixedArticle;

//用户协议
public class AgreementActivity extends FixedArticleActivity {
	@Override
	protected String getTitleName() {
		return "用户协议";
	}

	@Override
	protected String getFixedArticleId() {
		return FixedArticle.USER_AGREEMENT;
	}
}
