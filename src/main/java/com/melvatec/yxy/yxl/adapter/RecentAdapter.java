/*
 * Fills each row of an article list with the article's thumbnail, title, release date, keep and
 * read counts and a kept-or-not icon. The activity passes the list once through the constructor,
 * and getView reads it by position and caches child views in a tag for recycled rows; getItem and
 * getItemId return no row data.
 */
package com.melvatec.yxy.yxl.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.RecentActivity;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblArticleModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecentAdapter extends BaseAdapter {
	RecentActivity context;
	List<TblArticleModel> list;
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	public RecentAdapter(RecentActivity context,List<TblArticleModel> list) {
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

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fuwu_adapter, parent, false);
			viewHolder.enter = (TextView) convertView.findViewById(R.id.fuwu_adapter_enter);
			viewHolder.result = (TextView) convertView.findViewById(R.id.fuwu_adapter_result);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.fuwu_adapter_image);
			viewHolder.imageview = (ImageView) convertView.findViewById(R.id.fuwu_adapter_imageview);
			viewHolder.itemnumber=(TextView) convertView.findViewById(R.id.fuwu_adapter_itemnumber);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.fuwu_adapter_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (list.get(position)!=null) {
			// The placeholder is set first so a recycled row does not keep the previous article's
			// image while the new one loads; a null or empty URL leaves the placeholder showing.
			viewHolder.image.setImageResource(R.mipmap.img);
			viewHolder.image.setScaleType(ScaleType.CENTER_CROP);
			if (list.get(position).getImageUrl()!=null&&!list.get(position).getImageUrl().equals("")) {
				imageLoader.displayImage(list.get(position).getImageUrl(), viewHolder.image);
			}
			viewHolder.tv.setText(list.get(position).getArticleTitle());
			// Release date is shown as year-month-day through format4.
			viewHolder.result.setText(format4(list.get(position).getReleaseDate()));
			// Concatenating with an empty string passes the keep and read counts to setText as
			// text.
			viewHolder.enter.setText(list.get(position).getKeepCount()+"");
			viewHolder.itemnumber.setText(list.get(position).getReadCount()+"");
			// isKeep "0" shows the not-kept icon and "1" the kept icon; null or any other value
			// leaves the icon as it was.
			if(list.get(position).getIsKeep()!=null&&list.get(position).getIsKeep().equals("0")){
				viewHolder.imageview.setImageResource(R.mipmap.faves_item_attention_false);
			}else if(list.get(position).getIsKeep()!=null&&list.get(position).getIsKeep().equals("1")){
				viewHolder.imageview.setImageResource(R.mipmap.faves_item_attention_true);
			}
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views; getView fills only tv, result, image, imageview, enter and
	 * itemnumber.
	 */
	class ViewHolder {
		RelativeLayout psycholo_enter;
        TextView title;
        TextView tv;
        TextView number;
        TextView enter;
        TextView result;
        ImageView image;
        ImageView imageview;
        TextView itemnumber;
	}
	
	/**
	 * A new formatter per call; the pattern yields year-month-day.
	 */
	private static String format4(Date date) {
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    return sdf.format(date);
	}
}
