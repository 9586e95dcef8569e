/*
 * Shows the children of the third top-level dictionary entry as selectable text cells for
 * SearchActivity's filter screen. Binding styles each cell from listSearch membership alone,
 * because an if/else covers both outcomes. A tap forwards the child's id and its TextView to the
 * activity's clickItemCheck. list needs at least three entries, since getCount and getView both
 * index position 2.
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

public class SearchAdapter6 extends BaseAdapter {

    protected static boolean[] checked;
    List<TblBusinessDictionaryModel> list;
    SearchActivity context;
    public static List<String> gv_workplace = new ArrayList<String>();
    String reset;
    private List<String> listSearch;
    private boolean listNumNull;
    public SearchAdapter6(List<TblBusinessDictionaryModel> list, SearchActivity context,String reset,List<String> listSearch,boolean listNumNull) {
        this.context = context;
        this.list=list;
        this.reset=reset;
        this.listSearch=listSearch;
        this.listNumNull=listNumNull;

    }

    @Override
    public int getCount() {

        // Count of children under the third top-level entry. With fewer than three entries,
        // list.get(2) throws IndexOutOfBoundsException.
        return  list.get(2).getChildren().size();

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
            // Inflated without attaching, because the AdapterView attaches the returned cell. The
            // tagged holder lets later binds reuse the TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.searchadapter, parent, false);
            holder.item = (TextView) convertView.findViewById(R.id.search_adapter_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        select=list.get(2).getChildren().get(position).getBusinessDictionaryId();
        // The membership if/else below always sets both the color and the background afterwards.
        // So this reset block never decides the final style: a selected id under reset still shows
        // the selected background.
        if(reset!=null&&reset.equals("重置")){
            holder.item.setTextColor(Color.parseColor("#39a8e6"));
            holder.item.setBackgroundResource(R.mipmap.reservation_false);
        }
        if(listSearch.contains(select)){
                holder.item.setTextColor(Color.parseColor("#ffffff"));
                holder.item.setBackgroundResource(R.mipmap.reservation_true);
        }else{
            holder.item.setTextColor(Color.parseColor("#39a8e6"));
            holder.item.setBackgroundResource(R.mipmap.reservation_false);
        }

        if (list != null) {
            holder.item.setText(list.get(2).getChildren().get(position).getName());
            // A fresh listener per bind keeps recycled cells tied to the right child. The id is
            // re-read at tap time before it goes to clickItemCheck.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    select=list.get(2).getChildren().get(position).getBusinessDictionaryId();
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
