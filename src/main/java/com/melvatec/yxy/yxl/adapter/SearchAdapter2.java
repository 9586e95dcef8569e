/*
 * Presents dictionary entries as selectable text items for SearchActivity, styling an entry as
 * selected when its business dictionary id appears in listSearch. Each getView resets the item's
 * style, applies the selected look on a match, sets the name and attaches a click listener. The
 * listener leaves the decision to SearchActivity.clickItemCheck, passing the entry's id and the
 * TextView to restyle. Since listSearch is stored by reference, the activity's changes to it show
 * on the next bind.
 */
package com.melvatec.yxy.yxl.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.SearchActivity;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter2 extends BaseAdapter {

    /**
     * One static list, shared by every SearchAdapter2 and kept across instances.
     */
    public static List<String> gv_object = new ArrayList<String>();

    List<TblBusinessDictionaryModel> list;
    SearchActivity context;


    protected static boolean[] checked;
    String reset;
    private String select;
    private List<String> listSearch;
    private boolean listNumNull;

    public SearchAdapter2(List<TblBusinessDictionaryModel> list, SearchActivity context, String reset, List<String> listSearch, boolean listNumNull) {
        this.context = context;
        this.list = list;
        this.reset = reset;
        this.listSearch = listSearch;
        this.listNumNull = listNumNull;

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

    /**
     * The styling is reset to the unselected style before binding, so a recycled view does not
     * keep its last colours; the branches below then apply.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Looked up from list before anything else, so list must hold at least position + 1
        // entries.
        String select = list.get(position).getBusinessDictionaryId();


        if (convertView == null) {

            holder = new ViewHolder();


            convertView = LayoutInflater.from(context).inflate(R.layout.searchadapter, parent, false);

            holder.item = (TextView) convertView.findViewById(R.id.search_adapter_item);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item.setTextColor(Color.parseColor("#39a8e6"));
        holder.item.setBackgroundResource(R.mipmap.reservation_false);
        if (reset != null) {
            if (reset.equals("重置")) {
                holder.item.setTextColor(Color.parseColor("#39a8e6"));
                holder.item.setBackgroundResource(R.mipmap.reservation_false);
            }
        }
        // When listSearch holds an entry's id, that row ends up white on the selected background
        // even after the unselected style set above.
        if (listSearch.contains(select) == true) {
            holder.item.setTextColor(Color.parseColor("#ffffff"));
            holder.item.setBackgroundResource(R.mipmap.reservation_true);
        }
        if (list != null) {


            holder.item.setText(list.get(position).getName());
            final ViewHolder finalHolder = holder;
            // A fresh listener per bind ties the recycled view to its current position; the id is
            // looked up again from list when tapped.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String select = list.get(position).getBusinessDictionaryId();
                    context.clickItemCheck(select, finalHolder.item);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {

        TextView item;

    }

}
