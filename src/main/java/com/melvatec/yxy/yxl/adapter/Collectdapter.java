/*
 * Lists a user's saved articles, one row per RetUserArticleModel. getCount and getView read the
 * list given to the constructor directly, so the caller owns it and the row count follows its
 * current size. getView inflates a row only when no recycled view is offered and caches its child
 * views in a ViewHolder stored as the view's tag. On reuse it only rebinds the thumbnail, title,
 * description and release date.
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
import com.brarenor.project.yxy.api.model.RetUserArticleModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Collectdapter extends BaseAdapter {
	/**
	 * Shared loader from ImageLoaderManager; displayImage fetches the thumbnail URL into the row's
	 * ImageView without blocking getView.
	 */
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	Activity context;
	List<RetUserArticleModel> lists;

	public Collectdapter(Activity context, List<RetUserArticleModel> lists) {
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
		// A null convertView means the list view has no recycled row to offer, so the layout is
		// inflated and its views looked up once. Recycled rows get the same holder back from the
		// tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.collect_adapter, parent, false);
			holder.collect_music_name = convertView.findViewById(R.id.collect_music_name);
			holder.collect_image = convertView.findViewById(R.id.collect_image);
			holder.collect_music_details = convertView.findViewById(R.id.collect_music_details);
			holder.collect_adapter_time = convertView.findViewById(R.id.collect_adapter_time);
			holder.collect_adapter_image = convertView.findViewById(R.id.collect_adapter_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry skips binding, so the row keeps whatever its views currently hold.
		if(lists.get(position) != null){
			imageLoader.displayImage(lists.get(position).getThumbnailImageUrl(), holder.collect_image);
			holder.collect_music_name.setText(lists.get(position).getArticleTitle());
			holder.collect_music_details.setText(lists.get(position).getDescription());
			holder.collect_adapter_time.setText(format4(lists.get(position).getReleaseDate()));
		}
		return convertView;
	}
	class ViewHolder {
		TextView collect_music_name;
		ImageView collect_image;
		TextView collect_music_details;
		TextView collect_adapter_time;
		ImageView collect_adapter_image;
	}
	/**
	 * Builds a new formatter on each call and returns a four-digit year, two-digit month and
	 * two-digit day joined by hyphens, with no time part.
	 */
	private static String format4(Date releaseDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(releaseDate);
    }
}
