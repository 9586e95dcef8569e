/*
 * Displays notification rows from MstRecipientModel entries. Each row shows a type label and icon
 * chosen by relation type, the message content, the creation time formatted by format4, and an
 * unread dot. The read string passed to the constructor can hide every dot when it equals "已读".
 * Rows are reused through ViewHolder, so every view set conditionally keeps its old state when no
 * branch applies.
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
import com.melvatec.yxy.yxl.activity.NewsActivity;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.MstRecipientModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewAdapter extends BaseAdapter {

	NewsActivity context;
	List<MstRecipientModel> list;
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	public String read;
	public String reads;

	public NewAdapter(NewsActivity context, List<MstRecipientModel> list,
			String reads, String read) {
		this.context = context;
		this.read = read;
		this.reads = reads;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_adapter, parent, false);
			holder.news_image = (ImageView) convertView
					.findViewById(R.id.news_image);
			holder.news_rl = (RelativeLayout) convertView
					.findViewById(R.id.news_rl);
			holder.new_make = (ImageView) convertView
					.findViewById(R.id.new_make);
			holder.new_remind = (TextView) convertView
					.findViewById(R.id.new_remind);
			holder.new_consultant = (TextView) convertView
					.findViewById(R.id.new_consultant);
			holder.new_timer = (TextView) convertView
					.findViewById(R.id.new_timer);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty list hides the row container; with entries, a non-null item makes it visible
		// again, because a recycled row may have been hidden.
		if (list.size() == 0) {
			holder.news_rl.setVisibility(View.GONE);
		} else {
			if (list.get(position) != null) {
				holder.news_rl.setVisibility(View.VISIBLE);

				// Relation type "1" gives the booking reminder label and icon, and "2" gives the
				// payment ones; any other value leaves the label and icon as they were.
				if (list.get(position).getRelationType() != null
						&& list.get(position).getRelationType().equals("1")) {
					holder.new_remind.setText("预约提醒");
					holder.new_make.setImageResource(R.mipmap.make_image);
				} else if (list.get(position).getRelationType() != null
						&& list.get(position).getRelationType().equals("2")) {
					holder.new_remind.setText("付款");
					holder.new_make.setImageResource(R.mipmap.zhifu_image);
				}
				holder.new_consultant.setText(list.get(position).getContent());
				holder.new_timer.setText(format4(list.get(position)
						.getCtime()));

				// The isRead check below sets the dot again on every path, so the final result is
				// that the dot shows only when isRead is "0" and read is not "已读", and is hidden
				// otherwise.
				if (read != null && read.equals("已读")) {
					holder.news_image.setVisibility(View.GONE);
				} else if (list.get(position).getType() != null
						&& list.get(position).getType().equals("1")) {
					holder.news_image.setVisibility(View.GONE);
				} else {
					holder.news_image.setVisibility(View.VISIBLE);
				}

				if (list.get(position).getIsRead() != null
						&& list.get(position).getIsRead().equals("0")) {

					if (read != null && read.equals("已读")) {
						holder.news_image.setVisibility(View.GONE);
					} else {
						holder.news_image.setVisibility(View.VISIBLE);
					}
				} else {

					holder.news_image.setVisibility(View.GONE);
				}

			}
		}

		return convertView;
	}

	/**
	 * Formats to second precision, year-month-day then hour:minute:second in 24-hour form.
	 */
	private static String format4(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return sdf.format(date);
	}

	class ViewHolder {
		RelativeLayout news_rl;
		ImageView news_image;
		ImageView new_make;
		TextView new_remind;
		TextView new_consultant;
		TextView new_timer;

	}

}
