/*
 * Supplies service-article rows for a list: image, title, release date, keep count, read count and
 * a keep icon chosen by the article's isKeep flag. New rows are inflated once and their child
 * views kept in a holder stored as the view tag. Later binds reuse that holder. Rows carry no
 * identity: getItem gives null and getItemId gives 0.
 */
package com.melvatec.yxy.yxl.adapter;

import android.annotation.SuppressLint;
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

/**
 * HomePageFragment服务界面适配器  调用服务的listview
 */
public class FragmentServicerAdapter extends BaseAdapter {
	Activity context;
	/**
	 * Backing articles, held by reference; must be non-null since getCount reads its size.
	 */
	List<TblArticleModel> list;
	/**
	 * Shared loader from ImageLoaderManager; starts loading each article's image into its row.
	 */
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();

	public FragmentServicerAdapter(Activity context,
								   List<TblArticleModel> lists) {
		this.context = context;
		list = lists;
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
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fuwu_adapter, parent, false);
			vh.enter = (TextView) convertView.findViewById(R.id.fuwu_adapter_enter);
			vh.imageview = (ImageView) convertView.findViewById(R.id.fuwu_adapter_imageview);
			vh.image = (ImageView) convertView.findViewById(R.id.fuwu_adapter_image);
			vh.result = (TextView) convertView.findViewById(R.id.fuwu_adapter_result);
			vh.itemnumber = (TextView) convertView.findViewById(R.id.fuwu_adapter_itemnumber);    //阅读人数
			vh.tv = (TextView) convertView.findViewById(R.id.fuwu_adapter_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A null entry skips binding, so a recycled row keeps the previous article's content.
		if (list.get(position) != null) {
			// Only a null URL takes the placeholder path; an empty string still goes to the
			// loader, and only that path sets the crop scale type.
			if (list.get(position).getImageUrl() != null) {
				vh.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLoader.displayImage(list.get(position).getImageUrl(), vh.image);
			} else {
				vh.image.setImageResource(R.mipmap.bookingdetails);
			}
			vh.tv.setText(list.get(position).getArticleTitle());    //设置标题
			// The release date is shown as year-month-day through format4.
			vh.result.setText(format4(list.get(position).getReleaseDate()));    //发布时间
			// Appending an empty string turns the keep count into text, e.g. 5 becomes "5".
			vh.enter.setText(list.get(position).getKeepCount() + "");    //收藏数
			vh.itemnumber.setText(list.get(position).getReadCount() + "");    //阅读人数
			// An isKeep of "0" shows the not-kept icon and "1" the kept icon; null or any other
			// value leaves whatever icon the recycled row had.
			if (list.get(position).getIsKeep() != null && list.get(position).getIsKeep().equals("0")) {
				vh.imageview.setImageResource(R.mipmap.faves_item_attention_false);
			} else if (list.get(position).getIsKeep() != null && list.get(position).getIsKeep().equals("1")) {
				vh.imageview.setImageResource(R.mipmap.faves_item_attention_true);
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's four text views and two image views and is stored as the row's tag.
	 */
	class ViewHolder {
		TextView result, enter, itemnumber, tv;
		ImageView imageview, image;

	}

	/**
	 * Formats a date as four-digit year, month and day joined by hyphens, with a new formatter on
	 * each call.
	 */
	@SuppressLint("SimpleDateFormat")
	private static String format4(Date past) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		return sdf1.format(past);
	}
}
