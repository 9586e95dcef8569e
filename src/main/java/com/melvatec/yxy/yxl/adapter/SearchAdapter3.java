/*
 * Shows one selectable text cell per top-level business-dictionary entry on SearchActivity's
 * filter screen. Each bind checks the entry's id against the listSearch given to the constructor
 * to choose selected or unselected styling. Each cell's click passes that id and the cell's
 * TextView to the activity's clickItemCheck. The adapter never modifies listSearch itself, so the
 * styling set here changes only when rows are bound again.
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

public class SearchAdapter3 extends BaseAdapter {

    protected static boolean[] checked;
    List<TblBusinessDictionaryModel> list;
    SearchActivity context;
    public static List<String> gv_genre = new ArrayList<String>();
    String reset;
    private List<String> listSearch;
    private boolean listNumNull;
    /**
     * When reset equals the reset marker literal, the unselected style is applied before the
     * membership check. listSearch must be non-null, because every bind calls contains on it.
     */
    public SearchAdapter3(List<TblBusinessDictionaryModel> list, SearchActivity context,String reset,List<String> listSearch,boolean listNumNull) {
        this.context = context;
        this.list=list;
        this.reset=reset;
        this.listSearch=listSearch;
        this.listNumNull=listNumNull;

    }

    @Override
    public int getCount() {

        // One row per top-level entry, so list must be non-null before the adapter is attached to
        // a view.
        return  list.size();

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
            // The cell is inflated with the parent for layout params but not attached, because the
            // AdapterView adds the returned view itself. The holder is stored as the view's tag,
            // so recycled cells skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.searchadapter, parent, false);
            holder.item = (TextView) convertView.findViewById(R.id.search_adapter_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String select=list.get(position).getBusinessDictionaryId();
        // The reset styling is applied first, so the selected styling below can override it for
        // chosen ids. Cells that are not selected always get the reset styling, so recycled cells
        // do not keep the colors they had before.
        if(reset!=null&&reset.equals("重置") || !listSearch.contains(select)){
            holder.item.setTextColor(Color.parseColor("#39a8e6"));
            holder.item.setBackgroundResource(R.mipmap.reservation_false);
        }

        if(listSearch.contains(select)){
            holder.item.setTextColor(Color.parseColor("#ffffff"));
            holder.item.setBackgroundResource(R.mipmap.reservation_true);
        }
        if (list != null) {
            holder.item.setText(list.get(position).getName());
            // A new listener is set on every bind, so a recycled cell reports the position it
            // shows now rather than the one it was created for. The id is read again from list at
            // click time.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String select=list.get(position).getBusinessDictionaryId();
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
