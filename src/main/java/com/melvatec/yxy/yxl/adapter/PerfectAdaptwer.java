/*
 * Lists dictionary entries by name as tappable text rows for a pick list whose purpose is set by
 * popup. A tap copies the chosen name into static views on PerfectActivity or PersonalActivity and
 * hides that list and its image. For education it also keeps the dictionary id in educationid. For
 * gender it sets isWo_Man from PerfectActivity constants.
 */
package com.melvatec.yxy.yxl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.PerfectActivity;
import com.melvatec.yxy.yxl.activity.PersonalActivity;
import com.brarenor.project.yxy.api.model.MstDictionaryModel;

import java.util.List;

public class PerfectAdaptwer extends BaseAdapter {
	List<MstDictionaryModel> list;
	Activity context;
	public String educationid;
  private String isWo_Man="4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8";
	public String popup;
	


	/**
	 * popup decides what a tap does; any value other than "学历" or "性别" makes taps do nothing.
	 */
	public PerfectAdaptwer(Activity context, List<MstDictionaryModel> list, String popup) {
        this.list = list;
        this.context = context;
		this.popup = popup;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
                    R.layout.perfect_item, parent, false);
			holder.item = (TextView) convertView
                    .findViewById(R.id.perfect_item_tv);

			convertView.setTag(holder);
        } else {
			holder = (ViewHolder) convertView.getTag();
        }
		if (list != null) {
			holder.item.setText(list.get(position).getName());
			if (popup != null && popup.equals("学历")) {
				holder.item.setText(list.get(position).getName());
			}

		}

		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popup!=null && popup.equals("学历"))
				{
					educationid = list.get(position).getDictionaryId();
					PerfectActivity.perfect_edit_education.setText(list.get(position).getName());
					PerfectActivity.listview.setVisibility(View.GONE);
					PerfectActivity.perfect_imageview.setVisibility(View.GONE);
				}
				else if(popup!=null && popup.equals("性别"))
				{	
					// Only the exact name "男" maps to PerfectActivity.men; every other name maps
					// to PerfectActivity.women.
					if("男".equals(list.get(position).getName())) {
                    isWo_Man = PerfectActivity.men;
						}
                    else {
                            isWo_Man = PerfectActivity.women;
					}
					PersonalActivity.personal_ed_sex.setText(list.get(position).getName());
					PersonalActivity.personal_listviews.setVisibility(View.GONE);
					PersonalActivity.personal_imageview.setVisibility(View.GONE);
		}
			}
		});

        return convertView;
    }

        class ViewHolder {
        TextView item;
    }
}
