/*
 * Renders a customer-service chat in which each TblChatMessageModel becomes a row showing either
 * the user's bubble or the service's bubble. The side is chosen by comparing the message type with
 * two fixed identifiers. getCount and getView share the services field: with no list, getCount
 * reports one row and stores a welcome text, which getView shows stamped with the current time.
 * Rows reuse a cached ViewHolder, and each bind switches the two bubble layouts' visibility so a
 * recycled row shows only the side it now belongs to.
 */
package com.melvatec.yxy.yxl.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.CustomerActivity;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblChatMessageModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Customerapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	CustomerActivity context;
	List<TblChatMessageModel> lists;
	/**
	 * Message-type value that marks a message sent by the service; getView matches it with equals.
	 */
	String serviceid = "11d4ca1b-19d8-11e7-be9b-d017c2d0c0b8";
	/**
	 * Message-type value that marks a message sent by the user; getView checks it before
	 * serviceid.
	 */
	String userids = "fae8dfa5-19d7-11e7-be9b-d017c2d0c0b8";
	/**
	 * Set by getCount when lists is null and read by getView on its fallback branch. It therefore
	 * relies on getCount running before getView, which is the order the list view uses when it
	 * asks for rows.
	 */
	private String services;
	public String name;

	public Customerapter(CustomerActivity context, List<TblChatMessageModel> lists) {
		super();
		this.context = context;
		this.lists = lists;

	}

	@Override
	public int getCount() {
		int count;
		if (lists == null) {
			// no chat history yet: show a single welcome message from the service
			count = 1;
			services = "您好，很高兴为您服务，您的留言我们会尽快回复。";
		} else {
			count = lists.size();
		}
		return count;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.customer_adapter1, parent, false);
			holder.customer_adapter_tv_timer = (TextView) convertView.findViewById(R.id.customer_adapter_tv_timer);
			holder.customer_adapter_rl_mine = (RelativeLayout) convertView.findViewById(R.id.customer_adapter_rl_mine);
			holder.customer_adapter_image = (ImageView) convertView.findViewById(R.id.customer_adapter_image);
			holder.customer_adapter_tv_mine = (TextView) convertView.findViewById(R.id.customer_adapter_tv_mine);
			holder.customer_adapter_rl_service = (RelativeLayout) convertView.findViewById(R.id.customer_adapter_rl_service);
			holder.customer_adapter_image_service = (ImageView) convertView.findViewById(R.id.customer_adapter_image_service);
			holder.customer_adapter_tv_timer = convertView.findViewById(R.id.customer_adapter_tv_timer);
			holder.customer_adapter_tv_service = convertView.findViewById(R.id.customer_adapter_tv_service);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (lists != null) {  

			// The user's avatar source, read from GMZSharedPreference on every bind and loaded
			// into the user bubble's image.
			String images = GMZSharedPreference.getImage(context);

			// A user message shows its text, avatar and time in the mine layout and hides the
			// service layout. When its content is null, the mine layout is hidden instead.
			if (lists.get(position).getMessageType() != null && lists.get(position).getMessageType().equals(userids)) {
				if(lists.get(position).getMessageContent() != null){
					imageLoader.displayImage(images, holder.customer_adapter_image);
					holder.customer_adapter_tv_mine.setText(lists.get(position).getMessageContent());
					holder.customer_adapter_rl_mine.setVisibility(View.VISIBLE);
					holder.customer_adapter_rl_service.setVisibility(View.GONE);
					holder.customer_adapter_tv_timer.setText(format4(lists.get(position).getCtime()));
				}else if (lists.get(position).getMessageContent() == null) {
					holder.customer_adapter_rl_mine.setVisibility(View.GONE);
				}
			} else if (lists.get(position).getMessageType() != null && lists.get(position).getMessageType().equals(serviceid)) {
				if(lists.get(position).getMessageContent() != null){
					holder.customer_adapter_tv_service.setText(lists.get(position).getMessageContent());
					Log.e("", lists.get(position).getMessageContent());
					holder.customer_adapter_image_service.setImageResource(R.mipmap.kf_img);
					holder.customer_adapter_rl_mine.setVisibility(View.GONE);
					holder.customer_adapter_tv_timer.setText(format4(lists.get(position).getCtime()));
					holder.customer_adapter_rl_service.setVisibility(View.VISIBLE);
				}else if (lists.get(position).getMessageContent() == null) {
					holder.customer_adapter_rl_service.setVisibility(View.GONE);
				}
			}
		} else{
			// No list was given, so the single row is the welcome message from the service side,
			// using the text that getCount stored.
			holder.customer_adapter_rl_mine.setVisibility(View.GONE);
			holder.customer_adapter_rl_service.setVisibility(View.VISIBLE);
			holder.customer_adapter_image_service.setImageResource(R.mipmap.kf_img);
			holder.customer_adapter_tv_service.setText(services);
			// The welcome row's time includes seconds, while format4 stops at minutes.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = sDateFormat.format(new java.util.Date());
			holder.customer_adapter_tv_timer.setText(date);
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout customer_adapter_rl_mine;
		ImageView customer_adapter_image;
		TextView customer_adapter_tv_mine;
		RelativeLayout customer_adapter_rl_service;
		ImageView customer_adapter_image_service;
		TextView customer_adapter_tv_timer;
		TextView customer_adapter_tv_service;
	}

	/**
	 * Formats a message time as year-month-day then hours and minutes, building a new formatter on
	 * each call.
	 */
	private static String format4(Date releaseDate) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return simpleDateFormat.format(releaseDate);
	}
}
