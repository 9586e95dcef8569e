/*
 * Lists counselor quotations from a ReservationBaseResponse for ReservationActivity and writes a
 * price into the activity's static face_money, both while rows are bound and when one is tapped.
 * The price rule depends on which fixed category id consulting holds, on whether organizationId is
 * set, and for the self category on isFree. Rules run in a fixed sequence, and later matches
 * overwrite face_money. Since every bind writes face_money, the last row bound sets the shown
 * price until a tap. A tap also records the choice in money and Ids, fills et_select and hides the
 * dropdown views.
 */
package com.melvatec.yxy.yxl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.ReservationActivity;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.response.ReservationBaseResponse;

public class SelectsAdapter extends BaseAdapter{


   /**
    * Source of the rows. getCount reads getCounselorQuotations() directly, so that must return
    * non-null before the adapter is attached.
    */
   ReservationBaseResponse list;
   ReservationActivity context;
    String consult="d2cc2e58-2633-11e7-a454-d017c2d0c0b8";
    public String consulting="2f04a210-2675-11e7-a454-d017c2d0c0b8";
    /**
     * Fixed category ids compared with consulting to pick a price rule. The self, parents, mate
     * and children rules apply only when organizationId is non-blank.
     */
    private String self_consultId="2f04a210-2675-11e7-a454-d017c2d0c0b8";
    private String parents_consultId="7018b765-2675-11e7-a454-d017c2d0c0b8";
    private String mate_consultId="7018baa9-2675-11e7-a454-d017c2d0c0b8";
    private String children_consultId="7018bbe2-2675-11e7-a454-d017c2d0c0b8";
    private String else_consultId="6cfabd27-2675-11e7-a454-d017c2d0c0b8";
    /**
     * Static, so the last tapped quotation id is shared by every SelectsAdapter instance and
     * outlives this one.
     */
    public static String Ids;
    private String organizationId;
    public String money=null;
    /**
     * Set only by the tap handler, to the category id it matched. getView reads it, so before any
     * tap it is null and getView's organization-plus-other rule cannot match.
     */
    private String consultings;
    public int size;
    private String indexs;
    private String isFree;


    /**
     * When isFree equals "1", the self category costs 0 instead of a multiplied price.
     */
    public SelectsAdapter(ReservationActivity context, ReservationBaseResponse list, String organizationId, String consulting, String indexs,String isFree) {

        this.consulting=consulting;
        this.list=list;
        this.context = context;
        this.organizationId=organizationId;
        this.indexs=indexs;
        this.isFree=isFree;
    }

