package com.melvatec.yxy.yxl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.SpecialtyResultActivity;
import com.brarenor.project.yxy.api.model.TblUserProfessionReportModel;

import java.util.List;

/**
 * Lists the reports of a profession test with their result and analysis text, like
 * CompletedAdapter does for enterprise examinations.
 */
public class SpecialtyAdapter extends BaseAdapter {
	SpecialtyResultActivity context;
	List<TblUserProfessionReportModel> reports;

	public SpecialtyAdapter(SpecialtyResultActivity context, List<TblUserProfessionReportModel> reports) {
		this.context = context;
		this.reports = reports;
	}

	@Override
	public int getCount() {
		return reports != null ? reports.size() : 0;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.specialty_adapter, parent, false);
			holder.spacer_result = (TextView) convertView.findViewById(R.id.spacer_result);
			holder.spacer_analysis = (TextView) convertView.findViewById(R.id.spacer_analysis);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.spacer_result.setText(reports.get(position).getReport().getReportResult());
		holder.spacer_analysis.setText(reports.get(position).getReport().getReportAnalysis());
		return convertView;
	}

	class ViewHolder {
		TextView spacer_result;
		TextView spacer_analysis;
	}
}
