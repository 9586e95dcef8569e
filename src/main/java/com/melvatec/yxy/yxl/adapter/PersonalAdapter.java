/*
 * Shows dictionary entries as one-line rows in a picker list. When a row is tapped, the chosen
 * entry's name goes into an input field held in a static field of PersonalActivity,
 * PerfectActivity or InformationActivity, and that picker is hidden. The popup string given to the
 * constructor decides both whether the row text is set and which screen receives the tap. For four
 * popup values the entry's id is also stored in a public static field of this class, where it
 * stays readable after the picker closes and is shared by every instance.
 */
package com.melvatec.yxy.yxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.InformationActivity;
import com.melvatec.yxy.yxl.activity.PerfectActivity;
import com.melvatec.yxy.yxl.activity.PersonalActivity;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;

import java.util.List;

public class PersonalAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount calls size() on it directly; row data is read from it by
     * position in both getView and the click handler.
     */
    List<TblBusinessDictionaryModel> list;
    Context context;
    /**
     * Popup key tested in getView and in the click handler; the same value selects the row text
     * branch and the destination screen.
     */
    String popup;
    /**
     * Dictionary id of the last entry picked under the 工龄 popup; being static, it outlives this
     * adapter.
     */
    public static String ed_years;
    /**
     * Dictionary id of the last pick under the 职务 popup.
     */
    public static String ed_duty ;
    /**
     * Dictionary id of the last pick under 企业职务, set together with the name written to
     * InformationActivity.ed_branch.
     */
    public static String ed_branchId ;
    /**
     * Dictionary id of the last pick under 企业工龄, set together with the name written to
     * InformationActivity.ed_post.
     */
    public static String ed_postId ;
    public PersonalAdapter(Context context, List<TblBusinessDictionaryModel> list,String popup) {
        this.context = context;
        this.list=list;
        this.popup=popup;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int i) {
        // Returns null and 0 for every position, so callers get no data from getItem or getItemId;
        // rows are bound straight from list.
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates a row only when no recycled view is passed in, and caches the TextView in the
        // view's tag so later binds skip findViewById.
        if(view==null){
            viewHolder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.perfect_item,viewGroup,false);
            viewHolder.item= (TextView) view.findViewById(R.id.perfect_item_tv);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) view.getTag();
        }
        // For a popup value outside the six listed here, the row text is never set, so a recycled
        // row keeps its old text.
        if(list!=null){
            if(popup!=null&&popup=="工龄"){
                viewHolder.item.setText(list.get(position).getName());
            }else if(popup!=null&&popup=="职务"){
                viewHolder.item.setText(list.get(position).getName());
            }else if(popup!=null&&popup=="学历"){
                viewHolder.item.setText(list.get(position).getName());
            }else if(popup!=null&&popup=="企业工龄"){
                viewHolder.item.setText(list.get(position).getName());
            }else if(popup!=null&&popup=="企业职务"){
                viewHolder.item.setText(list.get(position).getName());
            }else if(popup!=null&&popup=="婚姻"){
                viewHolder.item.setText(list.get(position).getName());
            }
        }
        // A new listener is attached on every bind and captures position, so a recycled row reacts
        // with the entry it currently shows.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the popup type decides which screen's field receives the picked entry
                if(popup!=null&&popup=="工龄"){
                    // Stores the id, shows the name in the screen's field, then hides both the
                    // picker list and the overlay image.
                    ed_years = list.get(position).getBusinessDictionaryId();
                    PersonalActivity.personal_ed_years.setText(list.get(position).getName());
                    PersonalActivity.personal_listview.setVisibility(View.GONE);
                    PersonalActivity.personal_imageview.setVisibility(View.GONE);
                }else if(popup!=null&&popup=="职务"){
                    ed_duty = list.get(position).getBusinessDictionaryId();
                    PersonalActivity.personal_ed_duty.setText(list.get(position).getName());
                    PersonalActivity.personal_listview.setVisibility(View.GONE);
                    PersonalActivity.personal_imageview.setVisibility(View.GONE);
                }else if(popup!=null&&popup=="学历"){
                    PerfectActivity.perfect_edit_education.setText(list.get(position).getName());
                    PerfectActivity.listview.setVisibility(View.GONE);
                    PersonalActivity.personal_imageview.setVisibility(View.GONE);
                }else if(popup!=null&&popup=="婚姻"){
                    PerfectActivity.perfect_edit_education.setText(list.get(position).getName());
                    PerfectActivity.listview.setVisibility(View.GONE);
                    PersonalActivity.personal_imageview.setVisibility(View.GONE);
                }else if(popup!=null&&popup=="企业工龄"){
                    // Besides hiding the picker and the image, this branch and the next make the
                    // bt_bangding button visible again.
                    ed_postId = list.get(position).getBusinessDictionaryId();
                    InformationActivity.ed_post.setText(list.get(position).getName());
                    InformationActivity.listview.setVisibility(View.GONE);
                    InformationActivity.bt_bangding.setVisibility(View.VISIBLE);
                    InformationActivity.imageView.setVisibility(View.GONE);
                }else if(popup!=null&&popup=="企业职务"){
                    ed_branchId = list.get(position).getBusinessDictionaryId();
                    InformationActivity.ed_branch.setText(list.get(position).getName());
                    InformationActivity.listview.setVisibility(View.GONE);
                    InformationActivity.bt_bangding.setVisibility(View.VISIBLE);
                    InformationActivity.imageView.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }
     class ViewHolder{
         TextView item;
     }
}
