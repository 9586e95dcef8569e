/*
 * Lists the children of the second top-level dictionary entry as selectable text cells on
 * SearchActivity's filter screen. Each bind gives a cell the selected styling (white text) when
 * its child id is in listSearch, and the unselected styling otherwise. A tap passes the id and the
 * cell's TextView to the activity's clickItemCheck. list must hold at least two entries, because
 * the count and every bind index position 1.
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

public class SearchAdapter5 extends BaseAdapter {

    protected static boolean[] checked;
    List<TblBusinessDictionaryModel> list;
    SearchActivity context;
    public static List<String> gv_familys = new ArrayList<String>();
    String reset;
    private List<String> listSearch;
    private boolean listNumNull;
    public SearchAdapter5(List<TblBusinessDictionaryModel> list, SearchActivity context, String reset, List<String> listSearch,boolean listNumNull) {
        this.context = context;
        this.list=list;
        this.reset=reset;
        this.listSearch=listSearch;
        this.listNumNull=listNumNull;

    }

    @Override
    public int getCount() {

        // With fewer than two top-level entries, list.get(1) throws IndexOutOfBoundsException
        // before any row is drawn.
        return  list.get(1).getChildren().size();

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

        // Recycled cells keep their ViewHolder as the view's tag, so only newly inflated cells
        // look up the TextView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.searchadapter, parent, false);
            holder.item = (TextView) convertView.findViewById(R.id.search_adapter_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        select=list.get(1).getChildren().get(position).getBusinessDictionaryId();
        // The if/else right below sets the text color and background on every path. So a cell's
        // final look depends only on listSearch membership: for example, with the reset marker set
        // and the id selected, the cell still ends up white on the selected background.
        if(reset!=null&&reset.equals("重置")){
            holder.item.setTextColor(Color.parseColor("#39a8e6"));
            holder.item.setBackgroundResource(R.mipmap.reservation_false);
        }
        if(listSearch.contains(select)){
            holder.item.setTextColor(Color.parseColor("#ffffff"));
            holder.item.setBackgroundResource(R.mipmap.reservation_true);
        } else {
            holder.item.setTextColor(Color.parseColor("#39a8e6"));
            holder.item.setBackgroundResource(R.mipmap.reservation_false);
        }

        if (list != null) {
            holder.item.setText(list.get(1).getChildren().get(position).getName());
            // The listener is rebound each time so a recycled cell reports the child at its
            // current position. The id is fetched again at click time into the shared field.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select=list.get(1).getChildren().get(position).getBusinessDictionaryId();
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
