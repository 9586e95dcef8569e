/*
 * Supplies article rows for a list, each with an image, title, module name and read count, reusing
 * rows through a holder stored as the view tag. Unlike the other adapters here, getCount accepts a
 * null list and reports zero rows. A null or empty image URL falls back to a bundled picture. A
 * null or empty text field is skipped rather than cleared. Rows carry no identity: getItem gives
 * null and getItemId gives 0.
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
 * HomePageFragment页面中的listview 适配器
 */
public class FragmentPageAdapter extends BaseAdapter {
	/**
	 * Shared loader from ImageLoaderManager; starts loading each article's image into its row.
	 */
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	Activity context;
	List<TblArticleModel> list;

	public FragmentPageAdapter(Activity context,
							   List<TblArticleModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, e.g. a list of 3 articles gives 3 and null gives
		// 0.
		if(list != null && list.size() != 0) {
			return list.size();    //设置listview的总条数
		}else {
			return 0;
		}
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
		ViewHolder v;
		if (convertView == null) {
			v = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.page_adapter, parent, false);
			v.title = (TextView) convertView.findViewById(R.id.page_adapter_article);
			v.image = (ImageView) convertView.findViewById(R.id.page_adapter_image);
			v.apress = (TextView) convertView.findViewById(R.id.page_adapter_apress);
			v.read = (TextView) convertView.findViewById(R.id.page_adapter_read);    //设置几人阅读
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		if(list != null) {
			// Set on every bind, before either image path, so loaded and placeholder images are
			// both cropped to fill the view.
			v.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A null or empty URL shows the bundled picture instead, so a recycled row never keeps
			// another article's image on that path.
			if (list.get(position).getImageUrl() != null && !list.get(position).getImageUrl().equals("")) {
				imageLoader.displayImage(list.get(position).getImageUrl(), v.image);
			} else {
				v.image.setImageResource(R.mipmap.fragment_page);
			}
			// A null or empty title, module name or read count leaves that text unchanged, so a
			// recycled row can still show the value from the article it held before.
			if(list.get(position).getArticleTitle() != null && !list.get(position).getArticleTitle().equals("")) {
				v.title.setText(list.get(position).getArticleTitle());    //文章的题目
			}
			if(list.get(position).getModuleName() != null && !list.get(position).getModuleName().equals("")) {
				v.apress.setText(list.get(position).getModuleName());    //属于哪一专栏的
			}
			if(list.get(position).getReadCount() != null && !list.get(position).getReadCount().equals("")) {
				// Appending an empty string passes text to setText, e.g. a count of 42 becomes
				// "42".
				v.read.setText(list.get(position).getReadCount()+"");    //阅读次数
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's image and three text views and is stored as the row's tag.
	 */
	class ViewHolder {
		ImageView image;
		TextView title;
		TextView apress;
		TextView read;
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
