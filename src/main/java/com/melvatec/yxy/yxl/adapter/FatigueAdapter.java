/*
 * Lists articles as rows with a thumbnail, title, description, keep count, read count, release
 * date and a kept or not-kept heart icon. The list passed in is read directly, one row per entry.
 * Rows reuse views cached in a ViewHolder held in the view's tag. Each bind first resets the
 * thumbnail to a bundled placeholder and loads the remote thumbnail only when its URL is non-null
 * and non-empty.
 */
package com.melvatec.yxy.yxl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblArticleModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FatigueAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	Activity context;
	List<TblArticleModel> lists;

	public FatigueAdapter(Activity context, List<TblArticleModel> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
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
		ViewHolder holder = null;
		// Inflation and the seven findViewById lookups happen only for a new row; a recycled row
		// gets its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fatigue_adapter, parent, false);
			holder.fatigue_music_name = (TextView) convertView.findViewById(R.id.fatigue_music_name);
			holder.fatigue_music_details = (TextView) convertView.findViewById(R.id.fatigue_music_details);
			holder.fatigue_image = (ImageView) convertView.findViewById(R.id.fatigue_image);
			holder.fatigue_imageview = (ImageView) convertView.findViewById(R.id.fatigue_music_imageview);
			holder.fatigue_music_quantity = (TextView) convertView.findViewById(R.id.fatigue_music_quantity);
			holder.fatigue_music_attention = (TextView) convertView.findViewById(R.id.fatigue_music_attention);
			holder.fatigue_music_timer = (TextView) convertView.findViewById(R.id.fatigue_music_timer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Null entries are not bound.
		if (lists.get(position) != null) {
			holder.fatigue_music_name.setText(lists.get(position).getArticleTitle());
			// The placeholder is set before the conditional load, so a recycled row that showed
			// another article's picture falls back to the placeholder when this article has no
			// URL.
			holder.fatigue_image.setImageResource(R.mipmap.img);
			if (lists.get(position).getThumbnailImageUrl() != null && !lists.get(position).getThumbnailImageUrl().equals("")) {
				imageLoader.displayImage(lists.get(position).getThumbnailImageUrl(), holder.fatigue_image);
			}
			holder.fatigue_music_details.setText(lists.get(position).getDescription());
			// Appending an empty string turns the count into its decimal text, so a keep count of
			// 12 is shown as "12".
			holder.fatigue_music_quantity.setText(lists.get(position).getKeepCount() + "");
			holder.fatigue_music_attention.setText(lists.get(position).getReadCount() + "");
			holder.fatigue_music_timer.setText(format4(lists.get(position).getReleaseDate()));
			// An isKeep of "0" shows the empty heart and "1" the filled one. The null check comes
			// first, so a missing flag skips both branches without throwing.
			if (lists.get(position).getIsKeep() != null && lists.get(position).getIsKeep().equals("0")) {
				holder.fatigue_imageview.setImageResource(R.mipmap.faves_item_attention_false);
			} else if (lists.get(position).getIsKeep() != null && lists.get(position).getIsKeep().equals("1")) {
				holder.fatigue_imageview.setImageResource(R.mipmap.faves_item_attention_true);
			}
		}
		return convertView;
	}

	/**
	 * Each call builds its own formatter and returns the date as a four-digit year, two-digit
	 * month and two-digit day.
	 */
	private static String format4(Date releaseDate) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(releaseDate);
	}

	class ViewHolder {
		TextView fatigue_music_name;
		TextView fatigue_music_details;
		ImageView fatigue_image;// 图片
		ImageView fatigue_imageview;// 心心
		TextView fatigue_music_quantity;
		TextView fatigue_music_attention;
		TextView fatigue_music_timer;
	}

}
