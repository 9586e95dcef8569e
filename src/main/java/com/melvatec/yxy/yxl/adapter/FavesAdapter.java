package com.melvatec.yxy.yxl.adapter;

import com.melvatec.yxy.yxl.activity.FavesActivity;
import com.brarenor.project.yxy.api.model.TblArticleModel;

import java.util.List;

/**
 * 我最爱听: kept relaxation articles, in the same rows as FatigueAdapter.
 */
public class FavesAdapter extends FatigueAdapter {

	public FavesAdapter(FavesActivity context, List<TblArticleModel> lists) {
		super(context, lists);
	}
}
