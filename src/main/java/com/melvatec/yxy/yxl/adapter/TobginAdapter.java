/*
 * Builds the rows for a question's answer choices. Each row has a letter label, the answer text,
 * and an image that shows the selected or normal state. map links answer ids to "1" when that
 * answer is chosen, and getView reads it to pick the image. Every getView call inflates a new view
 * and stores its widgets in instance and static fields. After a pass, those fields point to the
 * last row built, and other classes can reach the static buttons and image. setSelectedItem keeps
 * at most one position marked true in selected by clearing the one marked before.
 */
package com.melvatec.yxy.yxl.adapter;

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
import com.melvatec.yxy.yxl.activity.TobeginActivity;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.brarenor.project.yxy.api.model.TblInterestingAnswerModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TobginAdapter extends BaseAdapter {

    TobeginActivity context;
    List<TblInterestingAnswerModel> list;
    Map<String,String> map;
    /**
     * Static, so it is shared by every instance and holds the most recently built row's image.
     */
    public static ImageView tobegin_option_image;
    TextView tobegin_option_content;
    TextView tobegin_option_number;
    RelativeLayout tobegin_option_rl;
    public static Button tonbegin_next;
    public static Button tonbegin_topic;
    private ImageLoader imageLoader;
    {
        imageLoader = ImageLoaderManager.getInstance();
    }
    boolean checked = false;
    /**
     * Position last passed to setSelectedItem, or -1 before the first call.
     */
    int old = -1;
    SparseBooleanArray selected;

    public TobginAdapter(TobeginActivity context, List<TblInterestingAnswerModel> list,Map<String,String> map) {
        this.context = context;
        this.list = list;
        this.map=map;
        selected = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer rather than the answer model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates on every call and ignores convertView, so each row's widgets are new.
        View view = LayoutInflater.from(context).inflate(R.layout.tobegin_adapter, parent, false);

        tobegin_option_rl = (RelativeLayout) view.findViewById(R.id.tobegin_option_rl);
        tobegin_option_image = (ImageView) view.findViewById(R.id.tobegin_option_image);
        tobegin_option_content = (TextView) view.findViewById(R.id.tobegin_option_content);
        tobegin_option_number = (TextView) view.findViewById(R.id.tobegin_option_number);
        tonbegin_topic = (Button) view.findViewById(R.id.tonbegin_topic);
        tonbegin_next = (Button) view.findViewById(R.id.tonbegin_next);

        if (list != null) {


            // The image is only set when map has entries, so a null or empty map leaves the
            // layout's default image.
            if(map!=null&&map.keySet()!=null&&map.size()!=0){
                // Answer ids missing from the map give null, which fails the "1" test and shows
                // the normal icon.
                if("1".equals(map.get(list.get(position).getInterestingAnswerId()))){
              tobegin_option_image.setImageResource(R.mipmap.test_icon_selected);
                }else{
              tobegin_option_image.setImageResource(R.mipmap.test_icon_normal);
                }
            }
            // The position indexes this 14-entry list directly, so position must be below 14. For
            // example, position 0 gives "A" and position 7 gives "K".
            List<String> numbers = new ArrayList<String>();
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


            tobegin_option_number.setText(numbers.get(position).toString());
            tobegin_option_content.setText(list.get(position).getAnswerDescription());
        }
        return view;
    }
    /**
     * For example, calling with 2 and then 5 leaves 2 false and 5 true, with old equal to 5.
     */
    public void setSelectedItem(int item) {
        if (old != -1)
            selected.put(old, false);
        selected.put(item, true);
        old=item;
    }

    /**
     * Formats a date as a four-digit year, month and day joined by hyphens.
     */
    private static String format4(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
