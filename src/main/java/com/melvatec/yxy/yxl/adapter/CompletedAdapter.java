/*
 * Shows examination reports, one row per TblUserExaminationReportModel. Each row holds the result
 * text and analysis text from the entry's nested report object. A row is inflated once and its two
 * TextViews are cached in a ViewHolder kept in the view's tag.
 */
package com.melvatec.yxy.yxl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.Completed;
import com.brarenor.project.yxy.api.model.TblUserExaminationReportModel;

import java.util.List;

public class CompletedAdapter extends BaseAdapter {
	Completed context;
	List<TblUserExaminationReportModel> reports;

	public CompletedAdapter(Completed context, List<TblUserExaminationReportModel> reports) {
		this.context = context;
		this.reports = reports;
	}

	@Override
	public int getCount() {
		// A null report list gives zero rows, so the list view never asks getView for a position.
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
			holder.spacer_result = convertView.findViewById(R.id.spacer_result);
			holder.spacer_analysis = convertView.findViewById(R.id.spacer_analysis);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are read through getReport() on the entry. They are written on every bind, so
		// a recycled row never keeps the previous report's text.
		holder.spacer_result.setText(reports.get(position).getReport().getReportResult());
		holder.spacer_analysis.setText(reports.get(position).getReport().getReportAnalysis());
		return convertView;
	}

	class ViewHolder {
		TextView spacer_result;
		TextView spacer_analysis;
	}
}
