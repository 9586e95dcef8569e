/*
 * Lists the logged-in user's favourite articles ten per page and opens a tapped one in
 * ApproachActivity. getinit posts pageIndex, pageSize, the user id and the last clicked article id
 * to page/relax/keep/article/list on a worker thread. On the UI thread, page 1 replaces lists and
 * rebinds, and later pages append. Load-more goes through hander: what 1 advances the page and
 * calls getinit, and getinit answers with what 2 to stop the footer. A failed or empty later page
 * rolls pageIndex back, and restarting the screen reloads from page 1.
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
import com.melvatec.yxy.yxl.adapter.FavesAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

//收藏音乐
public class FavesActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * 标题
     */
    private TextView title_name;
    /**
     * 返回
     */
    private ImageView back;
    /**
     * 收藏列表
     */
    private XListView list_faves;
    /**
     * One-based page sent with each request; load-more raises it, and a failed or empty page
     * lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Last clicked article id, also sent with each later list request.
     */
    String articleId;
    //当前上下文
    FavesActivity context;
    FavesAdapter favesAdapter;

    /**
     * Rows shared with FavesAdapter; null until the first successful load.
     */
    List<TblArticleModel> lists;

    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faves);
        context = this;
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("我最爱听");
        userid = GMZSharedPreference.getUserId(context);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo may return null on devices without a mobile network, and a null result
        // counts as not connected.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context, "请打开网络！");
            // 如果WiFi与移动网络都未连接，请确保WiFi可以使用
        } else {
            // getinit runs before list_faves is assigned; its UI callback is queued behind
            // onCreate, so binddata sees the assigned view.
            getinit();
        }
        list_faves = (XListView) findViewById(R.id.list_faves);
        list_faves.setXListViewListener(this);
        list_faves.setPullRefreshEnable(false);
        list_faves.setPullLoadEnable(true);
        list_faves.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one from lists, so position 1 opens lists.get(0).
                int oposition = position - 1;
                articleId = lists.get(oposition).getArticleId();
                Intent intent = new Intent(context, ApproachActivity.class);
                intent.putExtra("articleId", articleId);
                intent.putExtra("title", lists.get(oposition).getArticleTitle());
                // Started without a request code, so no result comes back; changes made there show
                // through onRestart's reload when this screen is restarted.
                startActivity(intent);

            }
        });
    }

    /**
     * 获取收藏列表
     */
    private void getinit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TblArticleModel tblArticleModel = new TblArticleModel();
                tblArticleModel.setPageIndex(pageIndex);
                tblArticleModel.setPageSize(pageSize);
                tblArticleModel.setUserId(userid);
                tblArticleModel.setArticleId(articleId);
                SearchListResponse<TblArticleModel> searchList = null;
                RestAdapter restAdapter = new RestAdapter();
                try {
                    searchList = restAdapter.postForClass("page/relax/keep/article/list", tblArticleModel, SearchListResponse.class,
                            TblArticleModel.class);
                    // A null response throws here and is handled in the catch below.
                    final List<TblArticleModel> list = searchList.getList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list != null) {
                                // Page 1 replaces lists and rebinds; later pages append to the
                                // shared list and only refresh the adapter.
                                if (pageIndex == 1) {
                                    lists = list;
                                    binddata();
                                } else {
                                    lists.addAll(list);
                                    favesAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                            }
                        }
                    });
                    // Sent when the request and getList succeed; the catch sends it too. what 2
                    // stops the load-more footer.
                    Message message = new Message();
                    message.what = 2;
                    hander.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure a later page is rolled back on the UI thread, where hander also
                    // changes pageIndex; for example a failed page 3 leaves pageIndex at 2.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }
                    });
                    hander.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * 展示数据
     */
    private void binddata() {
        // Makes a new adapter each time, so a page-1 reload after onRestart replaces the old one.
        favesAdapter = new FavesAdapter(context, lists);
        list_faves.setAdapter(favesAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1, replacing the list.
        pageIndex = 1;
        getinit();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh is disabled in onCreate, so this only closes the header.
        list_faves.stopRefresh();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        hander.sendEmptyMessageDelayed(1, 500);
    }
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://加载数据
                    // If the first load failed, lists is null and page 1 is retried instead of
                    // page 2; that result then replaces rather than appends.
                    if (lists != null) {
                        pageIndex++;
                    }
                    getinit();
                    break;
                case 2://加载完成
                    list_faves.stopLoadMore();//暂停加载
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
