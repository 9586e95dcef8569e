package com.melvatec.yxy.yxl.activity;

import android.support.v4.app.Fragment;

import com.melvatec.yxy.yxl.fragment.PsychologicalFragmentActivity;

/**
 * 心理测试: one tab per test category; the 专业测评 category (6701f590-…) lists profession tests,
 * every other one fun tests. DetailsActivity / ProfessionalParticularsActivity answer the fragments.
 */
public class PsychologicalActyivity extends CategoryActivity {
	@Override
	protected String getTitleName() {
		return "心理测试";
	}

	// 趣味测试的各类别和专业测评
	@Override
	protected String getCategoryPath() {
		return "page/psychological/test/base/get";
	}

	@Override
	protected Fragment newFragment() {
		// A new fragment for each category tab; CategoryActivity sets its title and titleId
		// arguments.
		return new PsychologicalFragmentActivity();
	}
}
