package com.melvatec.yxy.yxl.activity;

import android.support.v4.app.Fragment;

import com.melvatec.yxy.yxl.fragment.JournalFragmentActivity;

/**
 * 心理日报: one tab per daily-psychology article category; the fragments open ApproachActivity.
 */
public class JournalActyivity extends CategoryActivity {
	@Override
	protected String getTitleName() {
		return "心理日报";
	}

	// 心理日报的文章类别
	@Override
	protected String getCategoryPath() {
		return "page/psychological/daily/base/get";
	}

	@Override
	protected Fragment newFragment() {
		// A new fragment for each category tab; CategoryActivity sets its title and titleId
		// arguments.
		return new JournalFragmentActivity();
	}
}
