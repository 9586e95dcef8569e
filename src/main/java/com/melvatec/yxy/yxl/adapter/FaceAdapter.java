/*
 * Lists marital-status choices from a ChangeInfoBaseResponse as tappable text rows. Tapping a row
 * stores its dictionary id in the static DictionaryId and writes the chosen name into the static
 * marriage field of ReservationActivity or FaceActivity, depending on the popup label passed in.
 * It then hides that screen's choice list and image and shows its fee section. Those activities'
 * static views must already be set when a row is tapped.
 */
package com.melvatec.yxy.yxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.FaceActivity;
import com.melvatec.yxy.yxl.activity.ReservationActivity;
import com.brarenor.project.yxy.api.response.ChangeInfoBaseResponse;

public class FaceAdapter extends BaseAdapter {
	Context context;
	String popup;
	/**
	 * Static, so the chosen id can be read from elsewhere after the list is hidden; it holds the
	 * last choice made from any instance of this adapter.
	 */
	public static String DictionaryId;
	String isFree;
	ChangeInfoBaseResponse list ;

	public FaceAdapter(Context context, ChangeInfoBaseResponse list , String isFree, String popup) {
		super();
		this.context = context;
		this.list = list;
		this.popup = popup;
		this.isFree = isFree;
	}

	@Override
	public int getCount() {
		// The row count is the size of the marital-status list held by the response.
		return list.getMaritalStatuses().size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.perfect_item, parent, false);
			holder.item = (TextView) convertView.findViewById(R.id.perfect_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(list.getMaritalStatuses() != null){
			holder.item.setText(list.getMaritalStatuses().get(position).getName());
		}
		// A fresh listener is attached on every bind and captures the current position, so a
		// recycled row acts on the entry it now shows.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two label checks are separate ifs, but popup can equal at most one label, so
				// at most one screen is updated per tap.
				if(popup != null && popup.equals("预约")){
					DictionaryId = list.getMaritalStatuses().get(position).getDictionaryId();
					ReservationActivity.ed_marriage.setText(list.getMaritalStatuses().get(position).getName());
					ReservationActivity.listview.setVisibility(View.GONE);
					ReservationActivity.ll_fee.setVisibility(View.VISIBLE);
					ReservationActivity.reservation_imageview.setVisibility(View.GONE);
				}
				if("婚姻".equals(popup)){
					DictionaryId = list.getMaritalStatuses().get(position).getDictionaryId();
					FaceActivity.ed_marriage.setText(list.getMaritalStatuses().get(position).getName());
					FaceActivity.face_listview.setVisibility(View.GONE);
					FaceActivity.rl_fee.setVisibility(View.VISIBLE);
					FaceActivity.face_image.setVisibility(View.GONE);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView item;
	}

}
