/*
 * Shows the signed-in user's saved articles in a list that loads more rows on demand, fetched ten
 * per page on a worker thread. Page 1 builds the adapter, and later pages are appended to lists
 * before the adapter is notified. A load-more gesture reaches the handler as what=1, which
 * advances pageIndex and fetches again. Each fetch, whether it fails or not, ends with a what=2
 * message whose arg1 says whether rows came back, so the handler can step the page back and stop
 * the loading indicator. Tapping a row opens ApproachActivity for that article.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.Collectdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.RetUserArticleModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

public class CollectActivity extends Activity implements View.OnClickListener ,XListView.IXListViewListener{
    private ImageView back;
    private TextView title_name;
    CollectActivity context;
    private XListView listview;
    Collectdapter adapter;
    /**
     * The rows shown so far; it stays null until page 1 returns rows, and the adapter is built on
     * this same list.
     */
    List<RetUserArticleModel> lists;
    /**
     * The 1-based page number sent with each request; only handler case 1 moves it forward and
     * only case 2 moves it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        context = this;
        userid = GMZSharedPreference.getUserId(context);
        title_name = (TextView) findViewById(R.id.title_name);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name.setText("我的收藏");
        listview = (XListView) findViewById(R.id.listview_collect);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        //判断网络是否连接
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_MOBILE);
        // With no network the first page is never requested, so lists stays null until a later
        // load-more fetches page 1 through handler case 1.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context,"请打开网络！");
        }else {
            getDate();
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                String title = "我的收藏";
                // The list view's position runs one ahead of the index in lists, so position 1
                // opens lists.get(0).
                String articleId = lists.get(position-1).getArticleId();
                String name = lists.get(position-1).getArticleTitle();
                Intent intent = new Intent(context, ApproachActivity.class);
                intent.putExtra("articleId", articleId);
                intent.putExtra("name", name);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

    }
    private void getDate() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                MstUserModel model = new MstUserModel();
                model.setPageSize(pageSize);
                model.setPageIndex(pageIndex);
                // Without a stored user id, the request goes out with no user id set.
                if (userid != null) {
                    model.setUserId(userid);
                }
                RestAdapter restadapter = new RestAdapter();
                boolean gotPage = false;
                try {
                    // This call blocks the worker thread; any exception, including a missing
                    // response, skips to the what=2 message with gotPage still false.
                    SearchListResponse seaech = restadapter.postForClass("page/me/keep/list", model, SearchListResponse.class);
                    final List<RetUserArticleModel> list = seaech.getList();
                    Log.e("FuWuActivity....", seaech.getResponse().toString());
                    if (seaech.getResponse().getStatus() == 200) {
                        // Worked out here on the worker thread because the runnable below runs
                        // later; 10 rows gives true and 0 rows gives false.
                        gotPage = list != null && list.size() > 0;
                        // Queued on the main looper before the what=2 message below, so the list
                        // is updated before the handler settles the page number.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty page changes nothing shown.
                                if (list == null || list.size() == 0) {
                                    if (list != null) {
                                        list.clear();
                                    }

                                } else {
                                    if (list != null) {
                                        if (pageIndex == 1) {
                                            // Page 1 replaces the whole list and builds a fresh
                                            // adapter.
                                            lists = list;
                                            binddata();
                                        } else {
                                            // This assumes page 1 already set lists and adapter.
                                            lists.addAll(list);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        if (pageIndex > 1) {
                                            pageIndex--;
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent whatever happened above, so the load-more indicator always stops.
                Message message = new Message();
                message.what = 2;
                message.arg1 = gotPage ? 1 : 0;
                handler.sendMessage(message);
            }
        };
        thread.start();
    }

    private void binddata() {
        adapter = new Collectdapter(context, lists);
        listview.setAdapter(adapter);
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // what=1 comes from onLoadMore after a 500 ms delay. The page is advanced
                    // before fetching, and a failed or empty fetch steps it back.
                    if (lists != null) {
                        pageIndex++;
                    }
                    getDate();
                    break;
                case 2:
                    // Page 1 held 10 rows and load-more moved to page 2; if the server returns
                    // none, arg1 is 0 and pageIndex falls back to 1, so the next load-more asks
                    // for page 2 again.
                    if (msg.arg1 == 0 && pageIndex > 1) {
                        pageIndex--;
                    }
                    listview.stopLoadMore();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-press event is acted on and repeats are ignored; the key is still
        // passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // Refresh only stops the indicator; no data is fetched again.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        handler.sendEmptyMessageDelayed(1,500);
    }
}
