/*
 * Shows the article list for one relaxation category and opens a chosen article in
 * ApproachActivity. onCreate checks connectivity and reads eight title extras and eight id extras
 * from the launching intent. The first non-null title becomes the header, and getinit posts the
 * first non-null category id to page/relax/article/list on a worker thread. The result comes back
 * on the UI thread into lists: it replaces lists and is bound while limitPage is 1, and is
 * appended otherwise; a message to mhandler then stops the load-more footer. A detail screen
 * started with request code 3 returns read count, position and keep state, which onActivityResult
 * writes back into lists.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.FatigueAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

//疲劳
public class FatigueActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
    private ImageView back;

    /**
     * ListView
     */
    private XListView listview;
    /**
     * adapter
     */
    FatigueAdapter adapter;
    /**
     * 标题
     */
    private TextView title_name;
    /**
     * Category titles passed by the launching screen; the first non-null one, in the order
     * release, pressure, irritability, loneliness, anger, sadness, meditation, think, sets the
     * header and picks the branch of the click handler that fills the detail extras.
     */
    private String release, pressure, irritability, loneliness, anger, sadness, meditation, think;

    //分局点击不同的栏目请求不同的接口
    private String releaseId, pressureId, irritabilityId, lonelinessId, angerId, sadnessId, meditationId, thinkId;
    //d当前上下文
    FatigueActivity context;
    List<TblArticleModel> list;

    SearchListResponse<TblArticleModel> searchListResponse;
    /**
     * Id of the last clicked article; the item click handler writes it and every list request also
     * sends it, so it is null on the first load and holds the previous selection on any later one.
     */
    String articleId;
    /**
     * Rows shown by the adapter; binddata hands this same list object to FatigueAdapter, so later
     * addAll calls and in-place edits appear after notifyDataSetChanged. It stays null until a
     * non-null result arrives on page 1.
     */
    List<TblArticleModel> lists;
    /**
     * Logged-in user id from shared preferences; the request sets it only when it is not null.
     */
    String userid;
    //r当前默认显示的也
    private int limitPage = 1;
    //每页最多显示的行数
    private int limitNum = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fatigue);
        context = this;
        // getNetworkInfo may return null for a network type the device lacks. The mobile result is
        // checked for null; the wifi result is dereferenced without a check.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Offline means mobile is missing or disconnected and wifi is disconnected; then only a
        // toast is shown, and neither the header nor the list is loaded.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context, "请打开网络！");
            // 如果WiFi与移动网络都未连接，请确保WiFi可以使用
        } else {
            // 根据start启动传过来的值来区分调接口，判断是什么栏目
            Intent intent = getIntent();
            release = intent.getStringExtra("release");
            pressure = intent.getStringExtra("pressure");
            irritability = intent.getStringExtra("irritability");
            loneliness = intent.getStringExtra("loneliness");
            anger = intent.getStringExtra("anger");
            sadness = intent.getStringExtra("sadness");
            meditation = intent.getStringExtra("meditation");
            think = intent.getStringExtra("think");
            //分局点击不同的栏目请求不同的接口
            releaseId = intent.getStringExtra("releaseId");
            // The launching screen must supply the pressure id under the key pressureids.
            pressureId = intent.getStringExtra("pressureids");
            irritabilityId = intent.getStringExtra("irritabilityId");
            lonelinessId = intent.getStringExtra("lonelinessId");
            angerId = intent.getStringExtra("angerId");
            sadnessId = intent.getStringExtra("sadnessId");
            meditationId = intent.getStringExtra("meditationId");
            thinkId = intent.getStringExtra("thinkId");
            //获取当前登录用户的id
            userid = GMZSharedPreference.getUserId(context);
            //从首页中获取了标头文字
            title_name = (TextView) findViewById(R.id.title_name);
            back = (ImageView) findViewById(R.id.back);
            back.setOnClickListener(this);
            // Only the first non-null title is shown; if none is passed the header text is left
            // unchanged.
            if (release != null) {
                title_name.setText(release);
            } else if (pressure != null) {
                title_name.setText(pressure);
            } else if (irritability != null) {
                title_name.setText(irritability);
            } else if (loneliness != null) {
                title_name.setText(loneliness);
            } else if (anger != null) {
                title_name.setText(anger);
            } else if (sadness != null) {
                title_name.setText(sadness);
            } else if (meditation != null) {
                title_name.setText(meditation);
            } else if (think != null) {
                title_name.setText(think);
            }
            // getinit starts before listview is assigned below; this works because its UI-thread
            // callback is queued behind onCreate and cannot run until onCreate returns.
            getinit();
        }
        // The list is set up on both branches, so the click listener and load-more footer exist
        // even when offline.
        listview = (XListView) findViewById(R.id.listview_fatigue);
        listview.setXListViewListener(this);
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions are shifted by one relative to lists, so the row at position 1
                // reads lists.get(0).
                int oposition= position-1;
                // Every category sends this same name label to the detail screen.
                String name = "音乐分类";
                articleId = lists.get(oposition).getArticleId();
                String readCount = lists.get(oposition).getReadCount() + "";
                String Description = lists.get(oposition).getDescription();
                String image = lists.get(oposition).getThumbnailImageUrl();

                Intent intent = new Intent(context, ApproachActivity.class);
                intent.putExtra("articleId", lists.get(oposition).getArticleId());
                intent.putExtra("image",image);
                // Every branch adds the same five extras; if none of the eight titles was passed,
                // the detail screen gets only articleId and image.
                if (release != null) {
                    intent.putExtra("title", lists.get(oposition).getArticleTitle());
                    intent.putExtra("readCount", readCount);
                    // position is the index into lists that onActivityResult uses to find the row
                    // to update.
                    intent.putExtra("position", oposition);
                    intent.putExtra("Description", Description);
                    intent.putExtra("name", name);
                } else if (pressure != null) {
                    intent.putExtra("title", lists.get(oposition).getArticleTitle());
                    intent.putExtra("readCount", readCount);
                    intent.putExtra("position", oposition);
                    intent.putExtra("Description", Description);
                    intent.putExtra("name", name);

                } else if (irritability != null) {
                    intent.putExtra("title", lists.get(oposition).getArticleTitle());
                    intent.putExtra("readCount", readCount);
                    intent.putExtra("position", oposition);
                    intent.putExtra("Description", Description);
                    intent.putExtra("name", name);

                } else if (loneliness != null) {
                    intent.putExtra("title", lists.get(oposition).getArticleTitle());
                    intent.putExtra("readCount", readCount);
                    intent.putExtra("position", oposition);
                    intent.putExtra("Description", Description);
                    intent.putExtra("name", name);
                } else if (anger != null) {
                    intent.putExtra("title", lists.get(oposition).getArticleTitle());
                    intent.putExtra("readCount", readCount);
                    intent.putExtra("position", oposition);
                    intent.putExtra("Description", Description);
                    intent.putExtra("name", name);
                } else if (sadness != null) {
                    intent.putExtra("title", lists.get(oposition).getArticleTitle());
                    intent.putExtra("readCount", readCount);
                    intent.putExtra("position", oposition);
                    intent.putExtra("Description", Description);
                    intent.putExtra("name", name);
                } else if (meditation != null) {
                    intent.putExtra("title", lists.get(oposition).getArticleTitle());
                    intent.putExtra("readCount", readCount);
                    intent.putExtra("position", oposition);
                    intent.putExtra("Description", Description);
                    intent.putExtra("name", name);

                } else if (think != null) {
                    intent.putExtra("title", lists.get(oposition).getArticleTitle());
                    intent.putExtra("readCount", readCount);
                    intent.putExtra("position", oposition);
                    intent.putExtra("Description", Description);
                    intent.putExtra("name", name);

                }
                // Request code 3 is the one onActivityResult matches.
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * 进入页面获取对应的栏目列表
     */
    private void getinit() {
        // The network call runs off the UI thread; results reach views only through runOnUiThread
        // and mhandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TblArticleModel tblArticleModel = new TblArticleModel();
                // The category id is chosen in the same first-non-null order as the title, so one
                // launch carries one category.
                if (releaseId != null) {
                    //发泄
                    tblArticleModel.setCategoryId(releaseId);
                } else if (pressureId != null) {
                    tblArticleModel.setCategoryId(pressureId);
                } else if (irritabilityId != null) {
                    tblArticleModel.setCategoryId(irritabilityId);
                } else if (lonelinessId != null) {
                    tblArticleModel.setCategoryId(lonelinessId);

                } else if (angerId != null) {
                    tblArticleModel.setCategoryId(angerId);
                } else if (sadnessId != null) {
                    tblArticleModel.setCategoryId(sadnessId);
                } else if (meditationId != null) {
                    tblArticleModel.setCategoryId(meditationId);
                } else if (thinkId != null) {
                    tblArticleModel.setCategoryId(thinkId);

                }
                // No page number is set on the request, so limitPage only decides between
                // replacing and appending the rows.
                tblArticleModel.setArticleId(articleId);
                if (userid != null) {
                    tblArticleModel.setUserId(userid);
                }
                RestAdapter restAdapter = new RestAdapter();
                try {
                    // The raw SearchListResponse class is passed with TblArticleModel as the
                    // element type; this local shadows the field of the same name.
                    SearchListResponse<TblArticleModel> searchListResponse = restAdapter.postForClass("page/relax/article/list", tblArticleModel, SearchListResponse.class,
                            TblArticleModel.class);
                    final List<TblArticleModel> list = searchListResponse.getList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list != null) {
                                // Page 1 replaces lists and builds a new adapter; a later page
                                // appends to the shared list and only refreshes the adapter.
                                if (limitPage == 1) {
                                    lists = list;
                                    binddata();
                                } else {
                                    lists.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A null list on a later page rolls limitPage back by one, for
                                // example a failed page 3 leaves it at 2; page 1 is never lowered.
                                if (limitPage > 1) {
                                    limitPage--;
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after the try/catch, so the footer is stopped whether the request succeeded
                // or threw; it is posted after the UI runnable on the same main queue.
                Message message = new Message();
                message.what = 1;
                mhandler.sendMessage(message);
            }
        }) {
        }.start();
    }

    /**
     * 给listview绑定数据
     */
    private void binddata() {
        // Each call makes a new adapter over the current lists object and replaces the one on the
        // list view.
        adapter = new FatigueAdapter(context, lists);
        listview.setAdapter(adapter);
    }

    /**
     * 详情点击细想后返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data from the detail screen started with request code 3 are
        // applied.
        if (requestCode == 3 && data != null) {
            String readCounts = data.getStringExtra("readCount");
            int readCount = Integer.valueOf(readCounts);
            // The returned position indexes lists directly, so it must be the oposition value sent
            // from onItemClick.
            TblArticleModel model = lists.get(data.getIntExtra("position", -1));
            // Stores the parsed count as returned, for example readCount "12" stores 12, then
            // copies the returned keep flag onto the same row.
            model.setReadCount(readCount++);
            lists.get(data.getIntExtra("position", -1)).setIsKeep(data.getStringExtra("iskeep"));
            // In-place edits to lists need this call for the rows to redraw.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh is disabled in onCreate; this only closes the header if it is shown.
        listview.stopRefresh();
    }

    /**
     * 上拉刷新
     */
    @Override
    public void onLoadMore() {
        // Sends what 1 after 500 ms; mhandler handles 1 by stopping the footer.
        mhandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Created on the main thread while the activity is constructed, so its messages run on the UI
     * thread where listview may be touched; what 0 advances limitPage and reloads, what 1 stops
     * the load-more footer.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://加载
                    // Advancing the page before getinit makes the result append rather than
                    // replace.
                    limitPage++;
                    getinit();
                    break;
                case 1://加载完停止加载
                    listview.stopLoadMore();
                    break;
            }
        }
    };
    // 捕捉返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the first press only, ignoring auto-repeats; the event still goes on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
