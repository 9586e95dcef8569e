/*
 * Lays out a list of article models two to a row: getCount turns n articles into ceil(n/2) rows,
 * and getView binds article 2*position to the left slot and 2*position+1 to the right. On the last
 * row of an odd-sized list, the right slot is hidden. Each slot shows the cover image through the
 * shared ImageLoader, the title, the keep and read counts, the category, and a keep icon chosen
 * from the isKeep flag. Tapping a cover opens ApproachActivity for that article. A static helper
 * sizes a GridView to the summed height of its rows.
 */
package com.melvatec.yxy.yxl.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.ApproachActivity;
import com.melvatec.yxy.yxl.activity.RelaxActivity;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.views.MyGridView;
import com.brarenor.project.yxy.api.model.TblArticleModel;

import java.util.ArrayList;
import java.util.List;

public class RelaxAdapter extends BaseAdapter {


    RelaxTwoAdapter relaxTwoAdapter = null;

    RelaxActivity context;

    ImageView relax_adapter_image;

    TextView relax_adapter_music;

    TextView relax_adapter_attention;

    TextView relax_adapter_time;

    TextView relax_adapter_classify;

    ImageView relax_adapter_imageview;

    ImageView relax_adapter_image_2;

    private TextView relax_adapter_music_2;

    private TextView relax_adapter_attention_2;

    private TextView relax_adapter_time_2;

    private TextView relax_adapter_classify_2;

    ImageView relax_adapter_imageview_2;

    private TextView relax_pressure;
    private String pressureid = "91ac661b-1457-11e7-be9b-d017c2d0c0b8";
    private TextView relax_improvement;
    private String improvementid = "91ac6417-1457-11e7-be9b-d017c2d0c0b8";
    private TextView relax_movement;
    private String movementid = "91ac6716-1457-11e7-be9b-d017c2d0c0b8";
    private TextView relax_easiness;
    private String easinessid = "91ac6520-1457-11e7-be9b-d017c2d0c0b8";
    private TextView relax_travel;
    private String travelid = "91ac631f-1457-11e7-be9b-d017c2d0c0b8";
    private TextView relax_fatigue;
    private String fatigueid = "91ac6811-1457-11e7-be9b-d017c2d0c0b8";

    ImageView relax_image;

    /**
     * The loader is fetched once per adapter from ImageLoaderManager.getInstance() and reused for
     * every displayImage call in getView.
     */
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();

    private int size = 0;
    /**
     * Starts empty, so getCount returns 0 until setList supplies data. setList keeps the caller's
     * list itself, not a copy, and a null list makes getCount throw.
     */
    List<TblArticleModel> list = new ArrayList<>();

    public void setList(List<TblArticleModel> list) {
        this.list = list;
    }

