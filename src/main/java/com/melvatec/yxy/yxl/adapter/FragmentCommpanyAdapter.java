/*
 * Lists articles as rows with a full-size image, title, release date, keep count, read count and a
 * kept or not-kept icon. getCount and getView read the list passed to the constructor directly.
 * Views are looked up once per inflated row, stored in a ViewHolder tag, and rebound for whichever
 * position the list view asks for.
 */
package com.melvatec.yxy.yxl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblArticleModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentCommpanyAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	Activity context;
	List<TblArticleModel> list;

	public FragmentCommpanyAdapter(Activity context, List<TblArticleModel> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder gets a value on both branches below, so it needs no initial value.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fuwu_adapter, parent, false);
			holder.enter = (TextView) convertView.findViewById(R.id.fuwu_adapter_enter);
			holder.image = (ImageView) convertView.findViewById(R.id.fuwu_adapter_image);
			holder.imageView = (ImageView) convertView.findViewById(R.id.fuwu_adapter_imageview);
			holder.result = (TextView) convertView.findViewById(R.id.fuwu_adapter_result);
			holder.itemnumber = (TextView) convertView.findViewById(R.id.fuwu_adapter_itemnumber);
			holder.tv = (TextView) convertView.findViewById(R.id.fuwu_adapter_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list.get(position) != null) {
			// Loads the article's getImageUrl, not a thumbnail, into the row image through the
			// shared loader.
			imageLoader.displayImage(list.get(position).getImageUrl(), holder.image);
			holder.tv.setText(list.get(position).getArticleTitle());
			holder.result.setText(format4(list.get(position).getReleaseDate()));
			// The keep count goes into enter and the read count into itemnumber, each turned into
			// text by appending an empty string, so 7 becomes "7".
			holder.enter.setText(list.get(position).getKeepCount() + "");
			holder.itemnumber.setText(list.get(position).getReadCount() + "");
			// The outline icon is chosen for "0" and the filled one for "1". The null check comes
			// first, so a missing flag skips both branches.
			if (list.get(position).getIsKeep() != null && list.get(position).getIsKeep().equals("0")) {
				holder.imageView.setImageResource(R.mipmap.faves_item_attention_false);
			} else if (list.get(position).getIsKeep() != null && list.get(position).getIsKeep().equals("1")) {
				holder.imageView.setImageResource(R.mipmap.faves_item_attention_true);
			}
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout psycholo_enter;
		TextView enter;
		ImageView image;// 图片
		TextView title;// 题目
		ImageView imageView;
		TextView number;
		TextView result;
		TextView itemnumber;

		TextView tv;
	}

	/**
	 * Formats the release date as year-month-day with a formatter made on each call, so no
	 * formatter instance is shared between rows.
	 */
	private static String format4(Date releaseDate) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(releaseDate);
	}
}
