/*
 * Supplies rows of academic-journal articles: title, thumbnail, description, keep count, read
 * count, release date and a keep icon chosen by the isKeep flag. New rows are inflated once and
 * their child views kept in a holder stored as the view tag. Unlike the other adapters here,
 * getItem returns the article at the position and getItemId returns the position itself. So a list
 * click can recover the article from the adapter.
 */
package com.melvatec.yxy.yxl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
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
 * 学术期刊的listview 适配器
 */
public class JournalAdapter extends BaseAdapter {
	/**
	 * The activity passed to the constructor, used only to get a layout inflater.
	 */
	Context context;
	/**
	 * Backing articles, held by reference; must be non-null since getCount reads its size.
	 */
	List<TblArticleModel> list;
	String keep, articleIds;
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();

	public JournalAdapter(FragmentActivity fragmentActivity,
						  List<TblArticleModel> list) {
		this.context = fragmentActivity;
		this.list = list;
		this.keep = keep;
		this.articleIds = articleIds;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the article shown at the position, so an item-click handler can read it
		// through the adapter; an index outside the list throws as List.get does.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever articles are added or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context)
										.inflate(R.layout.journal_adapter, parent, false);
			vh.enter = (TextView) convertView.findViewById(R.id.journal_adapter_enter);
			vh.image = (ImageView) convertView.findViewById(R.id.journal_adapter_image);
			vh.imageview = (ImageView) convertView.findViewById(R.id.journal_adapter_imageview);
			vh.journal_adapter_content = (TextView) convertView.findViewById(R.id.journal_adapter_content);
			vh.result = (TextView) convertView.findViewById(R.id.journal_adapter_result);
			vh.itemnumber = (TextView) convertView.findViewById(R.id.journal_adapter_itemnumber);
			vh.title = (TextView) convertView.findViewById(R.id.journal_adapter_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A null entry skips binding, so a recycled row keeps the previous article's content.
		if(list.get(position) != null) {
			vh.title.setText(list.get(position).getArticleTitle());
			// The placeholder is set before the load starts, so a recycled row drops the old
			// thumbnail while the new one loads; this adapter uses the thumbnail URL, not the full
			// image URL.
			vh.image.setImageResource(R.mipmap.img);
			imageLoader.displayImage(list.get(position).getThumbnailImageUrl(), vh.image);
			//这两个数字会根据条目的变化变化
			vh.journal_adapter_content.setText(list.get(position).getDescription());
			// Appending an empty string passes the counts as text, e.g. a read count of 10 becomes
			// "10".
			vh.enter.setText(list.get(position).getKeepCount() + "");
			vh.itemnumber.setText(list.get(position).getReadCount() + "");
			//设置时间格式
			vh.result.setText(format4(list.get(position).getReleaseDate()));
			// An isKeep of "0" shows the not-kept icon and "1" the kept icon; null or any other
			// value leaves the recycled row's icon.
			if (list.get(position).getIsKeep() != null && list.get(position).getIsKeep().equals("0")) {
				vh.imageview.setImageResource(R.mipmap.faves_item_attention_false);
			} else if (list.get(position).getIsKeep() != null && list.get(position).getIsKeep().equals("1")) {
				vh.imageview.setImageResource(R.mipmap.faves_item_attention_true);
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's five text views and two image views and is stored as the row's tag.
	 */
	class ViewHolder {
		TextView title, result, enter, itemnumber, journal_adapter_content;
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
