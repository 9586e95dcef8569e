/*
 * Shows the choices of one option field, usually in a popup, and records a tap by writing the
 * chosen option's name into the field model at index Id. Each row's click handler hides the
 * keyboard, calls setValue on that model, refreshes this adapter and hides the keyboard again. Id
 * is fixed at construction, so each field needs its own adapter.
 */
package com.melvatec.yxy.yxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.StaffInfoActivity;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.model.TblOrganizationExaminationExtendsModel;

import java.util.List;

public class StaffinfopopupAdapter extends BaseAdapter {
    StaffInfoActivity context;
    /**
     * Row order follows this list, and each position shows that entry's name.
     */
    public List<TblBusinessDictionaryModel> list_options;
    /**
     * Index into list of the field that a tap updates.
     */
    int Id;
    List<TblOrganizationExaminationExtendsModel> list;

    public StaffinfopopupAdapter(StaffInfoActivity context, List<TblBusinessDictionaryModel> list_options, int Id, List<TblOrganizationExaminationExtendsModel> list) {
        this.context = context;
        this.list_options = list_options;
        this.Id = Id;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list_options.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.staffinfo_popup_adapter, parent, false);
            holder.adapter_tvs = (TextView) convertView.findViewById(R.id.staff_info_popup_adapter_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry binds nothing, so a reused row keeps its previous text and click handler.
        if (list_options.get(position) != null) {
            holder.adapter_tvs.setText(list_options.get(position).getName());
            holder.adapter_tvs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    conceal();
                    // The option's display name is stored, not its business dictionary id.
                    list.get(Id).setValue(list_options.get(position).getName());
                    notifyDataSetChanged();
                    conceal();
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView adapter_tvs;
    }

    /**
     * Does nothing when no view has focus, because there is no window token to pass.
     */
    private void conceal() {
        InputMethodManager inputMethod = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = context.getCurrentFocus();
        if (focus != null) {
            inputMethod.hideSoftInputFromWindow(
                    focus.getWindowToken(), 2);
        }
    }
}
