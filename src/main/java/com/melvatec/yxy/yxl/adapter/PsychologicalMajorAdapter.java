/*
 * Binds profession-exam catalogue entries to the same card layout that ProfessionalAdapter uses.
 * Here each entry is the exam itself, and the user's own progress is read from
 * getUserProfession(). That nested object and getExamination() are both dereferenced for every
 * non-null entry, so both must be non-null. A row shows a default image until a thumbnail URL
 * loads, and a result link when the submit status is "1", which opens SpecialtyResultActivity. It
 * then shows either a free badge, or a price with a purchased badge added when the pay status is
 * "2".
 */
package com.melvatec.yxy.yxl.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.SpecialtyResultActivity;
import com.melvatec.yxy.yxl.bean.QuestionsBean;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblProfessionExaminationModel;

import java.util.List;

public class PsychologicalMajorAdapter extends BaseAdapter {
    private ImageLoader imageLoader= ImageLoaderManager.getInstance();
    List<TblProfessionExaminationModel> list;
    Context context;
    List<QuestionsBean> questions;
    private String interest;
    /**
     * Takes a FragmentActivity as the Context used to inflate rows and start the result screen.
     */
    public PsychologicalMajorAdapter(FragmentActivity context, List<TblProfessionExaminationModel> list,String interest) {
        this.list=list;
        this.context=context;
        this.interest=interest;
    }

    @Override
    public int getCount() {
        // list must be non-null; every element, null or not, counts as a row.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates only when no recycled view is given, then caches the widget lookups, including
        // the three badge views, in the tag.
        if(view==null){
            viewHolder=new ViewHolder();
            view= LayoutInflater.from(context).
                    inflate(R.layout.psychological_major_adapter,viewGroup,false);
            viewHolder.enter= (TextView) view.findViewById(R.id.major_adapter_enter);
            viewHolder.image= (ImageView) view.findViewById(R.id.major_adapter_image);
            viewHolder.number= (TextView) view.findViewById(R.id.major_adapter_number);
            viewHolder.result= (TextView) view.findViewById(R.id.major_adapter_result);
            viewHolder.psycholo_enter= (RelativeLayout) view.findViewById(R.id.major_enter);
            viewHolder.itemnumber= (TextView) view.findViewById(R.id.major_adapter_itemnumber);
            viewHolder.tv= (TextView) view.findViewById(R.id.major_adapter_tv);
            viewHolder.title= (TextView) view.findViewById(R.id.major_adapter_title);
            viewHolder.free_tv= (TextView) view.findViewById(R.id.major_free_tv);
            viewHolder.free_tv2= (TextView) view.findViewById(R.id.major_free_tv2);
            viewHolder.free_tv3= (TextView) view.findViewById(R.id.major_free_tv3);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) view.getTag();
        }
       // A null entry binds nothing, so a recycled row keeps the previous entry's content and
       // listeners.
       if(list.get(i)!=null){
           // Sets the default image before any load, so a row with a null or empty URL never shows
           // a recycled row's thumbnail.
           viewHolder.image.setImageResource(R.mipmap.img);
           if (list.get(i).getThumbnailImageUrl()!=null&&!list.get(i).getThumbnailImageUrl().equals("")){
               imageLoader.displayImage(list.get(i).getThumbnailImageUrl(),viewHolder.image);
           } else {viewHolder.image.setImageResource(R.mipmap.img);}
                  viewHolder.title.setText(list.get(i).getExaminationDescription());
                  viewHolder.tv.setText(list.get(i).getExaminationName());
                  // The question count comes from the nested examination; a count of 15 shows
                  // 共15题.
                  viewHolder.itemnumber.setText("共"+
                          list.get(i).getExamination().getQuestionCount()+"题");
                  // A submit count of 120 shows 120人测过.
                  viewHolder.number.setText(list.get(i).getSubmitCount()+"人测过");
           // Requires getUserProfession() to be non-null; only a submit status of "1" shows the
           // result link, and null or any other value hides it.
           if (list.get(i).getUserProfession().getSubmitStatus() != null && list.get(i).getUserProfession().getSubmitStatus().equals("1")){
               viewHolder.result.setVisibility(View.VISIBLE);
           }else {
               viewHolder.result.setVisibility(View.GONE);
           }
           // Captures i, so the tap opens results for the entry bound when the listener was set.
           viewHolder.result.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Intent intent = new Intent(context, SpecialtyResultActivity.class);
                   // The id comes from the nested user profession record, not from the exam entry
                   // itself.
                   intent.putExtra("useProfessionId", list.get(i).getUserProfession().getUserProfessionId());
                   // The title sent here is 专业测评, while ProfessionalAdapter sends 我的专业测评 to the
                   // same screen.
                   intent.putExtra("name", "专业测评");
                   context.startActivity(intent);
               }
           });
           // Only isCharge "0" shows the grey free badge and hides the price and purchased badges;
           // null or any other value is treated as paid.
           if (list.get(i).getIsCharge()!=null&&list.get(i).getIsCharge().equals("0")){
               viewHolder.free_tv.setText("免费");
               viewHolder.free_tv.setTextColor(Color.parseColor("#9d9d9d"));
               viewHolder.free_tv3.setVisibility(View.GONE);
               viewHolder.free_tv.setVisibility(View.VISIBLE);
               viewHolder.free_tv2.setVisibility(View.GONE);
           }else {
               // Price is appended to ￥ unformatted, so a price of 19.9 shows ￥19.9 in orange.
               viewHolder.free_tv3.setText("￥"+list.get(i).getPrice());
               viewHolder.free_tv3.setVisibility(View.VISIBLE);
               viewHolder.free_tv.setVisibility(View.GONE);
               viewHolder.free_tv3.setTextColor(Color.parseColor("#ff6503"));
               viewHolder.free_tv2.setVisibility(View.GONE);
               // Pay status "2" adds the purchased badge beside the price; null or any other value
               // leaves it hidden, clearing any badge left from a recycled row.
               if (list.get(i).getUserProfession().getPayStatus() != null && list.get(i).getUserProfession().getPayStatus().equals("2")){
                   viewHolder.free_tv2.setText("已购买");
                   viewHolder.free_tv2.setVisibility(View.VISIBLE);
               }else {
                   viewHolder.free_tv2.setVisibility(View.GONE);}
           }
       }
        return view;
    }
    class ViewHolder{
        ImageView image;
        TextView itemnumber;
        TextView tv;
        TextView number;
        TextView enter;
        TextView title;
        TextView result;
        TextView free_tv;
        TextView free_tv2;
        TextView free_tv3;
        RelativeLayout psycholo_enter;
    }
}
