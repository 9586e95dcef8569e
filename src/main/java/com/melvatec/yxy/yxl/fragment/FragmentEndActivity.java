/*
 * Shows the signed-in user's finished examinations as a paged list of ten rows per page, and opens
 * a report screen for the tapped row. onCreateView reads the stored user id, then getinit checks
 * connectivity, wires the list and starts the first fetch. setDate posts the page query on a
 * worker thread and hands the result back through runOnUiThread, where page 1 replaces the list
 * and later pages are appended. The handler then moves to the next page on load-more and stops the
 * footer after each reply. pageIndex, lists and adapter are shared by these steps and are written
 * only inside runOnUiThread blocks and handler callbacks.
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
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.activity.Completed;
import com.melvatec.yxy.yxl.activity.ReportActivity;
import com.melvatec.yxy.yxl.adapter.FragmentEndAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.TblUserExaminationModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

/**
 * Fragment---已完成
 */
public class FragmentEndActivity extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
    private View view;
    private XListView listview;
    private TextView end_tv;
    /**
     * Page to request, starting at 1. Page 1 rebuilds the adapter and higher pages append. It
     * steps back by one when a later page fails or returns no list, so the next load-more asks for
     * the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String userid;
    Activity context;
    /**
     * Rows shown by the adapter. It stays null until the first page arrives with a list, and later
     * pages are added into this same list before the adapter is notified.
     */
    List<TblUserExaminationModel> lists;
    FragmentEndAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_end, container, false);
        context = getActivity();

        // Read once per view creation. It may be null, and then the query is sent without a user
        // id.
        userid = GMZSharedPreference.getUserId(context);
        getinit(view);
        return view;
    }

    private void getinit(View view) {

        // 先判断网络
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A connected mobile or Wi-Fi network is enough. Otherwise only a toast is shown: the list
        // is not wired and no fetch starts.
        if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {

            listview = (XListView) view.findViewById(R.id.listview_end);
            listview.setPullRefreshEnable(true);
            listview.setXListViewListener(this);
            listview.setPullLoadEnable(true);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//已完成的item点击
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped position is one ahead of its index in lists, so position 1 reads
                    // lists[0].
                    String UserExaminationId = lists.get(position - 1).getUserExaminationId();
                    // Only the exact string "1" picks ReportActivity. Null or any other value
                    // opens Completed, and both screens receive the same examination id.
                    if (lists.get(position - 1).getIsHtmlReport() != null && lists.get(position - 1).getIsHtmlReport().equals("1")) {
                        Intent intent = new Intent(context, ReportActivity.class);
                        intent.putExtra("UserExaminationId", UserExaminationId);
                        intent.putExtra("name", "企业测评");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, Completed.class);
                        intent.putExtra("UserExaminationId", UserExaminationId);
                        startActivity(intent);
                    }
                }
            });
            setDate();
        } else {
            OtherTools.ShowToast(getActivity(), "请打开网络!");
        }
    }

    private void setDate() {//已完成页面的数据
        // The request runs off the UI thread, and every change to lists, adapter and pageIndex is
        // posted back through runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                TblUserExaminationModel model = new TblUserExaminationModel();
                model.setPageSize(pageSize);
                // pageIndex is read here on the worker thread, at the moment the request is built.
                model.setPageIndex(pageIndex);

                if (userid != null) {
                    model.setUserId(userid);
                }
                RestAdapter restadapter = new RestAdapter();
                try {
                    // The reply is a generic list response whose items are read as
                    // TblUserExaminationModel.
                    SearchListResponse<TblUserExaminationModel> seaech = restadapter.postForClass("page/examination/committed/list", model, SearchListResponse.class, TblUserExaminationModel.class);
                    final List<TblUserExaminationModel> list = seaech.getList();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list != null) {
                                // Page 1 swaps in a fresh list and adapter, so fetching page 1
                                // again replaces the rows instead of duplicating them. For
                                // example, after a first page of 10 rows, load-more sets pageIndex
                                // to 2 and appends the next rows after those 10.
                                if (pageIndex == 1) {
                                    lists = list;
                                    binddata();
                                } else {
                                    lists.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A null list on page 3 drops pageIndex to 2, so the next
                                // load-more asks for page 3 again. Page 1 is never lowered.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                            }
                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception from the request gets the same rollback as a null
                            // list.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            handler.sendEmptyMessage(2);
                        }
                    });
                }
            }
        });
        thread.start();

    }

    /**
     * Builds a new adapter on the current lists and attaches it. It is called only for page 1.
     */
    private void binddata() {
        adapter = new FragmentEndAdapter(context, lists);
        listview.setAdapter(adapter);
    }

    /**
     * What 1 moves to the next page once page 1 has loaded, and fetches it. What 2 arrives after
     * every response or failure and stops the load-more footer.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // If no page has loaded yet, the index stays at 1 and page 1 is fetched again
                    // instead of page 2.
                    if (lists != null) {
                        pageIndex++;
                    }
                    setDate();
                    break;
                case 2:
                    listview.stopLoadMore();
                    break;

            }
        }
    };

    @Override
    public void onRefresh() {
        // Pull-to-refresh only closes the header; no request is made.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The one-second delay holds back the next-page fetch, and the what-1 handler does the
        // paging.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onClick(View v) {
    }
}