    public String type = "";

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // Rounds up to whole rows: 4 articles give 4/2 = 2 rows, 5 give 5/2 + 1 = 3 rows with the
        // last row half filled, and an empty list gives 0.
        if (list.size() % 2 == 0) {
            return list.size() / 2;
        } else {
            return list.size() / 2 + 1;
        }
    }

    /**
     * A row holds two articles, so no single item stands for a position and null is returned;
     * getItemId likewise returns 0 for every row.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {
        // A new row inflates relax_adapter_text and caches its views in a ViewHolder stored as the
        // tag, while a recycled row reuses the tagged holder. Any view not set again below
        // therefore keeps the value from the row it showed before.
        ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.relax_adapter_text, parent, false);
            holder.relax_adapter_image_2 = (ImageView) v.findViewById(R.id.relax_adapter_image_2);
            holder.relax_adapter_image = (ImageView) v.findViewById(R.id.relax_adapter_image);
            holder.relax_adapter_imageview = (ImageView) v.findViewById(R.id.relax_adapter_imageview);
            holder.relax_adapter_imageview_2 = (ImageView) v.findViewById(R.id.relax_adapter_imageview_2);
            holder.relax_adapter_music = (TextView) v.findViewById(R.id.relax_adapter_music);
            holder.relax_adapter_music_2 = (TextView) v.findViewById(R.id.relax_adapter_music_2);
            holder.relax_adapter_time = (TextView) v.findViewById(R.id.relax_adapter_time);
            holder.relax_adapter_time_2 = (TextView) v.findViewById(R.id.relax_adapter_time_2);
            holder.relax_adapter_attention = (TextView) v.findViewById(R.id.relax_adapter_attention);
            holder.relax_adapter_attention_2 = (TextView) v.findViewById(R.id.relax_adapter_attention_2);
            holder.relax_adapter_classify = (TextView) v.findViewById(R.id.relax_adapter_classify);
            holder.relax_adapter_classify_2 = (TextView) v.findViewById(R.id.relax_adapter_classify_2);
            holder.rl_adapter_2 = (RelativeLayout) v.findViewById(R.id.rl_adapter_2);
            v.setTag(holder);
        } else {

            holder = (ViewHolder) v.getTag();
        }
        // With an even count every row has two articles, so both slots are bound directly; for
        // example, with 6 articles row 2 binds indexes 4 and 5.
        if (list.size() % 2 == 0) {
            // Only "0" and "1" change the keep icon; any other value leaves whatever icon the
            // reused view last showed, and a null isKeep makes equals throw.
            if (list.get(position * 2).getIsKeep().equals("0")) {
                holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_false);
            } else if (list.get(position * 2).getIsKeep().equals("1")) {
                holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_true);
            }
            if (list.get(position * 2 + 1).getIsKeep().equals("0")) {
                holder.relax_adapter_imageview_2.setImageResource(R.mipmap.faves_item_attention_false);
            } else if (list.get(position * 2 + 1).getIsKeep().equals("1")) {
                holder.relax_adapter_imageview_2.setImageResource(R.mipmap.faves_item_attention_true);
            }
            imageLoader.displayImage(list.get(position * 2).getImageUrl(), holder.relax_adapter_image);
            imageLoader.displayImage(list.get(position * 2 + 1).getImageUrl(), holder.relax_adapter_image_2);
            holder.relax_adapter_music.setText(list.get(position * 2).getArticleTitle());
            holder.relax_adapter_music_2.setText(list.get(position * 2 + 1).getArticleTitle());
            // Prefixing "" hands setText a String, so a numeric count is shown as text instead of
            // being read as a resource id.
            holder.relax_adapter_attention.setText("" + list.get(position * 2).getKeepCount());
            holder.relax_adapter_attention_2.setText("" + list.get(position * 2 + 1).getKeepCount());
            holder.relax_adapter_time.setText("" + list.get(position * 2).getReadCount());
            holder.relax_adapter_time_2.setText("" + list.get(position * 2 + 1).getReadCount());
            holder.relax_adapter_classify.setText(list.get(position * 2).getCategoryName());
            holder.relax_adapter_classify_2.setText(list.get(position * 2 + 1).getCategoryName());
            // Made visible again because a recycled view may come from an odd list's last row,
            // where the right slot was hidden.
            holder.rl_adapter_2.setVisibility(View.VISIBLE);
        } else {
            // For an odd count the last row index equals size/2: with 5 articles, size/2 = 2 and
            // row 2 holds only index 4, because index 5 does not exist.
            if (position == (list.size()) / 2) {
                // Only the second slot is hidden here; the first slot of this row is bound to the
                // last item.
                holder.rl_adapter_2.setVisibility(View.GONE);
                if (list.get(position * 2).getIsKeep().equals("0")) {
                    holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_false);
                } else if (list.get(position * 2).getIsKeep().equals("1")) {
                    holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_true);
                }
                imageLoader.displayImage(list.get(position * 2).getImageUrl(), holder.relax_adapter_image);
                holder.relax_adapter_music.setText(list.get(position * 2).getArticleTitle());
                holder.relax_adapter_attention.setText("" + list.get(position * 2).getKeepCount());
                holder.relax_adapter_time.setText("" + list.get(position * 2).getReadCount());
                holder.relax_adapter_classify.setText(list.get(position * 2).getCategoryName());
            } else {
                // Rows before the last in an odd list are full pairs bound as in the even case;
                // with 5 articles, rows 0 and 1 bind indexes 0–1 and 2–3.
                if (list.get(position * 2).getIsKeep().equals("0")) {
                    holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_false);
                } else if (list.get(position * 2).getIsKeep().equals("1")) {
                    holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_true);
                }
                if (list.get(position * 2 + 1).getIsKeep().equals("0")) {
                    holder.relax_adapter_imageview_2.setImageResource(R.mipmap.faves_item_attention_false);
                } else if (list.get(position * 2 + 1).getIsKeep().equals("1")) {
                    holder.relax_adapter_imageview_2.setImageResource(R.mipmap.faves_item_attention_true);
                }
                imageLoader.displayImage(list.get(position * 2).getImageUrl(), holder.relax_adapter_image);
                imageLoader.displayImage(list.get(position * 2 + 1).getImageUrl(), holder.relax_adapter_image_2);
                holder.relax_adapter_music.setText(list.get(position * 2).getArticleTitle());
                holder.relax_adapter_music_2.setText(list.get(position * 2 + 1).getArticleTitle());
                holder.relax_adapter_attention.setText("" + list.get(position * 2).getKeepCount());
                holder.relax_adapter_attention_2.setText("" + list.get(position * 2 + 1).getKeepCount());
                holder.relax_adapter_time.setText("" + list.get(position * 2).getReadCount());
                holder.relax_adapter_time_2.setText("" + list.get(position * 2 + 1).getReadCount());
                holder.relax_adapter_classify.setText(list.get(position * 2).getCategoryName());
                holder.relax_adapter_classify_2.setText(list.get(position * 2 + 1).getCategoryName());
                holder.rl_adapter_2.setVisibility(View.VISIBLE);
            }
        }
        // A listener is attached on every bind, replacing the one from the view's earlier use, so
        // a tap opens the article this row now shows. It reads the list at tap time through the
        // captured position.
        holder.relax_adapter_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = list.get(position * 2).getArticleId();
                String name = list.get(position * 2).getArticleTitle();
                // The intent is built on the parent's context and carries the article id, the
                // title under both "name" and "title", and the absolute list index 2*position.
                Intent intent = new Intent(parent.getContext(), ApproachActivity.class);
                Log.e("articleId", list.get(position * 2).getArticleId());
                intent.putExtra("articleId", id);
                intent.putExtra("name", name);
                intent.putExtra("position", position * 2);
                intent.putExtra("title", list.get(position * 2).getArticleTitle());
                parent.getContext().startActivity(intent);

            }
        });
        // The right image gets the same handling for index 2*position+1; on the last row of an odd
        // list this slot is GONE, so it receives no taps.
        holder.relax_adapter_image_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = list.get(position * 2 + 1).getArticleId();
                String name = list.get(position * 2 + 1).getArticleTitle();
                Intent intent = new Intent(parent.getContext(), ApproachActivity.class);
                Log.e("articleId", list.get(position * 2 + 1).getArticleId());
                intent.putExtra("articleId", id);
                intent.putExtra("name", name);
                intent.putExtra("position", position * 2 + 1);
                intent.putExtra("title", list.get(position * 2 + 1).getArticleTitle());
                parent.getContext().startActivity(intent);
            }
        });
        return v;
    }


    /**
     * Caches the views looked up once per inflated row; getView fills only the slot views and
     * rl_adapter_2, so the other fields stay null.
     */
    class ViewHolder {
        private RelativeLayout rl_adapter_2;
        MyGridView mygridview;
        ImageView relax_adapter_image;
        TextView relax_adapter_music;
        TextView relax_adapter_attention;
        TextView relax_adapter_time;
        TextView relax_adapter_classify;
        ImageView relax_adapter_imageview;
        ImageView relax_adapter_image_2;
        private TextView relax_adapter_music_2;
        private TextView relax_adapter_attention_2;
        private TextView relax_adapter_time_2;
        private TextView relax_adapter_classify_2;
        ImageView relax_adapter_imageview_2;
        ImageView relax_image;
        ImageView relax_relative;
        LinearLayout li_add;
        MyGridView myGridView;
        private TextView relax_improvement;
        private TextView relax_movement;
        private TextView relax_easiness;
        private TextView relax_travel;
        private TextView relax_fatigue;
        private TextView relax_pressure;

    }

    /**
     * Sets a GridView's height to fit its content by measuring adapter positions 0, 4, 8 and so on
     * and summing their heights; with no adapter it returns without change.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {

            return;
        }
        int totalHeight = 0;
        // 每行4列，只测量每行第一个子项
        int col = 4;
        // For 10 items the loop measures positions 0, 4 and 8, giving three row heights.
        for (int i = 0; i < listAdapter.getCount(); i += col) {
            // Null is passed as the recycled view, so a fresh item is inflated for each measured
            // row; measure(0, 0) passes MeasureSpec.UNSPECIFIED on both axes, so the item reports
            // its natural size.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 累加每行的高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // The cast only succeeds when the grid's layout params are MarginLayoutParams, otherwise a
        // ClassCastException is thrown. params and mlp are the same object, so the margins go out
        // together with the new height.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;

        // Margins are in pixels, 10 on every side, and setLayoutParams below asks the grid to lay
        // out again with the new height.
        mlp.setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }
}
