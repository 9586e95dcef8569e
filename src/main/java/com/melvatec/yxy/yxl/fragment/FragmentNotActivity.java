/*
 * Shows the signed-in user's uncommitted examinations in a paged pull-to-load list and opens an
 * examination screen for the tapped row. onCreateView reads the user id and calls getinit, which
 * wires the list and, when Wi-Fi or mobile data is connected, fetches the first page and installs
 * the click handler. setDate sends the page request on a worker thread and hands the result to the
 * UI thread, where page 1 replaces the list and builds the adapter while later pages are appended.
 * Load-more goes through the handler: message 1 advances pageIndex and fetches, and message 2
 * stops the load-more spinner. pageIndex is read by the worker and changed on the UI thread.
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
import com.melvatec.yxy.yxl.activity.ExaminationaActivity;
import com.melvatec.yxy.yxl.adapter.FragmentNotAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.db.DatabaseUtil;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.TblUserExaminationModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

public class FragmentNotActivity extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

    private View view;
    /**
     * Created in binddata over lists when page 1 arrives; later pages are appended to lists and
     * only notifyDataSetChanged is called on it.
     */
    FragmentNotAdapter adapter;
    Activity context;
    private XListView listview;
    private TextView end_tv;
    /**
     * Null until the first non-null page arrives, which handler message 1 uses to keep pageIndex
     * at 1, so a failed first load is retried as page 1.
     */
    List<TblUserExaminationModel> lists;
    private String userid;
    //分页参数
    private int pageIndex = 1;
    private int pageSize = 10;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_end, container, false);
        context = getActivity();
        // May be null, in which case setDate leaves the user id off the request.
        userid= GMZSharedPreference.getUserId(context);
        getinit(view);
        return view;
    }

    private void getinit(View view) {
        listview = (XListView) view.findViewById(R.id.listview_end);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        // Without a connected network the first fetch and the click listener are skipped; a later
        // load-more still calls setDate, starting at page 1 because lists is still null.
        ConnectivityManager cwjManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiDataInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobDataInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mobDataInfo != null && mobDataInfo.isConnected()) || wifiDataInfo.isConnected()) {
            setDate();
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position 0 is the list header
                    int index=position -1;
                    DatabaseUtil util=new DatabaseUtil(context);
                    // Reads from lists, so a tap only works once a page has been bound; both ids
                    // go to ExaminationaActivity under these exact extra keys.
                    String OrganizationExaminationId=lists.get(index).getOrganizationExaminationId();
                    String examinationId=lists.get(index).getOrganizationExamination().getExaminationId();
                    Intent intent=new Intent(context, ExaminationaActivity.class);
                    intent.putExtra("OrganizationExaminationId",OrganizationExaminationId);
                    intent.putExtra("examinationId",examinationId);
                    startActivity(intent);
                }
            });
        } else {
            OtherTools.ShowToast(getActivity(), "请打开网络!");
        }
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * both messages run on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Moves to the next page before fetching once a first page is shown; setDate
                    // steps back if that page comes back null.
                    if (lists != null) {
                        pageIndex++;
                    }
                    setDate();
                    break;
                case 2:
                    // Sent at the end of both the success and the failure path of setDate, so the
                    // footer spinner is released whichever way the fetch ends.
                    listview.stopLoadMore();
                    break;
            }
        }
    };
    /**
     * Runs the request off the UI thread and applies the result on it. An exception steps the
     * page back and still posts message 2, so the load-more spinner stops.
     */
    private void setDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // pageSize and pageIndex are read here on the worker, so a pageIndex change on
                    // the UI thread after this point does not affect this request.
                    TblUserExaminationModel t= new TblUserExaminationModel();
                    t.setPageSize(pageSize);

                    t.setPageIndex(pageIndex);
                    if (userid!=null) {
                        t.setUserId(userid);
                    }
                    RestAdapter restadapter = new RestAdapter();

                    // Blocking network call; an exception it throws, or a null response when
                    // getList is called, lands in the catch below.
                    final SearchListResponse<TblUserExaminationModel> seaech=restadapter.postForClass("page/examination/uncommitted/list", t,
                            SearchListResponse.class, TblUserExaminationModel.class);

                    final  List<TblUserExaminationModel> list=seaech.getList();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list!=null) {
                                // pageIndex is checked when the result is applied; page 1 replaces
                                // lists and rebuilds the adapter, and any other page is appended.
                                if (pageIndex == 1) {
                                    lists=list;
                                    binddata();
                                } else {
                                    lists.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A null list for page 1 keeps pageIndex at 1 and leaves lists
                                // unchanged.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                            }
                            Message message=new Message();
                            message.what=2;
                            handler.sendMessage(message);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            handler.sendEmptyMessage(2);
                        }
                    });
                }
            }
        }).start();

    }
    /**
     * Builds a new adapter each time a first page arrives, replacing any earlier one on the list.
     */
    private void binddata(){
        adapter=new FragmentNotAdapter(context,lists);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh only dismisses its indicator; no data is reloaded.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // After the 500 ms delay, handler message 1 advances the page and calls setDate.
        handler.sendEmptyMessageDelayed(1,500);
    }
}
