/*
 * Lists the children of the first top-level dictionary entry as selectable text cells for
 * SearchActivity's filter screen. Binding styles each cell by whether its child id is in
 * listSearch. A click passes that id and the cell's TextView to the activity's clickItemCheck.
 * list must hold at least one entry with a non-null children list, because the count and every
 * bind both go through list.get(0).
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

public class SearchAdapter4 extends BaseAdapter {

    protected static boolean[] checked;
    List<TblBusinessDictionaryModel> list;
    SearchActivity context;
    public static List<String> gv_persona = new ArrayList<String>();
    String reset;
    private List<String> listSearch;
    private boolean listNumNull;
    public SearchAdapter4(List<TblBusinessDictionaryModel> list, SearchActivity context,String reset,List<String> listSearch,boolean listNumNull) {
        this.context = context;
        this.list=list;
        this.reset=reset;
        this.listSearch=listSearch;
        this.listNumNull=listNumNull;

    }

    @Override
    public int getCount() {

        // The row count is the size of the first entry's children list. An empty list throws
        // IndexOutOfBoundsException here.
        return  list.get(0).getChildren().size();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    private String select;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.searchadapter, parent, false);
            holder.item = (TextView) convertView.findViewById(R.id.search_adapter_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is stored in the instance field, which the click handler also overwrites, so the
        // field holds whichever id was bound or clicked last. The styling below reads it straight
        // away, before any other bind can change it.
        select=list.get(0).getChildren().get(position).getBusinessDictionaryId();
        // Unselected styling goes first, for a reset or for ids not in listSearch. Members then
        // switch to the selected styling, so a selected id still ends up highlighted during a
        // reset.
        if((reset!=null&&reset.equals("重置"))||!listSearch.contains(select)){
            holder.item.setTextColor(Color.parseColor("#39a8e6"));
            holder.item.setBackgroundResource(R.mipmap.reservation_false);
        }
        if(listSearch.contains(select)){
            holder.item.setTextColor(Color.parseColor("#ffffff"));
            holder.item.setBackgroundResource(R.mipmap.reservation_true);
        }

        if (list != null) {
            holder.item.setText(list.get(0).getChildren().get(position).getName());
            // The listener is replaced on every bind, so a recycled cell acts for its current
            // position. It passes both the id and the TextView, so the activity can restyle the
            // cell directly.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select=list.get(0).getChildren().get(position).getBusinessDictionaryId();
                    context.clickItemCheck(select,holder.item);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView item;
    }


}
