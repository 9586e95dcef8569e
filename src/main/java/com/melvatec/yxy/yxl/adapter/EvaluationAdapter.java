/*
 * Adapter tied to the evaluation_adapter row layout, with a ViewHolder for its image, title, body,
 * sum and topic views. getCount returns zero, so a list using it shows no rows. When getView is
 * called, it only inflates the row and caches the views, without setting any content.
 */
package com.melvatec.yxy.yxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;

public class EvaluationAdapter extends BaseAdapter {
 Context context;
	@Override
	public int getCount() {
		return 0;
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
		// On first use the layout is inflated and all eight child views are looked up once. The
		// holder then travels with the view through setTag, so reuse skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.evaluation_adapter, parent, false);
		holder.evaluation_adapter_rl = (RelativeLayout) convertView.findViewById(R.id.evaluation_adapter_rl);  
		holder.evaluation_adapter_image = (ImageView) convertView.findViewById(R.id.evaluation_adapter_image);  
		holder.evaluation_adapter_title = (TextView) convertView.findViewById(R.id.evaluation_adapter_title);  
		holder.evaluation_adapter_matter = (TextView) convertView.findViewById(R.id.evaluation_adapter_matter);  
		holder.evaluation_adapter_sum = (TextView) convertView.findViewById(R.id.evaluation_adapter_sum);
		holder.evaluation_tv_topic = (TextView) convertView.findViewById(R.id.evaluation_tv_topic);
		holder.evaluation_tv_topic1 = (TextView) convertView.findViewById(R.id.evaluation_tv_topic1);
		holder.evaluation_tv = (TextView) convertView.findViewById(R.id.evaluation_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}
	/**
	 * Holder for the row's child views, filled once per inflated view and read back from the tag
	 * on reuse.
	 */
	class ViewHolder {
		RelativeLayout evaluation_adapter_rl;
		ImageView evaluation_adapter_image;
		TextView evaluation_adapter_title;
		TextView evaluation_adapter_matter;
		TextView evaluation_adapter_sum;
		TextView evaluation_tv_topic;
		TextView evaluation_tv_topic1;
		TextView evaluation_tv;
	}

}
