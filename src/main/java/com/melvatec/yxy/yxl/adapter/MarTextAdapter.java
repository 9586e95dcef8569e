/*
 * Shows the answer options of one test question as list rows, each with a letter, the option text
 * and a selected or normal icon. getView builds or reuses a row through ViewHolder and labels it
 * by position from a fixed letter list. It takes the icon from questionsBeanList when that list
 * has entries, and otherwise from the map of answer id to flag. Both collections are held as
 * passed to the constructor and read on each getView call, so the icons follow their current
 * contents when rows are redrawn.
 */
package com.melvatec.yxy.yxl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.MajorTestsActivity;
import com.melvatec.yxy.yxl.bean.QuestionsBean;
import com.melvatec.yxy.yxl.db.DatabaseUtil;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblExaminationAnswerModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 展示试题各选项的adapter
 */
public class MarTextAdapter extends BaseAdapter {
	MajorTestsActivity context;
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	List<TblExaminationAnswerModel> list;
	public List<String> numbers;
	Map<String, String> map;
	DatabaseUtil databaseUtil;
	List<QuestionsBean> questionsBeanList;

	/**
	 * The map and questionsBeanList are the two sources of selection state; each getView call
	 * reads only one of them and prefers the list.
	 */
	public MarTextAdapter(MajorTestsActivity context,
						  List<TblExaminationAnswerModel> list, Map<String, String> map,
						  DatabaseUtil databaseUtil,List<QuestionsBean> questionsBeanList) {
		this.context = context;
		this.list = list;
		this.map = map;
		this.databaseUtil = databaseUtil;
		this.questionsBeanList = questionsBeanList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is offered; its child views are looked up
		// once and cached in the tag, so reused rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tobegin_adapter, parent, false);
			viewHolder.tobegin_option_rl = (RelativeLayout) convertView
					.findViewById(R.id.tobegin_option_rl);
			viewHolder.tobegin_option_image = (ImageView) convertView
					.findViewById(R.id.tobegin_option_image);
			viewHolder.tobegin_option_content = (TextView) convertView
					.findViewById(R.id.tobegin_option_content);
			viewHolder.tobegin_option_number = (TextView) convertView
					.findViewById(R.id.tobegin_option_number);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 字母
		numbers = new ArrayList<String>();
		numbers.add("A");
		numbers.add("B");
		numbers.add("C");
		numbers.add("D");
		numbers.add("E");
		numbers.add("F");
		numbers.add("G");
		numbers.add("K");
		numbers.add("L");
		numbers.add("M");
		numbers.add("N");
		numbers.add("O");
		numbers.add("P");
		numbers.add("Q");
		viewHolder.tobegin_option_number.setText(numbers.get(position)
				.toString()); // 显示字母
		viewHolder.tobegin_option_content.setText(list.get(position)
				.getAnswerContent()); // 显示选项内容


		// When recorded answers exist, the row is marked selected as soon as one recorded answer
		// id equals this option's id, and the loop stops; if none match, the last pass leaves the
		// normal icon.
		if(questionsBeanList.size()!=0)
		{
			for (int i = 0; i < questionsBeanList.size(); i++) {
				if(questionsBeanList.get(i).getExaminationAnswerId().equals(list.get(position)
						.getExaminationAnswerId())){
					viewHolder.tobegin_option_image
							.setImageResource(R.mipmap.test_icon_selected);
				break;
				}else {
					viewHolder.tobegin_option_image
							.setImageResource(R.mipmap.test_icon_normal);
				}
			}
		}
		else {
			// Otherwise the map decides: a value of "1" under this option's answer id marks it
			// selected, and any other value or a missing key gives the normal icon; when the map
			// is null or empty the icon is not set here.
			if (map != null && map.keySet() != null && map.size() != 0) {
				if ("1".equals(map.get(list.get(position)
						.getExaminationAnswerId()))) {
					viewHolder.tobegin_option_image
							.setImageResource(R.mipmap.test_icon_selected);
				} else {
					viewHolder.tobegin_option_image
							.setImageResource(R.mipmap.test_icon_normal);
				}
			}
		}
		return convertView;
	}

	private static String format4(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		return sdf.format(date);

	}

	/**
	 * Caches the four child views of one option row so a recycled row can be refilled without
	 * searching the layout again.
	 */
	class ViewHolder {
		RelativeLayout tobegin_option_rl; // 总布局
		ImageView tobegin_option_image; // 选项前面的图标
		TextView tobegin_option_content; // 选项内容
		TextView tobegin_option_number; // 选项字母

	}
}
