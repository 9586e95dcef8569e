/*
 * Binds the user's interesting-test records to rows showing thumbnail, name, description, question
 * count and test count, with two tap targets. The enter text opens DetailsActivity with the
 * record's test id for every non-null row. The result link shows only when the record has a
 * non-empty user test id, and it opens ResultActivity with that id.
 */
package com.melvatec.yxy.yxl.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.melvatec.yxy.yxl.activity.DetailsActivity;
import com.melvatec.yxy.yxl.activity.ResultActivity;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblUserTestModel;

import java.util.List;

public class PsychologicalAdapter extends BaseAdapter {
    private ImageLoader imageLoader= ImageLoaderManager.getInstance();
    /**
     * Must be non-null, because getCount reads its size without a check.
     */
    List<TblUserTestModel> list;
    Context context;
    public PsychologicalAdapter(FragmentActivity context, List<TblUserTestModel> list) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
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
        // Inflates only when no recycled view is given and keeps the widget lookups in a
        // ViewHolder tag for reuse.
        if(view==null){
            viewHolder=new ViewHolder();
            view= LayoutInflater.from(context).
                    inflate(R.layout.psychological_adapter,viewGroup,false);
            viewHolder.enter= (TextView) view.findViewById(R.id.psycholo_adapter_enter);
            viewHolder.image= (ImageView) view.findViewById(R.id.psycholo_adapter_image);
            viewHolder.number= (TextView) view.findViewById(R.id.psycholo_adapter_number);
            viewHolder.result= (TextView) view.findViewById(R.id.psycholo_adapter_result);
            viewHolder.psycholo_enter= (RelativeLayout) view.findViewById(R.id.psycholo_enter);
            viewHolder.itemnumber= (TextView) view.findViewById(R.id.psycholo_adapter_itemnumber);
            viewHolder.tv= (TextView) view.findViewById(R.id.psycholo_adapter_tv);
            viewHolder.title= (TextView) view.findViewById(R.id.psycholo_adapter_title);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) view.getTag();
        }
       // Null entries are skipped, leaving a recycled row's old content and listeners in place.
       if(list.get(i)!=null){
           // Resets to the default image first, so a row with a null or empty thumbnail URL does
           // not keep the previous row's picture.
           viewHolder.image.setImageResource(R.mipmap.img);
           if (list.get(i).getThumbnailUrl()!=null&&!list.get(i).getThumbnailUrl().equals("")){
               imageLoader.displayImage(list.get(i).getThumbnailUrl(),viewHolder.image);
           }
                  viewHolder.title.setText(list.get(i).getTestDescription());
                  viewHolder.tv.setText(list.get(i).getTestName());
                  // For a question count of 20 this reads 共20题, and a test count of 35 reads
                  // 35人测过.
                  viewHolder.itemnumber.setText("共"+list.get(i).getQuestionCount()+"题");
                  viewHolder.number.setText(list.get(i).getTestCount()+"人测过");
           // A null or empty user test id hides the result link; any other value shows it.
           if (list.get(i).getUserTestId()!=null&&!list.get(i).getUserTestId().equals("")){
               viewHolder.result.setVisibility(View.VISIBLE);
           }else {
               viewHolder.result.setVisibility(View.GONE);
           }
           // Captures i, so the tap sends the user test id of the record bound when the listener
           // was set, under the key usertextId.
           viewHolder.result.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Intent intent=new Intent(context, ResultActivity.class);
                   intent.putExtra("usertextId",list.get(i).getUserTestId());
                   context.startActivity(intent);
               }
           });
           viewHolder.enter.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Sends the record's test id under the key interestintTestId; this target is
                   // wired whatever the result status is.
                   Intent intent=new Intent(context, DetailsActivity.class);
                   intent.putExtra("interestintTestId",list.get(i).getInterestingTestId());
                   context.startActivity(intent);
               }
           });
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
        RelativeLayout psycholo_enter;
    }
}
