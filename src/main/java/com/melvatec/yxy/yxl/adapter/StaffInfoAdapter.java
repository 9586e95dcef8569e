/*
 * Binds each examination field of the staff-info list to a row holding a label and a text box, and
 * writes what the user types back into that field's model. getView first looks up the user's saved
 * answer in search2 by dictionary id, then applies per-field rules in a fixed order: name, sex and
 * unit rows by business dictionary id, then option rows, then free-text rows. A later step can
 * overwrite the text set by an earlier one. Each reused row keeps one TextWatcher in its holder;
 * it is detached at the start of binding and attached again at the end.
 */
package com.melvatec.yxy.yxl.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.StaffInfoActivity;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.model.TblOrganizationExaminationExtendsModel;
import com.brarenor.project.yxy.api.model.TblUserDictionaryValueModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StaffInfoAdapter extends BaseAdapter {

    StaffInfoActivity context;
    /**
     * Positions index this list and search.getList() alike in getView, so both lists must hold the
     * same fields in the same order.
     */
    public List<TblOrganizationExaminationExtendsModel> list;

    /**
     * Compared with each row's business dictionary id to choose the three special branches in
     * getView.
     */
    String nameId = "dd54cb4a-4600-11e7-828c-d017c2d0c0b8";
    String sexId = "dd54cfd8-4600-11e7-828c-d017c2d0c0b8";
    String unitId = "dd54d81b-4600-11e7-828c-d017c2d0c0b8";
    private String name;
    private String sex;
    private String OrganizationName;
    /**
     * User dictionary value ids compared with the sex entry in searchlist to pick the displayed
     * text.
     */
    public String men = "4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8";
    public String women = "6a19ffc4-19ac-11e7-be9b-d017c2d0c0b8";

    /**
     * search2 holds the saved answers read in the first pass of getView, searchlist feeds the
     * name, sex and unit branches, and search supplies the options for each position.
     */
    SearchListResponse<TblUserDictionaryValueModel> search2;
    private List<TblUserDictionaryValueModel> searchlist;
    SearchListResponse<TblOrganizationExaminationExtendsModel> search;


    public StaffInfoAdapter(StaffInfoActivity context, List<TblOrganizationExaminationExtendsModel> list, SearchListResponse<TblUserDictionaryValueModel> search2, List<TblUserDictionaryValueModel> searchlist, SearchListResponse<TblOrganizationExaminationExtendsModel> search) {
        this.context = context;
        this.list = list;
        this.search2 = search2;
        this.searchlist = searchlist;
        this.search = search;
    }

    @Override
    public int getCount() {
        // Row count follows list, not search's list, so search must have at least this many
        // entries.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolders holder = null;
        if (convertView == null) {
            holder = new ViewHolders();
            convertView = LayoutInflater.from(context).inflate(R.layout.staffinfo_adapter, parent, false);
            holder.adapter_tv = (TextView) convertView.findViewById(R.id.staff_info_adapter_tv);
            holder.adapter_edit = (EditText) convertView.findViewById(R.id.staff_info_adapter_edit);
            holder.inputType = holder.adapter_edit.getInputType();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolders) convertView.getTag();
        }
        // The old watcher captured the position this view was last bound to, so any setText below
        // would otherwise write into that other row's model.
        if (holder.watcher != null) {
            holder.adapter_edit.removeTextChangedListener(holder.watcher);
        }
        //显示选中的情况//
        if (search2.getList() != null) {
            for (int i = 0; i < search2.getList().size(); i++) {
                if (search2.getList().get(i).getDictionaryId().equals(search.getList().get(position).getDictionaryId())) {
                    if (search2.getList().get(i).getValue() != null) {
                        if (search.getList().get(position).getOptions() != null) {
                            for (int k = 0; k < search.getList().get(position).getOptions().size(); k++) {
                                // When no option id matches, the box keeps whatever text it
                                // already had.
                                if (search2.getList().get(i).getValue().equals(search.getList().get(position).getOptions().get(k).getBusinessDictionaryId())) {
                                    holder.adapter_edit.setText(search.getList().get(position).getOptions().get(k).getName());
                                    break;
                                }
                            }
                        } else {
                            holder.adapter_edit.setText(search2.getList().get(i).getValue());
                        }
                    } else if (search.getList().get(position).getOptions() != null) {
                        holder.adapter_edit.setHint("请选择" + list.get(position).getName());
                    } else {
                        holder.adapter_edit.setText("请输入" + list.get(position).getName());
                    }
                    break;
                }
            }
        }
        // The watcher is attached after the row's text is set, and detached again before the
        // view is bound to another position.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text is stored, so clearing the box leaves the model's previous
                // value in place.
                if (!s.toString().equals("") && s.toString() != null) {
                    list.get(position).setValue(s.toString());
                    // Refreshing the list from inside the watcher rebinds rows; watchers are
                    // detached while a row is bound.
                    notifyDataSetChanged();
                }
            }
        };
        // Reset before the branches because only the option branch below changes the input type.
        holder.adapter_edit.setInputType(holder.inputType);
        holder.adapter_tv.setText(list.get(position).getName());
        // The branches are tried in order and only the first match runs. A row whose name is null
        // skips the name, sex and unit branches.
        if (list.get(position).getName()!=null&&list.get(position).getBusinessDictionaryId().equals(nameId)) {
            holder.adapter_edit.setText(name);
            if(searchlist!=null){
                for (int i = 0; i <searchlist.size() ; i++) {
                    if (searchlist.get(i).getDictionaryId().equals(nameId)){
                        holder.adapter_edit.setText(name);
                    }
                }
            }
        }else if (list.get(position).getName()!=null&&list.get(position).getBusinessDictionaryId().equals(sexId)){
            holder.adapter_edit.setText(sex);
            if(searchlist!=null) {
                for (int i = 0; i <searchlist.size() ; i++) {
                    if (searchlist.get(i).getDictionaryId().equals(sexId)){
                        // If several sex entries exist, the last one checked sets the text. Value
                        // ids that are neither men nor women keep the text set from sex.
                        if (searchlist.get(i).getUserDictionaryValueId().equals(men)){
                            holder.adapter_edit.setText("男");
                        }else if (searchlist.get(i).getUserDictionaryValueId().equals(women)){
                            holder.adapter_edit.setText("女");
                        }
                    }
                }
            }
        }else if (list.get(position).getName()!=null&&list.get(position).getBusinessDictionaryId().equals(unitId)){
            // When OrganizationName is null or empty the unit row is left as is, showing text from
            // the search2 pass or from the reused view.
            if (OrganizationName!=null&&!OrganizationName.equals("")){
                holder.adapter_edit.setText(OrganizationName);
                if(searchlist!=null) {
                    for (int i = 0; i <searchlist.size() ; i++) {
                        if (searchlist.get(i).getDictionaryId().equals(unitId)){
                            holder.adapter_edit.setText(OrganizationName);
                        }
                    }
                }
            }
        }
        else if (list.get(position).getOptions() != null && list.get(position).getOptions().size() > 0) {
            List<TblBusinessDictionaryModel> list_options = list.get(position).getOptions();
            //输入框不可编辑
            holder.adapter_edit.setInputType(InputType.TYPE_NULL);
            // A value equal to the field name counts as unanswered. With name "Grade" and value
            // "Grade", the hint reads "请选择Grade". With value "A", the box shows "A".
            if (!list.get(position).getName().equals(list.get(position).getValue())) {
                holder.adapter_edit.setText(list.get(position).getValue());
            } else {
                holder.adapter_edit.setHint("请选择" + list.get(position).getValue());
            }
        }
        else {
            if (!list.get(position).getName().equals(list.get(position).getValue())) {
                holder.adapter_edit.setText(list.get(position).getValue());
            } else {
                holder.adapter_edit.setHint("请输入" + list.get(position).getValue());
                // Only this one dictionary id gets a key listener that limits entry to the digits
                // 0 to 9.
                if (list.get(position).getDictionaryId()!=null&&list.get(position).getDictionaryId().equals("dd55b7a7-4600-11e7-828c-d017c2d0c0b8")){
                    holder.adapter_edit.setHint("请输入" + list.get(position).getValue());
                    //使输入框只能输入数字//
                        String digists = "0123456789";
                        holder.adapter_edit.setKeyListener(DigitsKeyListener.getInstance(digists));
                }
            }
        }
        // Attached last so none of the setText calls made during binding reach the watcher.
        holder.adapter_edit.addTextChangedListener(holder.watcher);
        return convertView;
    }

    /**
     * Cached in the row view's tag. It carries the current watcher and the layout's default input
     * type across rebinds.
     */
    class ViewHolders {
        private TextView adapter_tv;
        private EditText adapter_edit;
        private TextWatcher watcher;
        private int inputType;
    }
    /**
     * Formats a date as a four-digit year, month and day joined by hyphens, using the default
     * locale and time zone.
     */
    private String format4(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Hides the soft keyboard from the window of whichever view currently has focus in the
     * activity.
     */
    private void conceal() {
        InputMethodManager inputMethod = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.hideSoftInputFromWindow(
                context.getCurrentFocus().getWindowToken(), 2);

    }
}
