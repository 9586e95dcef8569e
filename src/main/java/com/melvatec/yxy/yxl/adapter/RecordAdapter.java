/*
 * Shows a payment history list, one row per payment, with a method icon, a paid-or-refunded
 * status, a signed amount, a year-month-day date and the order type name. getView reads the
 * payment at the row's position from the constructor's list and picks the icon and status from
 * string codes on the model.
 */
package com.melvatec.yxy.yxl.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.RecordActivity;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.MstPaymentModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseAdapter {
	RecordActivity context;
	List<MstPaymentModel> list;
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	public RecordAdapter(RecordActivity context,List<MstPaymentModel> list) {
		super();
		this.context = context;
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

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Child views are found once per inflated row and reused through the tag afterwards.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.record_adapter, parent, false);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.record_adapter_image);
			viewHolder.consultancy=(TextView) convertView.findViewById(R.id.record_adapter_consultancy);
			viewHolder.timer=(TextView) convertView.findViewById(R.id.record_adapter_timer);
			viewHolder.money=(TextView) convertView.findViewById(R.id.record_adapter_money);
			viewHolder.zhifu = (TextView) convertView.findViewById(R.id.record_adapter_zhifu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Payment way "2" selects the weixin_image icon; null and every other value fall back to
		// zhifu_images.
		if (list.get(position).getPaymentWay()!=null&&list.get(position).getPaymentWay().equals("2")) {
			viewHolder.image.setImageResource(R.mipmap.weixin_image);
		}else{
			viewHolder.image.setImageResource(R.mipmap.zhifu_images);
		}
		// Payment type "1" is a payment shown with a minus sign; anything else, null included, is
		// a refund shown with a plus sign in orange text, so an amount of 50 reads "-50" or "+50".
		if (list.get(position).getPaymentType()!=null&&list.get(position).getPaymentType().equals("1")) {
			viewHolder.zhifu.setText("支付成功");
			viewHolder.money.setText("-"+list.get(position).getPaymentAmount());
		}else{
			viewHolder.zhifu.setText("退款成功");
			viewHolder.money.setText("+"+list.get(position).getPaymentAmount());
			viewHolder.money.setTextColor(Color.parseColor("#ff6503"));
		}
		// Creation time is formatted by format4.
		viewHolder.timer.setText(format4(list.get(position).getCtime()));
		viewHolder.consultancy.setText(list.get(position).getOrderTypeName());
		return convertView;
	}
	
	/**
	 * Caches child views; getView fills image, consultancy, timer, money and zhifu.
	 */
	class ViewHolder {
		RelativeLayout psycholo_enter;
        TextView title;
        TextView tv;
        TextView money;
        ImageView image;
        ImageView imageview;
        TextView consultancy;
        TextView timer;
        TextView zhifu;
	}
	
	/**
	 * New formatter on each call, with a year-month-day pattern.
	 */
	private static String format4(Date date) {
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    return sdf.format(date);
	}
}
