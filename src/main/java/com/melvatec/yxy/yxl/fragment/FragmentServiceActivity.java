/*
 * Lists articles under one fixed section name in a paged pull-to-load list and opens each one in
 * ApproachActivity, copying its read count and kept flag back when that screen returns. getinit
 * does both the wiring and the fetch: if Wi-Fi or mobile data is connected, it sets the click
 * listener and starts a worker that requests pageIndex, then applies the result on the UI thread.
 * Load-more reaches the handler after 500 ms, where message 1 advances pageIndex if a page is
 * already shown and runs getinit again, re-wiring the list before refetching. Message 2 and the
 * failure path stop the load-more spinner. pageIndex, lists and articleId are shared between the
 * worker and the UI thread.
 */
package com.melvatec.yxy.yxl.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.ApproachActivity;
import com.melvatec.yxy.yxl.adapter.FragmentServicerAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.PageParameter;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

public class FragmentServiceActivity extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
    private View view;
    private XListView listview;
    /**
     * Built in binddata for page 1; later pages and returned results only call
     * notifyDataSetChanged on it.
     */
    FragmentServicerAdapter serveradapter;
    /**
     * Null until the first non-null page arrives, so handler message 1 keeps pageIndex at 1 and a
     * retry asks for page 1 again.
     */
    List<TblArticleModel> lists;
    Activity context;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Sent as the name extra with each opened article.
     */
    String name = "育心园";
    /**
     * Set to the last tapped article's id and also put on every later list request, so it is null
     * only until the first tap.
     */
    String articleId;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_service, container, false);
        context = getActivity();
        getinit(view);
        return view;

    }
    private void getinit(View view) {
        // Read again on every getinit call, so each fetch uses the currently stored user id; a
        // null id is left off the request.
        final String userId= GMZSharedPreference.getUserId(context);
        listview = (XListView) view.findViewById(R.id.listview_service);
        // getinit re-runs on every load-more through handler message 1, so these setters and the
        // click listener are applied again each time.
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        ConnectivityManager cwjManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiDataInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobDataInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Without a connection neither the click listener nor the fetch is set up; a later
        // load-more runs getinit again and repeats this check.
        if ((mobDataInfo != null && mobDataInfo.isConnected()) || wifiDataInfo.isConnected()) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position 0 is the list header
                    int index= position-1;
                    articleId=lists.get(index).getArticleId();
                    String readCount = lists.get(index).getReadCount() + "";
                    String Description=lists.get(index).getDescription();
                    String image = lists.get(index).getThumbnailImageUrl();
                    Intent intent = new Intent(context, ApproachActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("image", image);
                    // onActivityResult reads a position extra to choose the row, so the result
                    // must carry back this same index into lists.
                    intent.putExtra("position", index);
                    intent.putExtra("readCount", readCount);
                    intent.putExtra("Description", Description);
                    intent.putExtra("title", lists.get(index).getArticleTitle());
                    intent.putExtra("articleId",articleId);
                    // Request code 6 is matched in onActivityResult.
                    startActivityForResult(intent, 6);
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        TblArticleModel t= new TblArticleModel();
                        t.setPageIndex(pageIndex);
                        t.setPageSize(pageSize);
                        // The id of the most recent tap, or null before any tap.
                        t.setArticleId(articleId);
                        if (userId!=null){
                            t.setUserId(userId);
                        }
                        RestAdapter restAdapter = new RestAdapter();
                        PageParameter pageParameter = new PageParameter();

                        // Blocking call; a thrown exception, or a null response when getList is
                        // called, goes to the catch.
                        SearchListResponse<TblArticleModel> searchList = restAdapter.postForClass("page/yxy/article/list", t,
                                SearchListResponse.class, TblArticleModel.class);
                        final List<TblArticleModel> list = searchList.getList();
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (list!=null){
                                    // pageIndex is read again on the UI thread; page 1 replaces
                                    // lists and rebuilds the adapter, and other pages are
                                    // appended.
                                    if (pageIndex==1) {
                                        lists=list;
                                        binddata();
                                    }else {
                                        lists.addAll(list);
                                        serveradapter.notifyDataSetChanged();
                                    }
                                }else {
                                    if (pageIndex>1){
                                        pageIndex--;
                                    }
                                }
                            }
                        });
                        // Sent from the worker after the UI update has been handed to
                        // runOnUiThread, so the spinner stop is queued on hander, not run inside
                        // that runnable.
                        Message message=new Message();
                        message.what=2;
                        hander.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the step back and the spinner stop run through hander
                        // directly, without message 2; e.g. a failed page 2 returns pageIndex to
                        // 1.
                        hander.post(new Runnable() {
                            @Override
                            public void run() {
                                if (pageIndex>1){
                                    pageIndex--;
                                }
                                listview.stopLoadMore();
                            }
                        });
                    }
                }
            }).start();
        } else {
            OtherTools.ShowToast(getActivity(), "请打开网络!");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // resultCode is not checked; any returned data for code 6 is applied.
            if (requestCode==6&&data!=null){
                String readcounts=data.getStringExtra("readCount");
                // Integer.valueOf throws if readCount is missing or not numeric, so the returning
                // screen must send it.
                int readCount=Integer.valueOf(readcounts);
                // readCount++ passes the value before the increment, so the row stores the count
                // as returned; the row is chosen by the position extra.
                lists.get(data.getIntExtra("position",-1)).setReadCount(readCount++);
                lists.get(data.getIntExtra("position",-1)).setIsKeep(data.getStringExtra("iskeep"));
                serveradapter.notifyDataSetChanged();
            }
    }
    private void binddata(){
        // A new adapter replaces any earlier one each time page 1 arrives.
        serveradapter=new FragmentServicerAdapter(context,lists);
        listview.setAdapter(serveradapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }

    }
    @Override
    public void onRefresh() {
        // Dismisses the pull-to-refresh indicator without reloading anything.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        hander.sendEmptyMessageDelayed(1, 500);

    }
    private Handler hander = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (lists!=null){
                        pageIndex++;
                    }
                    // Calling getinit rather than a plain fetch finds the list view again and
                    // reinstalls its listeners before requesting the new pageIndex.
                    getinit(view);
                    break;
                case 2:
                    listview.stopLoadMore();
                    break;
            }
        }
    };
}
