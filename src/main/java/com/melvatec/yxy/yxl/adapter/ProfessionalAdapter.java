/*
 * Binds each of the user's profession-exam records to a card row showing thumbnail, name,
 * description, question count, submit count and a price or free badge. Every value is read through
 * getProfessionExamination(), so that nested object must be non-null for each non-null row. A
 * result link appears only when the record's submit status is "1", and tapping it opens
 * SpecialtyResultActivity with the record's user profession id. Paid rows show the price, plus a
 * purchased badge when the pay status is "2".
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
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblUserProfessionModel;

import java.util.List;

public class ProfessionalAdapter extends BaseAdapter {
    /**
     * Shared loader taken from ImageLoaderManager; displayImage fills the row's ImageView from the
     * thumbnail URL.
     */
    private ImageLoader imageLoader= ImageLoaderManager.getInstance();
    List<TblUserProfessionModel> list;
    Context context;
    /**
     * Takes a FragmentActivity but keeps it as a plain Context, used both to inflate rows and to
     * start the result screen.
     */
    public ProfessionalAdapter(FragmentActivity context, List<TblUserProfessionModel> list1) {
        this.list=list1;
        this.context=context;
    }
    @Override
    public int getCount() {
        // list must be non-null; its size is the row count, and null elements still count as rows.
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
        // Inflates only when no recycled view is given, then caches all widget lookups in a
        // ViewHolder stored as the tag.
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
       // A null entry binds nothing, so a recycled row keeps whatever the previous entry put
       // there.
       if(list.get(i)!=null){
           imageLoader.displayImage(list.get(i).getProfessionExamination().getThumbnailImageUrl(),viewHolder.image);
                  viewHolder.title.setText(list.get(i).getProfessionExamination().getExaminationDescription());
                  viewHolder.tv.setText(list.get(i).getProfessionExamination().getExaminationName());
                  // Built as 共, then the count, then 题, so a question count of 12 shows 共12题.
                  viewHolder.itemnumber.setText("共"+
                          list.get(i).getProfessionExamination().getExamination().getQuestionCount()+"题");
                  viewHolder.number.setText(list.get(i).getProfessionExamination().getSubmitCount()+"人测过");
           // Status is a string compared with equals; a null status or any value other than "1"
           // hides the result link.
           if (list.get(i).getSubmitStatus() != null && list.get(i).getSubmitStatus().equals("1")){
               viewHolder.result.setVisibility(View.VISIBLE);
           }else {
               viewHolder.result.setVisibility(View.GONE);
           }
           // The listener captures i, so the intent carries the id of the record bound to this row
           // at the time the listener was set.
           viewHolder.result.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Intent intent = new Intent(context, SpecialtyResultActivity.class);
                   // SpecialtyResultActivity receives the id under the key useProfessionId and a
                   // title string under the key name.
                   intent.putExtra("useProfessionId", list.get(i).getUserProfessionId());
                   intent.putExtra("name", "我的专业测评");
                   context.startActivity(intent);
               }
           });
           // Only isCharge "0" shows the grey free badge; any other value, including null, takes
           // the paid branch.
           if (list.get(i).getProfessionExamination().getIsCharge()!=null&&list.get(i).getProfessionExamination().getIsCharge().equals("0")){
               viewHolder.free_tv.setText("免费");
               viewHolder.free_tv.setTextColor(Color.parseColor("#9d9d9d"));
               viewHolder.free_tv3.setVisibility(View.GONE);
               viewHolder.free_tv.setVisibility(View.VISIBLE);
               viewHolder.free_tv2.setVisibility(View.GONE);
           }else {
               // Price is appended to ￥ as is, so a price of 9.9 shows ￥9.9 in orange.
               viewHolder.free_tv3.setText("￥"+list.get(i).getProfessionExamination().getPrice());
               viewHolder.free_tv3.setVisibility(View.VISIBLE);
               viewHolder.free_tv.setVisibility(View.GONE);
               viewHolder.free_tv3.setTextColor(Color.parseColor("#ff6503"));
               viewHolder.free_tv2.setVisibility(View.GONE);
               // free_tv2 was just hidden and is shown again only for pay status "2", so a
               // recycled row does not keep an old purchased badge.
               if (list.get(i).getPayStatus() != null && list.get(i).getPayStatus().equals("2")){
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
