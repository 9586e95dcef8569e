/*
 * Binds each answer option of an examination question to a row showing a letter label, the answer
 * text and a right-or-wrong icon. The hosting activity supplies the option list, a map of answer
 * IDs to flags and a list of beans. getView chooses the icon from the bean list when it is
 * non-empty and falls back to the map otherwise. setSelectedItem keeps a single selected position
 * in a sparse array.
 */
package com.melvatec.yxy.yxl.adapter;

import android.annotation.SuppressLint;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.QuestionsActivity;
import com.melvatec.yxy.yxl.bean.QuestionsBean;
import com.melvatec.yxy.yxl.db.DatabaseUtil;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblExaminationAnswerModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class QuestionsAdapter extends BaseAdapter {
	QuestionsActivity context;
	List<TblExaminationAnswerModel> list;
	List<QuestionsBean> questionsBeen;
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	public List<String> numbers;
	/**
	 * Maps an answer ID to a flag; only the value "1" yields the true icon in getView.
	 */
	Map<String,String>  map;
	/**
	 * Position last passed to setSelectedItem; -1 means nothing has been selected yet.
	 */
	int old = -1;
	/**
	 * Selection flags per position; setSelectedItem keeps at most one entry true.
	 */
	SparseBooleanArray selected;
	DatabaseUtil databaseUtil;
	public QuestionsAdapter(QuestionsActivity context,List<TblExaminationAnswerModel> list,Map<String,String> map,DatabaseUtil databaseUtil,List<QuestionsBean> questionsBeen) {
		super();
		this.context = context;
		this.list = list;
		this.map = map;
		this.questionsBeen = questionsBeen;
		this.databaseUtil = databaseUtil;
		selected = new SparseBooleanArray();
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

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.questions_adapter, parent, false);
			viewHolder.tobegin_option_rl = (RelativeLayout) convertView.findViewById(R.id.tobegin_option_rl);
			viewHolder.tobegin_option_image=(ImageView) convertView.findViewById(R.id.tobegin_option_image);
			viewHolder.tobegin_option_content=(TextView) convertView.findViewById(R.id.tobegin_option_content);
			viewHolder.tobegin_option_number=(TextView) convertView.findViewById(R.id.tobegin_option_number);
			viewHolder.tonbegin_topic = (Button) convertView.findViewById(R.id.tonbegin_topic);
			viewHolder.tonbegin_next = (Button) convertView.findViewById(R.id.tonbegin_next);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (list!=null) {
			// The label list is rebuilt on every call and holds 14 letters, so at most 14 options
			// can be labelled; position 0 gets "A" and position 7 gets "K".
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
			viewHolder.tobegin_option_number.setText(numbers.get(position).toString());
			// The bean list wins: the true icon is shown as soon as any bean carries this option's
			// answer ID and the loop stops there, otherwise the last pass leaves the false icon.
			if(questionsBeen.size()!=0){
				for(int i=0;i<questionsBeen.size();i++){
					if(questionsBeen.get(i).getExaminationAnswerId().equals(list.get(position).getExaminationAnswerId())){
						viewHolder.tobegin_option_image.setImageResource(R.mipmap.questions_true);
						break;
					}else{
						viewHolder.tobegin_option_image.setImageResource(R.mipmap.questions_false);
					}
				}
			}else{
				// Fallback when there are no beans: with a non-empty map, value "1" for the
				// option's ID gives the true icon and anything else, including a missing key,
				// gives the false one.
				if(map!=null&&map.keySet()!=null&&map.size()!=0){
					if("1".equals(map.get(list.get(position).getExaminationAnswerId()))){
						viewHolder.tobegin_option_image.setImageResource(R.mipmap.questions_true);
					}else{
						viewHolder.tobegin_option_image.setImageResource(R.mipmap.questions_false);
					}
				}
			}
			viewHolder.tobegin_option_content.setText(list.get(position).getAnswerContent());
		}
		return convertView;
	}
	
	class ViewHolder {
        RelativeLayout tobegin_option_rl;
        public ImageView tobegin_option_image;
        TextView tobegin_option_content;
        TextView tobegin_option_number;
        public Button tonbegin_topic,tonbegin_next;
	}
	
	/**
	 * Clears the previous position's flag before setting the new one, so at most one position is
	 * true; repeating the same item leaves it true.
	 */
	public void setSelectedItem(int item){
		if(old!=-1){
			selected.put(old, false);
		}
		selected.put(item, true);
		old = item;
	}
	
	/**
	 * Formats as year-month-day with a new formatter on each call.
	 */
	private static String format4(Date date) {
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    return sdf.format(date);
	}
}
