/*
 * Renders a list of counselors, each row showing a thumbnail, name, age, price, qualification,
 * consultation concept, visit count and which consultation modes are offered. getView reads the
 * counselor at the row's position from the list given to the constructor and caches child views in
 * a ViewHolder tag so recycled rows skip the lookups. The three mode labels are shown or hidden
 * independently from string flags on the model.
 */
package com.melvatec.yxy.yxl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.RecommendationActivity;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.MstCounselorModel;

import java.util.List;

public class Recommendation_adapter extends BaseAdapter {
	RecommendationActivity context;
	List<MstCounselorModel> lists;
	/**
	 * Shared image loader that fetches thumbnails asynchronously into a row's ImageView.
	 */
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();

	public Recommendation_adapter(RecommendationActivity context,List<MstCounselorModel> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}



	/**
	 * Row count follows the list size; getItem and getItemId return no row data.
	 */
	@Override
	public int getCount() {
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
		ViewHolder viewHolder;
        // Child views are looked up only when a new row is inflated; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recommendation_adapter, parent, false);
			viewHolder.name=(TextView) convertView.findViewById(R.id.recommend_adapter_name);
			viewHolder.image=(ImageView) convertView.findViewById(R.id.recommend_adapter_image);
			viewHolder.age=(TextView) convertView.findViewById(R.id.recommend_adapter_age);
			viewHolder.money=(TextView) convertView.findViewById(R.id.recommend_adapter_money);
			viewHolder.specialist=(TextView) convertView.findViewById(R.id.recommend_adapter_specialist);
			viewHolder.facing=(TextView) convertView.findViewById(R.id.recommend_adapter_facing);
			viewHolder.tel=(TextView) convertView.findViewById(R.id.recommend_adapter_tel);
			viewHolder.video=(TextView) convertView.findViewById(R.id.recommend_adapter_video);
			viewHolder.expert=(TextView) convertView.findViewById(R.id.recommend_adapter_expert);
			viewHolder.refer=(TextView) convertView.findViewById(R.id.recommend_adapter_refer);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        // A null list entry skips all binding and returns the row as it was.
        if(lists.get(position)!=null){
        	// With a null or empty thumbnail URL any pending load is cancelled and the layout's
        	// default image is shown.
        	if (lists.get(position).getThumbnailImageUrl()!=null&&!lists.get(position).getThumbnailImageUrl().equals("")) {
        		imageLoader.displayImage(lists.get(position).getThumbnailImageUrl(), viewHolder.image);
			} else {
				imageLoader.cancelDisplayTask(viewHolder.image);
				viewHolder.image.setImageResource(R.mipmap.img);
			}
        	viewHolder.name.setText(lists.get(position).getName());
        	// Age gets the years-old suffix and price a yuan-sign prefix, so age 30 and price 200
        	// display as "30 岁" and "￥200".
        	viewHolder.age.setText(lists.get(position).getAge()+" 岁");
        	viewHolder.money.setText("￥"+lists.get(position).getPrice());
        	viewHolder.expert.setText(lists.get(position).getConsultationConcept());
        	viewHolder.specialist.setText(lists.get(position).getQualificationName());
        	// Each mode flag works the same way: "1" shows the label, null or "0" hides it, and
        	// any other value keeps the visibility left from the row's previous use.
        	if(lists.get(position).getAccessFaceAdvisory()!=null&&lists.get(position).getAccessFaceAdvisory().equals("1")){
        		viewHolder.facing.setVisibility(View.VISIBLE);
        	}else if(lists.get(position).getAccessFaceAdvisory()==null||lists.get(position).getAccessFaceAdvisory().equals("0")){
        		viewHolder.facing.setVisibility(View.GONE);
        	}
        	if(lists.get(position).getAccessVideoAdvisory()!=null&&lists.get(position).getAccessVideoAdvisory().equals("1")){
        		viewHolder.video.setVisibility(View.VISIBLE);
        	}else if(lists.get(position).getAccessVideoAdvisory()==null||lists.get(position).getAccessVideoAdvisory().equals("0")){
        		viewHolder.video.setVisibility(View.GONE);
        	}
        	if(lists.get(position).getAccessTelephoneAdvisory()!=null&&lists.get(position).getAccessTelephoneAdvisory().equals("1")){
        		viewHolder.tel.setVisibility(View.VISIBLE);
        	}else if(lists.get(position).getAccessTelephoneAdvisory()==null||lists.get(position).getAccessTelephoneAdvisory().equals("0")){
        		viewHolder.tel.setVisibility(View.GONE);
        	}
        	// Visit count becomes text by concatenation with an empty string.
        	viewHolder.refer.setText(lists.get(position).getVisitCount()+"");
        }
		return convertView;
	}
	
	/**
	 * Holds the ten child views looked up once per inflated row.
	 */
	class ViewHolder {
		TextView name;
		ImageView image;
		TextView age;
		TextView money;
		TextView facing;
		TextView specialist;
		TextView tel;
		TextView video;
		TextView expert;
		TextView refer;
	}
}
