/*
 * Shows a relaxation screen: a list header holds eight category buttons, and below it each list
 * row shows two articles side by side. data() fetches one page of articles on a background thread,
 * hands the response to the UI thread, and posts a message to mhandler, which calls setData to
 * merge the page into list_page and refresh RelaxAdapter. pageIndex is shared by all of these:
 * onLoadMore raises it before fetching, and a failed or empty fetch lowers it again. Tapping an
 * article opens ApproachActivity for a result, and onActivityResult copies the returned read count
 * and keep flag back into list_page.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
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
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.bean.ItemModel;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.MyGridView;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 放松心情页
 */
public class RelaxActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Holds the activity itself so that the inner adapter and its click listeners can build
     * intents and call startActivityForResult on it.
     */
    RelaxActivity context;
    private ImageView title2_image;
    private ImageView back;
    private XListView gridview;
    private TextView title_name;
    private TextView relax_pressure, relax_release, relax_irritability, relax_loneliness, relax_anger;
    private ImageView relax_image;
    // 压力缓解
    private String pressureId = "91ac631f-1457-11e7-be9b-d017c2d0c0b8";
    // 焦虑释放
    private String releaseId = "91ac6417-1457-11e7-be9b-d017c2d0c0b8";
    // 解除烦躁
    private String irritabilityId = "91ac6520-1457-11e7-be9b-d017c2d0c0b8";
    // 摆脱孤独
    private String lonelinessId = "91ac661b-1457-11e7-be9b-d017c2d0c0b8";
    // 远离悲伤
    private String sadnessId = "91ac6716-1457-11e7-be9b-d017c2d0c0b8";
    // 平息愤怒
    private String angerId = "91ac6811-1457-11e7-be9b-d017c2d0c0b8";
    /**
     * Category ID sent to FatigueActivity by the meditation button; the next ID is sent by the
     * think button, in the same way as the IDs above.
     */
    private String meditationId = "ac2afcbb-62bf-11e7-9749-d017c2d0c0b8";
    private String thinkId = "ac2e0ccc-62bf-11e7-9749-d017c2d0c0b8";

    /**
     * Single adapter instance; setData and onActivityResult call notifyDataSetChanged on it after
     * changing list_page.
     */
    RelaxAdapter adapter;
    /**
     * Static, so one value is shared by every instance and outlives a single activity; onCreate
     * resets it on each creation.
     */
    public static int position = -1;
    public static String articleId_str = "";
    /**
     * Copied into every request model built by data().
     */
    String articleId;
    private TextView tv_hot, tv_recommend, tv_collection, tv_newest;
    private RelativeLayout newest_rl, collection_rl, hot_rl;
    private ImageView image_newest, image_collection, image_hot;
    private TextView relax_sadness, relax_meditation, relax_think;
    /**
     * Read from shared preferences in onCreate, before any request, and sent with every page
     * request.
     */
    String userId;
    /**
     * 1-based page number. data() reads it inside the worker thread when the request is built, so
     * its value at that moment decides which page is asked for.
     */
    int pageIndex = 1;// 当前页
    /**
     * Page size sent to the server; setData's slicing uses a literal 10 for the same quantity.
     */
    int pageSize = 10;

    /**
     * Written on the worker thread and read on the UI thread by the posted runnable and by
     * mhandler.
     */
    SearchListResponse searchListResponse;
    /**
     * Items of the latest response, set on the UI thread just before the handler message is sent.
     */
    List<TblArticleModel> list = null;
    /**
     * Accumulated articles that the adapter shows, two per row; click handlers and
     * onActivityResult index into it directly.
     */
    List<TblArticleModel> list_page = new ArrayList<TblArticleModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relax);

        context = this;

        // Must run before data(), because the request model copies userId.
        userId = GMZSharedPreference.getUserId(context);

        back = (ImageView) findViewById(R.id.title2_back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title2_name);
        title_name.setText("放松心情");
        title2_image = (ImageView) findViewById(R.id.title2_rl_image);
        title2_image.setOnClickListener(this);

        // Clears the static values left by an earlier instance of this activity.
        position = -1;
        articleId_str = "";
        gridview = (XListView) findViewById(R.id.relax_gridview);
        gridview.setXListViewListener(this);
        // Pull-to-refresh is off and only load-more is on, so onLoadMore is the usual way more
        // pages arrive.
        gridview.setPullRefreshEnable(false);// 设置刷新
        gridview.setPullLoadEnable(true);// 设置更多，是否可以加载更多

        List<ItemModel> itemModels = new ArrayList<ItemModel>();
        ItemModel itemModel = new ItemModel(0, null);
        ItemModel itemModel_2 = new ItemModel(1, null);
        itemModels.add(itemModel);
        itemModels.add(itemModel_2);

        // The inflated header holds the category buttons; its click listeners are wired here,
        // before the header is attached to the list.
        View headView = LayoutInflater.from(this).inflate(R.layout.headview_rex, null);
        relax_image = (ImageView) headView.findViewById(R.id.relax_image);
        relax_pressure = (TextView) headView.findViewById(R.id.relax_pressure);
        relax_pressure.setOnClickListener(this);
        relax_release = (TextView) headView.findViewById(R.id.relax_release);
        relax_release.setOnClickListener(this);
        relax_irritability = (TextView) headView.findViewById(R.id.relax_irritability);
        relax_irritability.setOnClickListener(this);
        relax_loneliness = (TextView) headView.findViewById(R.id.relax_loneliness);
        relax_loneliness.setOnClickListener(this);
        relax_anger = (TextView) headView.findViewById(R.id.relax_anger);
        relax_anger.setOnClickListener(this);
        relax_sadness = (TextView) headView.findViewById(R.id.relax_sadness);
        relax_sadness.setOnClickListener(this);
        relax_meditation = (TextView) headView.findViewById(R.id.relax_meditation);
        relax_meditation.setOnClickListener(this);
        relax_think = (TextView) headView.findViewById(R.id.relax_think);
        relax_think.setOnClickListener(this);

        // Added before setAdapter, so the header shows above every adapter row; adapter positions
        // in getView still start at 0 for the first article row.
        gridview.addHeaderView(headView);

        adapter = new RelaxAdapter();
        gridview.setAdapter(adapter);
        // If neither Wi-Fi nor mobile data is connected, only a toast is shown and no request
        // starts; the list stays empty until a later load-more.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // 判断网络连接（没有移动网络或 WiFi 模块的设备上返回 null）
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            OtherTools.ShowToast(context, "请打开网络!");
        } else {// 当网络打开时才去请求网络接口
            data();
        }
    }

    // 获取文章列表
    private void data() {
        // Network I/O runs on a separate thread because Android rejects network calls on the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                // Request fields are read at run time, so a pageIndex change made before the
                // thread runs is included in this request.
                TblArticleModel aModel = new TblArticleModel();
                aModel.setPageIndex(pageIndex);
                aModel.setPageSize(pageSize);
                aModel.setUserId(userId);
                aModel.setArticleId(articleId);
                RestAdapter restAdapter = new RestAdapter();
                try {
                    // Blocking POST; the response is parsed into SearchListResponse with
                    // TblArticleModel as the element type of its list.
                    searchListResponse = restAdapter.postForClass("page/relax/hottest/list", aModel, SearchListResponse
                            .class, TblArticleModel.class);
                    // Switches to the UI thread so that list changes only there; the handler then
                    // runs setData as a separate step later in the same thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list = searchListResponse.getList();
                            Message msg = new Message();
                            msg.what = 1;
                            mhandler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    // On any failure the page number is rolled back, unless it is already 1, so
                    // the next load-more asks for the same page again.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Each category button starts FatigueActivity with two extras: one holding its label and
        // one holding its ID. The key names differ per button (for example
        // "pressure"/"pressureids" and "release"/"releaseId"), so the receiver has to look for the
        // key that belongs to the button that was tapped.
        switch (v.getId()) {
            case R.id.relax_pressure:
                Intent intent2 = new Intent(context, FatigueActivity.class);
                intent2.putExtra("pressure", "压力缓解");
                intent2.putExtra("pressureids", pressureId);
                startActivity(intent2);
                break;
            case R.id.relax_release:
                Intent intent1 = new Intent(context, FatigueActivity.class);
                intent1.putExtra("release", "焦虑释放");
                intent1.putExtra("releaseId", releaseId);
                startActivity(intent1);
                break;
            case R.id.relax_anger:
                Intent intent5 = new Intent(context, FatigueActivity.class);
                intent5.putExtra("anger", "平息愤怒");
                intent5.putExtra("angerId", angerId);
                startActivity(intent5);
                break;
            case R.id.relax_sadness:
                Intent intent6 = new Intent(context, FatigueActivity.class);
                intent6.putExtra("sadness", "远离悲伤");
                intent6.putExtra("sadnessId", sadnessId);
                startActivity(intent6);
                break;
            case R.id.relax_meditation:
                Intent intent7 = new Intent(context, FatigueActivity.class);
                intent7.putExtra("meditation", "冥想");
                intent7.putExtra("meditationId", meditationId);
                startActivity(intent7);
                break;
            case R.id.relax_irritability:
                Intent intent3 = new Intent(context, FatigueActivity.class);
                intent3.putExtra("irritability", "解除烦躁");
                intent3.putExtra("irritabilityId", irritabilityId);
                startActivity(intent3);
                break;
            case R.id.relax_loneliness:
                Intent intent4 = new Intent(context, FatigueActivity.class);
                intent4.putExtra("loneliness", "摆脱孤独");
                intent4.putExtra("lonelinessId", lonelinessId);
                startActivity(intent4);
                break;
            case R.id.relax_think:
                Intent intent8 = new Intent(context, FatigueActivity.class);
                intent8.putExtra("think", "思念");
                intent8.putExtra("thinkId", thinkId);
                startActivity(intent8);
                break;

            case R.id.title2_back:
                // The back arrow in the title bar closes this screen.
                finish();
                break;
            case R.id.title2_rl_image:// 收藏页
                // The title-bar image opens the favourites list.
                Intent intent = new Intent(context, FavesActivity.class);
                startActivity(intent);
                break;
        }
    }

    // 刷新
    @Override
    public void onRefresh() {
        // The refresh spinner is stopped after a fixed 1000 ms, whether or not the request has
        // finished.
        gridview.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridview.stopRefresh();
            }
        }, 1000);
        // Restarts from the first page; setData only clears list_page on page 1 when the response
        // has more than 10 items.
        pageIndex = 1;
        data();
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Incremented before data() so that the worker thread requests the next page; mhandler or
        // the failure path lowers it again if nothing arrives.
        pageIndex++;
        gridview.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridview.stopLoadMore();
            }
        }, 1000);
        data();
    }

    /**
     * Merges a response page into list_page. A null or empty list adds nothing. A list of at most
     * 10 items is always appended whole, whatever the page. A longer list is treated as all pages
     * so far: for page 3 with 25 items, indices 20 to 24 are appended. For page 1 with more than
     * 10 items, list_page is cleared and indices 0 to 9 are copied. For page 4 with 25 items,
     * nothing is added because 25 is not greater than 30.
     */
    public void setData(List<TblArticleModel> list, int pageIndex) {
        if (list != null && list.size() != 0) {
            if (list.size() <= 10) {
                list_page.addAll(list);
            } else if (list.size() > pageIndex * 10 - 10 && pageIndex != 1) {
                for (int i = pageIndex * 10 - 10; i < Math.min(list.size(), pageIndex * 10); i++) {
                    list_page.add(list.get(i));
                }
            } else if (pageIndex == 1) {
                list_page.clear();
                for (int i = pageIndex * 10 - 10; i < pageIndex * 10; i++) {
                    list_page.add(list.get(i));
                }
            }
        }
        // Runs on every call, so even an empty page redraws the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Lays out list_page as rows of two articles, so row p shows items 2p and 2p+1.
     */
    public class RelaxAdapter extends BaseAdapter {
        /**
         * Shared image-loader instance used to load thumbnails asynchronously into the recycled
         * image views.
         */
        private ImageLoader imageLoader = ImageLoaderManager.getInstance();
        public String type = "";

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Row count is the item count divided by two, rounded up: 4 items give 2 rows, 5 give 3,
         * and 0 gives 0.
         */
        @Override
        public int getCount() {
            int size;
            if (list_page.size() % 2 == 0) {
                size = list_page.size() / 2;
            } else {
                size = (list_page.size() / 2) + 1;
            }
            return size;
        }

        /**
         * No item object or ID is exposed; taps are handled by listeners on each cell's image
         * instead of the list's item-click callback.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no recycled view, and caches its child views in a
            // ViewHolder stored as the tag, so reused rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.relax_adapter_text,
                        parent, false);
                holder.relax_adapter_image_2 = (ImageView) convertView.findViewById(R.id.relax_adapter_image_2);
                holder.relax_adapter_image = (ImageView) convertView.findViewById(R.id.relax_adapter_image);
                holder.relax_adapter_imageview = (ImageView) convertView.findViewById(R.id.relax_adapter_imageview);
                holder.relax_adapter_imageview_2 = (ImageView) convertView.findViewById(R.id.relax_adapter_imageview_2);
                holder.relax_adapter_music = (TextView) convertView.findViewById(R.id.relax_adapter_music);
                holder.relax_adapter_music_2 = (TextView) convertView.findViewById(R.id.relax_adapter_music_2);
                holder.relax_adapter_time = (TextView) convertView.findViewById(R.id.relax_adapter_time);
                holder.relax_adapter_time_2 = (TextView) convertView.findViewById(R.id.relax_adapter_time_2);
                holder.relax_adapter_attention = (TextView) convertView.findViewById(R.id.relax_adapter_attention);
                holder.relax_adapter_attention_2 = (TextView) convertView.findViewById(R.id.relax_adapter_attention_2);
                holder.relax_adapter_classify = (TextView) convertView.findViewById(R.id.relax_adapter_classify);
                holder.relax_adapter_classify_2 = (TextView) convertView.findViewById(R.id.relax_adapter_classify_2);
                holder.rl_adapter_2 = (RelativeLayout) convertView.findViewById(R.id.rl_adapter_2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // With an even count every row has two items. With an odd count, only the last row has
            // one: for 5 items, row 2 shows item 4 and hides the second cell.
            if (list_page != null && list_page.size() != 0) {
                if (list_page.size() % 2 == 0) {
                    // A keep flag of "0" or "1" chooses the icon; any other value leaves whatever
                    // icon the recycled row last showed.
                    if (list_page.get(position * 2).getIsKeep().equals("0")) {
                        holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_false);
                    } else if (list_page.get(position * 2).getIsKeep().equals("1")) {
                        holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_true);
                    }
                    if (list_page.get((position * 2) + 1).getIsKeep().equals("0")) {
                        holder.relax_adapter_imageview_2.setImageResource(R.mipmap.faves_item_attention_false);
                    } else if (list_page.get((position * 2) + 1).getIsKeep().equals("1")) {
                        holder.relax_adapter_imageview_2.setImageResource(R.mipmap.faves_item_attention_true);
                    }

                    // Resets to the placeholder before a possible async load, so a recycled row
                    // neither keeps an old thumbnail nor shows it when the URL is null or empty.
                    holder.relax_adapter_image.setImageResource(R.mipmap.img);
                    holder.relax_adapter_image_2.setImageResource(R.mipmap.img);
                    if (list_page.get(position * 2).getThumbnailImageUrl() != null && !list_page.get
                            (position * 2).getThumbnailImageUrl().equals("")) {
                        imageLoader.displayImage(list_page.get(position * 2).getThumbnailImageUrl(), holder
                                .relax_adapter_image);
                    }
                    if (list_page.get((position * 2) + 1).getThumbnailImageUrl() != null && !list_page.get
                            ((position * 2) + 1).getThumbnailImageUrl().equals("")) {
                        imageLoader.displayImage(list_page.get((position * 2) + 1).getThumbnailImageUrl(),
                                holder
                                        .relax_adapter_image_2);
                    }
                    holder.relax_adapter_music.setText(list_page.get(position * 2).getArticleTitle());
                    holder.relax_adapter_music_2.setText(list_page.get((position * 2) + 1).getArticleTitle());

                    // Prefixing "" makes a string, so setText receives text; a bare int passed to
                    // setText would be read as a resource id.
                    holder.relax_adapter_attention.setText("" + list_page.get(position * 2).getKeepCount());
                    holder.relax_adapter_attention_2.setText("" + list_page.get((position * 2) + 1)
                            .getKeepCount());
                    holder.relax_adapter_time.setText("" + list_page.get(position * 2).getReadCount());
                    holder.relax_adapter_time_2.setText("" + list_page.get((position * 2) + 1).getReadCount());

                    holder.relax_adapter_classify.setText(list_page.get(position * 2).getCategoryName());
                    holder.relax_adapter_classify_2.setText(list_page.get((position * 2) + 1)
                            .getCategoryName());
                    // Needed because a recycled view may come from the odd last row, where this
                    // cell was set to GONE.
                    holder.rl_adapter_2.setVisibility(View.VISIBLE);
                } else {
                    // True only for the single-item last row of an odd-sized list; earlier rows
                    // take the two-item branch below.
                    if (position == list_page.size() / 2) {
                        holder.rl_adapter_2.setVisibility(View.GONE);
                        // Only the first cell is filled here; the second cell's views keep old
                        // values but stay hidden.
                        if (list_page.get(position * 2).getIsKeep().equals("0")) {
                            holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_false);
                        } else if (list_page.get(position * 2).getIsKeep().equals("1")) {
                            holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_true);
                        }
                        holder.relax_adapter_image.setImageResource(R.mipmap.img);
                        if (list_page.get(position * 2).getThumbnailImageUrl() != null && !list_page.get
                                (position * 2).getThumbnailImageUrl().equals("")) {
                            imageLoader.displayImage(list_page.get(position * 2).getThumbnailImageUrl(), holder
                                    .relax_adapter_image);
                        }
                        holder.relax_adapter_music.setText(list_page.get(position * 2).getArticleTitle());
                        holder.relax_adapter_attention.setText("" + list_page.get(position * 2).getKeepCount());
                        holder.relax_adapter_time.setText("" + list_page.get(position * 2).getReadCount());
                        holder.relax_adapter_classify.setText(list_page.get(position * 2).getCategoryName());
                    } else {
                        // Two-item row of an odd-sized list, filled the same way as in the even
                        // case.
                        if (list_page.get(position * 2).getIsKeep().equals("0")) {
                            holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_false);
                        } else if (list_page.get(position * 2).getIsKeep().equals("1")) {
                            holder.relax_adapter_imageview.setImageResource(R.mipmap.faves_item_attention_true);
                        }
                        if (list_page.get((position * 2) + 1).getIsKeep().equals("0")) {
                            holder.relax_adapter_imageview_2.setImageResource(R.mipmap.faves_item_attention_false);
                        } else if (list_page.get((position * 2) + 1).getIsKeep().equals("1")) {
                            holder.relax_adapter_imageview_2.setImageResource(R.mipmap.faves_item_attention_true);
                        }

                        holder.relax_adapter_image.setImageResource(R.mipmap.img);
                        holder.relax_adapter_image_2.setImageResource(R.mipmap.img);
                        if (list_page.get(position * 2).getThumbnailImageUrl() != null && !list_page.get
                                (position * 2).getThumbnailImageUrl().equals("")) {
                            imageLoader.displayImage(list_page.get(position * 2).getThumbnailImageUrl(), holder
                                    .relax_adapter_image);
                        }
                        if (list_page.get((position * 2) + 1).getThumbnailImageUrl() != null && !list_page.get
                                ((position * 2) + 1).getThumbnailImageUrl().equals("")) {
                            imageLoader.displayImage(list_page.get((position * 2) + 1).getThumbnailImageUrl(),
                                    holder
                                            .relax_adapter_image_2);
                        }
                        holder.relax_adapter_music.setText(list_page.get(position * 2).getArticleTitle());
                        holder.relax_adapter_music_2.setText(list_page.get((position * 2) + 1).getArticleTitle());

                        holder.relax_adapter_attention.setText("" + list_page.get(position * 2).getKeepCount());
                        holder.relax_adapter_attention_2.setText("" + list_page.get((position * 2) + 1)
                                .getKeepCount());
                        holder.relax_adapter_time.setText("" + list_page.get(position * 2).getReadCount());
                        holder.relax_adapter_time_2.setText("" + list_page.get((position * 2) + 1).getReadCount
                                ());

                        holder.relax_adapter_classify.setText(list_page.get(position * 2).getCategoryName());
                        holder.relax_adapter_classify_2.setText(list_page.get((position * 2) + 1)
                                .getCategoryName());

                        // Shows the second cell again in case this view was recycled from the
                        // single-item last row.
                        holder.rl_adapter_2.setVisibility(View.VISIBLE);
                    }
                }

                // Listeners are set again on every bind, so each one uses this call's position
                // rather than one left on a recycled view.
                holder.relax_adapter_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first cell of row p is item 2p in list_page; this index is sent as
                        // "position", and onActivityResult uses it to find the item again.
                        int index = position * 2;
                        // 根据读取是第几个图片就去获取这个图片的id，并传给下个页面
                        String articleId = list_page.get(index).getArticleId();
                        String readCount = list_page.get(index).getReadCount() + "";
                        int strPosition = index;
                        Intent intent = new Intent(context, ApproachActivity.class);
                        Log.e("articleId", list_page.get(index).getArticleId());
                        intent.putExtra("articleId", articleId);
                        intent.putExtra("name", "放松心情");
                        intent.putExtra("readCount", readCount);
                        intent.putExtra("position", strPosition);
                        intent.putExtra("image", list_page.get(index).getThumbnailImageUrl());
                        intent.putExtra("title", list_page.get(index).getArticleTitle());
                        // Request code 2 is the value onActivityResult checks before reading the
                        // returned extras.
                        context.startActivityForResult(intent, 2);
                    }
                });
                // Second cell, item 2p+1; on the single-item last row this cell is GONE, so it
                // cannot be tapped.
                holder.relax_adapter_image_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = position * 2 + 1;
                        String articleId = list_page.get(index).getArticleId();
                        String readCount = list_page.get(index).getReadCount() + "";
                        int strPosition = index;
                        Intent intent = new Intent(context, ApproachActivity.class);
                        Log.e("articleId", list_page.get(index).getArticleId());
                        intent.putExtra("articleId", articleId);
                        intent.putExtra("image", list_page.get(index).getThumbnailImageUrl());
                        intent.putExtra("readCount", readCount);
                        intent.putExtra("name", "放松心情");
                        intent.putExtra("position", strPosition);
                        intent.putExtra("title", list_page.get(index).getArticleTitle());
                        context.startActivityForResult(intent, 2);
                    }
                });
            }
            return convertView;
        }

        /**
         * Sets a GridView's height to the sum of measured row heights so it can sit inside a
         * scrolling parent without scrolling itself. One view is measured for every fourth item;
         * 10 items measure positions 0, 4 and 8.
         */
        public void setListViewHeightBasedOnChildren(GridView listView) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            // With no adapter the layout params stay as they are.
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            int col_count = 4; // 4列

            for (int i = 0; i < listAdapter.getCount(); i += col_count) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);

                // measure(0, 0) passes UNSPECIFIED for both sides, so each item reports its
                // natural size.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            // The GridView's layout params must be MarginLayoutParams, or the cast below throws
            // ClassCastException; the margins are 10 pixels on each side.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // params.height最后得到整个ListView完整显示需要的高度
            params.height = totalHeight;
            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
            listView.setLayoutParams(params);
        }

        /**
         * Per-row cache of child views; getView looks up and fills only the image, text and
         * rl_adapter_2 fields.
         */
        class ViewHolder {
            ImageView relax_adapter_image, relax_adapter_image_2, relax_image, relax_relative, relax_adapter_imageview,
                    relax_adapter_imageview_2;
            MyGridView myGridView, mygridview;
            LinearLayout li_add;
            TextView relax_adapter_music, relax_adapter_music_2, relax_adapter_time, relax_adapter_time_2;
            TextView relax_adapter_attention, relax_adapter_classify, relax_adapter_classify_2, relax_adapter_attention_2;
            private TextView relax_fatigue, relax_easiness, relax_movement, relax_pressure, relax_travel, relax_improvement;
            private RelativeLayout rl_adapter_2;
        }
    }

    /**
     * Created on the main thread as a field initializer, so handleMessage runs there too, after
     * the runnable that set list and searchListResponse.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only a 200 status merges the page; setData receives the page number that
                    // onLoadMore has already raised.
                    if (searchListResponse.getResponse().getStatus() == 200) {
                        setData(list, pageIndex);
                    }
                    // An empty page rolls back the page number so the next load-more asks for the
                    // same page again; page 1 is never lowered.
                    if ((list == null || list.size() == 0) && pageIndex > 1) {
                        pageIndex--;
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the activity; held-key repeats are ignored here,
        // and super still gets the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //页面返回跳转数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results from the article cells, which all use request code 2.
        if (requestCode == 2) {
            // The result must carry "readCount" as a numeric string, or Integer.valueOf throws
            // NumberFormatException.
            String readCount1 = data.getStringExtra("readCount");
            int readCount = Integer.valueOf(readCount1);
            // "position" is the list_page index sent when the article was opened; it has to be a
            // valid index for the current list_page.
            TblArticleModel AModels = list_page.get(data.getIntExtra("position", -1));
            int Count = readCount + 1;
            AModels.setReadCount(readCount);
            // The returned "iskeep" string replaces the keep flag, and getView turns "0" or "1"
            // into the matching icon.
            list_page.get(data.getIntExtra("position", -1)).setIsKeep(data.getStringExtra("iskeep"));

            // Redraws rows so the updated read count and keep icon appear.
            adapter.notifyDataSetChanged();
        }
    }
}
