package com.melvatec.yxy.yxl.adapter;

import com.melvatec.yxy.yxl.activity.EnshrineActivity;
import com.brarenor.project.yxy.api.model.RetUserArticleModel;

import java.util.List;

/**
 * 我的收藏: the user's kept articles, in the same rows as Collectdapter.
 */
public class EnsrineAdapter extends Collectdapter {

	public EnsrineAdapter(EnshrineActivity context, List<RetUserArticleModel> lists) {
		super(context, lists);
	}
}
