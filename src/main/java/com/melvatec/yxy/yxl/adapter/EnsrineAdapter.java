package com.melvatec.yxy.yxl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.EnshrineActivity;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.RetUserArticleModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的收藏: the user's kept articles with thumbnail, title, description and release date, in the
 * same rows as Collectdapter.
 */
public class EnsrineAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	EnshrineActivity context;
	List<RetUserArticleModel> lists;

	public EnsrineAdapter(EnshrineActivity context, List<RetUserArticleModel> lists) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.collect_adapter, parent, false);
			holder.collect_music_name = (TextView) convertView.findViewById(R.id.collect_music_name);
			holder.collect_image = (ImageView) convertView.findViewById(R.id.collect_image);
			holder.collect_music_details = (TextView) convertView.findViewById(R.id.collect_music_details);
			holder.collect_adapter_time = (TextView) convertView.findViewById(R.id.collect_adapter_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (lists.get(position) != null) {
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
	}

	private static String format4(Date releaseDate) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(releaseDate);
	}
}