    @Override
    public int getCount() {
        return list.getCounselorQuotations().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    String popup;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.select_item, parent, false);
            holder.item_rl = (RelativeLayout) convertView.findViewById(R.id.select_item_rl);
            holder.item1 = (TextView) convertView.findViewById(R.id.select_item_tv1);
            convertView.setTag(holder);
        } else
            {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.getCounselorQuotations()!=null)
        {
            holder.item1.setText(list.getCounselorQuotations().get(position).getName());
            // Other category: the price is the raw quotation value. The self check just below
            // writes the same value again in its else branch.
            if (else_consultId != null && else_consultId.equals(consulting)) {
                ReservationActivity.face_money.setText(list.getCounselorQuotations().get(position).getValue());
            }
            //自己
            if (organizationId != null && !organizationId.trim().equals("") && self_consultId.equals(consulting)) {
                //自己，并且可免费体检
                if (isFree != null && isFree.equals("1")) {
                    ReservationActivity.face_money.setText("0");
                } else {
                    // Unit price times the count in tv_digit: value "200" with tv_digit "3" gives
                    // "600". Integer.valueOf throws NumberFormatException if either text is not a
                    // whole number, such as an empty one. The int product wraps past
                    // Integer.MAX_VALUE.
                    String moneys = list.getCounselorQuotations().get(position).getValue();
                    int b = Integer.valueOf(moneys);
                    int index = Integer.valueOf(ReservationActivity.tv_digit.getText().toString().trim());
                    int i = b * index;
                    ReservationActivity.face_money.setText("" + i);
                }
            } else {
                // Every case except self with an organization lands here first, so the rules that
                // follow can only overwrite this raw value.
                ReservationActivity.face_money.setText(list.getCounselorQuotations().get(position).getValue());
            }
            //父母
            if (organizationId != null && !organizationId.trim().equals("") && parents_consultId.equals(consulting)) {
                // Parents, mate and children with a non-blank organization all replace the raw
                // value with 0.
                ReservationActivity.face_money.setText("0");
            }
            //配偶
            if (organizationId != null && !organizationId.trim().equals("") && mate_consultId.equals(consulting)) {
                ReservationActivity.face_money.setText("0");
            }
            //孩子
            if (organizationId != null && !organizationId.trim().equals("") && children_consultId.equals(consulting)) {
                ReservationActivity.face_money.setText("0");
            }

            //存在组织id值&&其他
            if (organizationId != null && !organizationId.toString().trim().equals("") && else_consultId != null && else_consultId.equals(consultings)) {
                // Reached only after a tap has set consultings to the other id. The bound price
                // then becomes value times tv_digit.
                String moneys = list.getCounselorQuotations().get(position).getValue();
                int b = Integer.valueOf(moneys);
                int index = Integer.valueOf(ReservationActivity.tv_digit.getText().toString().trim());
                int i = b * index;
                ReservationActivity.face_money.setText("" + i);
            }
            //不存在组织id值组织
            if (organizationId == null || organizationId.equals("")) {
                // This rule counts only null or an exact empty string as missing. An
                // organizationId of spaces skips this rule and every organization rule, so it
                // keeps the raw value.
                ReservationActivity.face_money.setText(list.getCounselorQuotations().get(position).getValue());
            }

        }






        // The tap rules run in the same overwrite-by-order way as binding, and they also record
        // the matched category in consultings.
        holder.item_rl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // money is public and Ids is static, so code outside this method can read the last
                // tapped price text and id.
                money=list.getCounselorQuotations().get(position).getValue();
                Ids=list.getCounselorQuotations().get(position).getBusinessDictionaryId();

                //其他
                if (organizationId != null&&else_consultId != null&&else_consultId.equals(consulting)) {
                    // This condition needs only a non-null organizationId, so it runs for an empty
                    // one as well. With a non-blank organization, the rule further down replaces
                    // this raw value.
                    consultings=else_consultId;
                    ReservationActivity.face_money.setText(list.getCounselorQuotations().get(position).getValue());
                }
                //自己
                if (organizationId != null && !organizationId.toString().trim().equals("") && self_consultId.equals(consulting)) {
                    consultings=self_consultId;
                    //自己，并且可免费体检
                    if (isFree != null && isFree.equals("1")) {
                        ReservationActivity.face_money.setText("0");
                    } else {
                        String moneys = list.getCounselorQuotations().get(position).getValue();
                        int b = Integer.valueOf(moneys);
                        int index = Integer.valueOf(ReservationActivity.tv_digit.getText().toString().trim());
                        int i = b * index;
                        ReservationActivity.face_money.setText("" + i);
                    }
                }

                //父母
                if (organizationId != null && !organizationId.toString().trim().equals("") && parents_consultId.equals(consulting)) {
                    consultings=parents_consultId;
                    ReservationActivity.face_money.setText("0");
                }
                //配偶
                if (organizationId != null && !organizationId.toString().trim().equals("") && mate_consultId.equals(consulting)) {
                    consultings=mate_consultId;
                    ReservationActivity.face_money.setText("0");
                }
                //孩子
                if (organizationId != null && !organizationId.toString().trim().equals("") && children_consultId.equals(consulting)) {
                    consultings=children_consultId;
                    ReservationActivity.face_money.setText("0");
                }
                //不存在组织id值组织
                if (organizationId == null || organizationId.equals("")) {
                    ReservationActivity.face_money.setText(list.getCounselorQuotations().get(position).getValue());
                }


                //存在组织id值&&其他
                if (organizationId != null && !organizationId.toString().trim().equals("") && else_consultId.equals(consulting)) {
                    // Overwrites the raw price set above for the other category: value "150" with
                    // tv_digit "2" shows "300".
                    String moneys = list.getCounselorQuotations().get(position).getValue();
                    int b = Integer.valueOf(moneys);
                    int index = Integer.valueOf(ReservationActivity.tv_digit.getText().toString().trim());
                    int i = b * index;
                    ReservationActivity.face_money.setText("" + i);
                }
                //不存在组织id值组织
                if (organizationId == null || organizationId.equals("")) {
                    // Runs after the raw-value rule with the same condition. So with no
                    // organization a tap always shows value times tv_digit, while binding shows
                    // the raw value.
                    String moneys = list.getCounselorQuotations().get(position).getValue();
                    int b = Integer.valueOf(moneys);
                    int index = Integer.valueOf(ReservationActivity.tv_digit.getText().toString().trim());
                    int i = b * index;
                    ReservationActivity.face_money.setText("" + i);
                }



                // Closes the dropdown: shows the chosen name in et_select and hides both the list
                // and the image view.
                ReservationActivity.et_select.setText(list.getCounselorQuotations().get(position).getName());
                ReservationActivity.select_listview.setVisibility(View.GONE);
                ReservationActivity.reservation_imageview.setVisibility(View.GONE);
                ReservationActivity.reservation_imageview.setVisibility(View.GONE);

            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView item1, item2;
        RelativeLayout item_rl;

    }
}
