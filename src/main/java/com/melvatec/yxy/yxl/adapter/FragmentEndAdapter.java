/*
 * Supplies one row view per finished-examination record to a list, reusing rows through a holder
 * stored as the view tag. getView reaches the examination through each record's organization
 * examination and fills the thumbnail, name, description and question count. It hides the progress
 * counters and sets one fixed label. Rows carry no identity: getItem gives null and getItemId
 * gives 0 for every position.
 */
package com.melvatec.yxy.yxl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.brarenor.project.yxy.api.model.TblUserExaminationModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * FragmentEndFragment下面列表的适配器
 */
public class FragmentEndAdapter extends BaseAdapter {
	/**
	 * Used only to get a layout inflater for new rows.
	 */
	Context context;
	/**
	 * Backing records, held by reference, so later changes to this list show up on the next
	 * getCount and getView.
	 */
	List<TblUserExaminationModel> lists;
	/**
	 * Shared loader from ImageLoaderManager; each bind starts loading a thumbnail URL into the
	 * row's image view.
	 */
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();

	public FragmentEndAdapter(Context context,
							  List<TblUserExaminationModel> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count.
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
		// Views are inflated and looked up only on this branch, when the ListView has no
		// view to reuse.
		ViewHolder v;
		if (convertView == null) {
			v = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_not_adapter, parent, false);
			v.index = (TextView) convertView.findViewById(R.id.fragment_not_adapter_index);
			v.size = (TextView) convertView.findViewById(R.id.fragment_not_adapter_size);
			v.image = (ImageView) convertView.findViewById(R.id.fragment_not_adapter_image);
			v.title = (TextView) convertView.findViewById(R.id.fragment_not_adapter_tv);
			v.comment = (TextView) convertView.findViewById(R.id.fragment_not_adapter_title);
			v.itemnumber = (TextView) convertView.findViewById(R.id.fragment_not_adapter_itemnumber);
			v.enter_tv = (TextView) convertView.findViewById(R.id.fragment_not_adapter_enter_tv);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
			// A null entry leaves the row as it was. A non-null entry must have a
			// non-null organization examination and examination, or the chained getters throw.
			if (lists.get(position) != null) {
				//这里显示最新的测评内容
				imageLoader.displayImage(lists.get(position).getOrganizationExamination().getExamination().getThumbnailImageUrl(), v.image);
				v.title.setText(lists.get(position).getOrganizationExamination().getExamination().getExaminationName());    //心理测评的题目
				v.comment.setText(lists.get(position).getOrganizationExamination().getExamination().getExaminationDescription());    //心理测评的描述
				// Both counters are hidden, so the text set on them just below is not seen; e.g.
				// with 20 questions, index holds "20/" and size holds "20".
				v.size.setVisibility(View.GONE);
				v.index.setVisibility(View.GONE);
				v.index.setText(lists.get(position).getOrganizationExamination().getExamination().getQuestionCount() + "/");    //题目总数
				v.size.setText("" + lists.get(position).getOrganizationExamination().getExamination().getQuestionCount());
				// Every bound row gets this same fixed label, replacing whatever a recycled row
				// showed before.
				v.enter_tv.setText("已完成测评");
				// The question count is wrapped in fixed text, e.g. a count of 15 gives 共15题.
				v.itemnumber.setText("共"+lists.get(position).getOrganizationExamination().getExamination().getQuestionCount()+"题");

			}
		return convertView;
	}

	/**
	 * Holds one row's child views and is stored as the row's tag; only title, comment, size,
	 * index, itemnumber, enter_tv and image are assigned in getView, so the other fields stay
	 * null.
	 */
	class ViewHolder {
		TextView title, result, size, index, comment, itemnumber, enter_tv;
		ImageView imageView, image;
		RelativeLayout psycholo_enter;
		TextView enter;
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
