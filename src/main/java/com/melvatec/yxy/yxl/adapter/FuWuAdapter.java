/*
 * Supplies rows of subscription and service articles: image, title, release date, keep count, read
 * count and a keep icon chosen by the isKeep flag. New rows are inflated once and their child
 * views kept in a holder stored as the view tag. Each bind first resets the image to a
 * placeholder, then starts a load only for a usable URL. Rows carry no identity: getItem gives
 * null and getItemId gives 0.
 */
package com.melvatec.yxy.yxl.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.FuWuActivity;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblArticleModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 订阅和服务界面适配器
 */
public class FuWuAdapter extends BaseAdapter {
	/**
	 * Held as FuWuActivity but used in getView only as the context for inflation.
	 */
	FuWuActivity context;
	/**
	 * Backing articles, held by reference; must be non-null since getCount reads its size.
	 */
	List<TblArticleModel> list;
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();

	public FuWuAdapter(FuWuActivity context, List<TblArticleModel> list) {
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
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fuwu_adapter, parent, false);
			vh.enter = (TextView) convertView.findViewById(R.id.fuwu_adapter_enter);
			vh.image = (ImageView) convertView.findViewById(R.id.fuwu_adapter_image);
			vh.imageView = (ImageView) convertView.findViewById(R.id.fuwu_adapter_imageview);
			vh.result = (TextView) convertView.findViewById(R.id.fuwu_adapter_result);
			vh.itemnumber = (TextView) convertView.findViewById(R.id.fuwu_adapter_itemnumber);    //阅读多少次
			vh.tv = (TextView) convertView.findViewById(R.id.fuwu_adapter_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A null entry skips binding, so a recycled row keeps the previous article's content.
		if(list.get(position) != null) {
			// The placeholder and crop are set before any load, so a recycled row drops the old
			// picture, and a null or empty URL leaves the placeholder showing.
			vh.image.setImageResource(R.mipmap.img);
			vh.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			//展示数据
			if (list.get(position).getImageUrl() != null && !list.get(position).getImageUrl().equals("")) {
				//如果url不能访问后台，则显示默认的图标
				imageLoader.displayImage(list.get(position).getImageUrl(), vh.image);
			}
			vh.tv.setText(list.get(position).getArticleTitle()); //文章的标题
			// The release date is shown as year-month-day through format4.
			vh.result.setText(format4(list.get(position).getReleaseDate()));  //文章的发布时间
			// Appending an empty string passes the keep count as text, e.g. 3 becomes "3".
			vh.enter.setText(list.get(position).getKeepCount() + "");	//设置是否喜欢处的数字
			vh.itemnumber.setText(list.get(position).getReadCount() + "");   //设置阅读人数
			// An isKeep of "0" shows the not-kept icon and "1" the kept icon; null or any other
			// value leaves the icon a recycled row already had.
			if (list.get(position).getIsKeep() != null && list.get(position).getIsKeep().equals("0")) {
				vh.imageView.setImageResource(R.mipmap.faves_item_attention_false);
			} else if (list.get(position).getIsKeep() != null && list.get(position).getIsKeep().equals("1")) {
				vh.imageView.setImageResource(R.mipmap.faves_item_attention_true);
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's views and is stored as the row's tag; getView assigns only result, enter,
	 * itemnumber, tv, image and imageView.
	 */
	class ViewHolder {
		TextView title, result, enter, itemnumber, tv, number;
		ImageView imageView, image;
		RelativeLayout psycholo_enter;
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
