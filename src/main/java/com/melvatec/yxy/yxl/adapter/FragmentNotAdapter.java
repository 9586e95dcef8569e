/*
 * Supplies row views for examinations not yet finished, showing each one's thumbnail, name,
 * description and question count. Each bind queries the local database for saved answers by
 * organization examination id and user id. If the last answer returned belongs to the logged-in
 * user and to this row's examination, the row shows answered-versus-total counters and a continue
 * label. Otherwise it restores the label the layout was inflated with, which was saved on the
 * label view's own tag. Rows are reused through a holder stored as the view tag.
 */
package com.melvatec.yxy.yxl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.bean.QuestionsBean;
import com.melvatec.yxy.yxl.db.DatabaseUtil;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblUserExaminationModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * FragmentNotFragment中listview的适配器
 */
public class FragmentNotAdapter extends BaseAdapter {
	Context context;
	/**
	 * Backing records, held by reference; must be non-null since getCount reads its size.
	 */
	List<TblUserExaminationModel> lists;    //这里放置所有数据
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();



	public FragmentNotAdapter(Context context, List<TblUserExaminationModel> lists) {
		this.context = context;
		this.lists = lists;
	}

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
		// Rows are filled every time, whether the view is newly inflated or reused.
		ViewHolder v;
		if (convertView == null) {
			v = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_not_adapter, parent, false);
			v.index = (TextView) convertView.findViewById(R.id.fragment_not_adapter_index);
			v.size = (TextView) convertView.findViewById(R.id.fragment_not_adapter_size);
			v.image = (ImageView) convertView.findViewById(R.id.fragment_not_adapter_image);
			v.title = (TextView) convertView.findViewById(R.id.fragment_not_adapter_tv);
			v.comment = (TextView) convertView.findViewById(R.id.fragment_not_adapter_title);
			v.itemnumber = (TextView) convertView.findViewById(R.id.fragment_not_adapter_itemnumber);	//题目的表示共几个题目
			v.enter_tv = (TextView) convertView.findViewById(R.id.fragment_not_adapter_enter_tv);//进入测试
			// Saves the label text from the freshly inflated layout on the label view itself, so
			// the else branch below can restore it after a recycled row had its text replaced.
			v.enter_tv.setTag(v.enter_tv.getText());
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
			// A null entry skips all binding, so a recycled row keeps the previous row's content.
			if (lists.get(position) != null) {
				//这里显示最新的测评内容
				imageLoader.displayImage(lists.get(position).getOrganizationExamination().getExamination().getThumbnailImageUrl(), v.image);
				v.title.setText(lists.get(position).getOrganizationExamination().getExamination().getExaminationName());    //心理测评的题目
				v.comment.setText(lists.get(position).getOrganizationExamination().getExamination().getExaminationDescription());    //心理测评的描述
				// A database helper is created for every row bound, to read any saved answers
				// for this examination and user.
				DatabaseUtil d = new DatabaseUtil(context);	//打开数据库
				List<QuestionsBean> list = d.queryByname(lists.get(position).getOrganizationExaminationId(),lists.get(position).getUserId());  //查询做了多少题
				String count = null;
				String userid = null;
				String examinationid = null;
				String currentUserId = null;
				// Each pass overwrites the four values, so only the last answer returned counts;
				// e.g. answers with contents "3", "5" and "7" leave count as "7".
				for (int j = 0; j < list.size(); j++) {
					userid = list.get(j).getUserid();
					list.get(j).getExaminationAnswerId();
					examinationid = list.get(j).getOrganizationExaminationId();
					count = list.get(j).getAnswerContent();
					// Read from shared preferences on every pass and yields the logged-in user's
					// id.
					currentUserId = GMZSharedPreference.getUserId(context);	//当前登录用户id
					list.get(j).getExaminationQuestionId();
				}
				// Progress shows only if the loop ran at least once, which makes count and userid
				// non-null, the answer's user equals the logged-in user, and its examination id
				// equals this row's; an empty query leaves count null and takes the else branch.
				if (count != null && userid != null && userid.equals(currentUserId) && examinationid != null && examinationid.equals(lists.get(position).getOrganizationExaminationId())) {
					v.index.setVisibility(View.VISIBLE);
					v.size.setVisibility(View.VISIBLE);
					// The saved answer content is the answered count; e.g. "7" here and "/20"
					// below read as 7/20.
					v.index.setText(count);
					v.enter_tv.setText("继续测试 >>");
					v.size.setText("/" + lists.get(position).getOrganizationExamination().getExamination().getQuestionCount());    //所有的题目
				} else {
					// Puts back the label saved at inflation, undoing a continue label left by the
					// row this view showed before.
					v.enter_tv.setText((CharSequence) v.enter_tv.getTag());
					v.index.setVisibility(View.GONE);
					v.size.setVisibility(View.GONE);
				}
				// A null question count, or one equal to the empty string, falls back to 共0题; e.g.
				// 12 gives 共12题.
				if (lists.get(position).getOrganizationExamination().getExamination().getQuestionCount() != null && !lists.get(position).getOrganizationExamination().getExamination().getQuestionCount().equals("")) {
					v.itemnumber.setText("共" + lists.get(position).getOrganizationExamination().getExamination().getQuestionCount() + "题");
				} else {
					v.itemnumber.setText("共0题");
				}
			}
		return convertView;
	}

	/**
	 * Holds one row's child views and is stored as the row's tag; getView assigns only title,
	 * comment, size, index, itemnumber, enter_tv and image.
	 */
	class ViewHolder {
		TextView title, result, size, index, comment, itemnumber,enter_tv;
		ImageView  imageView,image;
		RelativeLayout psycholo_enter;
		TextView enter;

	}

	/**
	 * Formats a date as four-digit year, month and day joined by hyphens, with a new formatter on
	 * each call.
	 */
	@SuppressLint("SimpleDateFormat")
	private static String format4(Date past) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		return sdf1.format(past);
	}
}
