/*
 * Fills each row of a bookings list from a TblReservationModel with the counselor's avatar, name
 * and age, the price, the reservation time, the booking channel, the consultation type, a status
 * label and an evaluation marker. getView reuses rows through ViewHolder and then derives every
 * field from the item at that position. It falls back to placeholder text or an image when values
 * are missing. It picks the status label colour and the visibility of the evaluation view by
 * comparing the status id with a fixed set of id strings, and format4 turns the reservation date
 * into display text.
 */
package com.melvatec.yxy.yxl.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.MyBookingsActivity;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblReservationModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyBookingsAdapter extends BaseAdapter {
  MyBookingsActivity context;
  private ImageLoader imageLoader = ImageLoaderManager.getInstance();
  List<TblReservationModel> lists;
  String consultings = "2f04a210-2675-11e7-a454-d017c2d0c0b8";
 private String self_consultId="2f04a210-2675-11e7-a454-d017c2d0c0b8";//本人2f04a210-2675-11e7-a454-d017c2d0c0b8
  private String  parents_consultId = "6cfab7f7-2675-11e7-a454-d017c2d0c0b8";//父母6cfab7f7-2675-11e7-a454-d017c2d0c0b8
  private String mate_consultId = "6cfabb5c-2675-11e7-a454-d017c2d0c0b8";// 配偶6cfabb5c-2675-11e7-a454-d017c2d0c0b8
 private String  children_consultId = "6cfabc71-2675-11e7-a454-d017c2d0c0b8";//子女 6cfabc71-2675-11e7-a454-d017c2d0c0b8
 private String else_consultId = "6cfabd27-2675-11e7-a454-d017c2d0c0b8";//其他 6cfabd27-2675-11e7-a454-d017c2d0c0b8
 String organizationId;


  /**
   * The list is held by reference, so getCount reports its size at the moment it is asked.
   */
  public MyBookingsAdapter(MyBookingsActivity context, List<TblReservationModel> lists, String organizationId) {
    this.context = context;
    this.lists = lists;
    this.organizationId = organizationId;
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

    ViewHolder holder;
    // Inflates a new row and caches its ten child views once; reused rows get them back from the
    // tag.
    if (convertView == null){
      holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.mybonkings_adapter, parent, false);
      holder.image = (ImageView) convertView.findViewById(R.id.bookings_adapter_image);
      holder.name = (TextView) convertView.findViewById(R.id.bookings_adapter_name);
      holder.age = (TextView) convertView.findViewById(R.id.boonkings_adapter_age);
      holder.money = (TextView) convertView.findViewById(R.id.boonkings_adapter_money);
      holder.adapter_abstract = (TextView) convertView.findViewById(R.id.boonkings_adapter_abstract);
      holder.appointment = (TextView) convertView.findViewById(R.id.bookings_adapter_appointment);
      holder.timer = (TextView) convertView.findViewById(R.id.bookings_adapter_timer);
      holder.evaluate = (TextView) convertView.findViewById(R.id.bookings_adapter_evaluate);
      holder.advisory = (TextView) convertView.findViewById(R.id.bookings_adapter_advisory);
      holder.bookings_adapter_tv = (TextView) convertView.findViewById(R.id.bookings_adapter_tv);
      convertView.setTag(holder);
    }else {
      holder = (ViewHolder) convertView.getTag();
    }

    // A null entry leaves a reused row showing whatever it last displayed, because none of the
    // fields below are reset for it.
    if (lists.get(position) != null) {
                        /*头像*/
      // 判断咨询师头像是否为空
      if(lists.get(position).getCounselor().getImageUrl() !=null && !lists.get(position).getCounselor().getImageUrl().equals("") ){

        imageLoader.displayImage(lists.get(position).getCounselor().getThumbnailImageUrl(), holder.image); // 加载咨询师头像缩略图
      }else {
        holder.image.setImageResource(R.mipmap.bookingdetails);
      }
      /*姓名*/
      if( lists.get(position).getCounselor().getName() !=null ){
        holder.name.setText(lists.get(position).getCounselor().getName());
      }else {
        holder.name.setText(lists.get(position).getQualificationName());
      }
      /*摘要*/
      holder.adapter_abstract.setText(lists.get(position).getQualificationName());
      /*年龄*/
      if(lists.get(position).getCounselor().getAge()==null){
          holder.age.setText("0岁");
        }else {
          holder.age.setText(lists.get(position).getCounselor().getAge()+"岁");
      }
      /*价格*/
      if(lists.get(position).getPrice() !=null && !lists.get(position).getPrice().equals("") ){
        holder.money.setText("￥"+lists.get(position).getPrice());
      }else {
        holder.money.setText("￥0");
      }
      /*咨询时间*/
      if (lists.get(position).getReservationDate() != null) {
        holder.timer.setText(format4(lists.get(position).getReservationDate()));
      }
      /*预约方式*/
      if(lists.get(position).getReservationWay()!=null && lists.get(position).getReservationWay().equals("1")){
        holder.appointment.setText("在线预约");
      } else if(lists.get(position).getReservationWay()!=null && lists.get(position).getReservationWay().equals("2")){
        holder.appointment.setText("客服预约");
      }
      holder.advisory.setText(lists.get(position).getReservationTypeName());
                        /*预约状态*/
      if(lists.get(position).getStatusName() !=null && lists.get(position).getStatus().equals("a97d62ad-266e-11e7-a454-d017c2d0c0b8")){ //待确认预约
        holder.bookings_adapter_tv.setText(lists.get(position).getStatusName());
        holder.bookings_adapter_tv.setTextColor(Color.parseColor("#fd8057"));
        holder.evaluate.setVisibility(View.GONE);
      }else if(lists.get(position).getStatusName() !=null && lists.get(position).getStatus().equals("a97d6718-266e-11e7-a454-d017c2d0c0b8")){ //待付款
        holder.bookings_adapter_tv.setText(lists.get(position).getStatusName());
        holder.bookings_adapter_tv.setTextColor(Color.parseColor("#fd8057"));
        holder.evaluate.setVisibility(View.GONE);
      }else if(lists.get(position).getStatusName() !=null && lists.get(position).getStatus().equals("a97d6847-266e-11e7-a454-d017c2d0c0b8")){ //已接受咨询
        holder.bookings_adapter_tv.setText(lists.get(position).getStatusName());
        holder.bookings_adapter_tv.setTextColor(Color.parseColor("#fd8057"));
        holder.evaluate.setVisibility(View.GONE);
      }else if(lists.get(position).getStatusName() !=null && lists.get(position).getStatus().equals("a97d68f2-266e-11e7-a454-d017c2d0c0b8")){ //已完成
        holder.bookings_adapter_tv.setText(lists.get(position).getStatusName());
        holder.bookings_adapter_tv.setTextColor(Color.parseColor("#999999"));
        holder.evaluate.setVisibility(View.VISIBLE);
      }else if(lists.get(position).getStatusName() !=null && lists.get(position).getStatus().equals("a97d698c-266e-11e7-a454-d017c2d0c0b8")){ //已拒绝咨询
        holder.bookings_adapter_tv.setText(lists.get(position).getStatusName());
        holder.bookings_adapter_tv.setTextColor(Color.parseColor("#fd8057"));
        holder.evaluate.setVisibility(View.GONE);
                            /*已取消*/
      }else if(lists.get(position).getStatusName() !=null && lists.get(position).getStatus().equals("a97d6a23-266e-11e7-a454-d017c2d0c0b8")){
        holder.bookings_adapter_tv.setText(lists.get(position).getStatusName());
        holder.bookings_adapter_tv.setTextColor(Color.parseColor("#fd392e"));
        holder.evaluate.setVisibility(View.GONE);
        /* 待付款，自动取消*/
      }else if(lists.get(position).getStatusName() !=null && lists.get(position).getStatus().equals("ab0d73e9-3308-11e7-828c-d017c2d0c0b8")){
        holder.bookings_adapter_tv.setText(lists.get(position).getStatusName());
        holder.bookings_adapter_tv.setTextColor(Color.parseColor("#fd392e"));
        holder.evaluate.setVisibility(View.GONE);
      }

      /*是否评价*/
                        if(lists.get(position).getIsEvaluation().equals("0")){
                            holder.evaluate.setText("未评价");
                        }
                        else {
                            holder.evaluate.setText("已评价");
                        }
    }
    return convertView;
  }


  /**
   * Formats to minute precision, year-month-day then hour:minute in 24-hour form, using a new
   * formatter on each call.
   */
  private static String format4(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    return sdf.format(date);

  }
  /**
   * Cached child views for one booking row; bookings_adapter_tv carries the status label.
   */
  class ViewHolder {
    ImageView image;
    TextView name;
    TextView age;
    TextView money;
    TextView timer;
    TextView evaluate;
    TextView adapter_abstract; // 摘要
    TextView advisory; // 咨询项目
    TextView appointment; // 预约
    TextView bookings_adapter_tv;
  }

}
