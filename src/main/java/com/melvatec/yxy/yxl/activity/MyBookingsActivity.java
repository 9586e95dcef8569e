/*
 * Shows the signed-in user's reservations in a paged XListView. setData posts the page index, page
 * size and user id on a worker thread, then switches to the UI thread to replace or extend the
 * list. A load-more gesture waits 500 ms through handler message 1, which advances pageIndex
 * before fetching. Every completed fetch, failed or not, ends with message 2, which stops the
 * load-more indicator and attaches the row click handler that opens BookingDetails. pageIndex is
 * changed only on the main thread, but the worker reads it when it builds the request.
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
import com.melvatec.yxy.yxl.adapter.MyBookingsAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.TblReservationModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

public class MyBookingsActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener {
    MyBookingsActivity context;
    private ImageView back;
    /**
     * pageIndex is 1-based and tracks the last page loaded. It rises only in message 1 and is
     * rolled back when a later page fails or comes back null. Every request asks for pageSize
     * rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    XListView listview;
    MyBookingsAdapter adapter;
    List<TblReservationModel> lists;
    private TextView title_name;
    String userid;
    String organizationId;
    String secede="我的";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybookings);
        context=this;
        userid= GMZSharedPreference.getUserId(context);
        // organizationId is used only to build the adapter.
        organizationId = GMZSharedPreference.getId(context);
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name=(TextView)findViewById(R.id.title_name);
        title_name.setText("我的预约");
        title_name.setOnClickListener(this);


        listview = (XListView)findViewById(R.id.listview_mybookings);
        listview.setPullRefreshEnable(true);//控制刷新箭头指示显示或隐藏
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);//显示加载更多

        ConnectivityManager connManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Offline at start, nothing is loaded and no adapter is set until a later fetch succeeds.
        if((mobNetInfo != null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected()){
            setData();
        }else {
            OtherTools.ShowToast(context,"请打开网络！");
        }

    }
    private void setData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MstUserModel muser = new MstUserModel();
                muser.setPageSize(pageSize);
                muser.setPageIndex(pageIndex);
                // With no stored user id, the model is sent without one.
                if (userid!=null){
                    muser.setUserId(userid);
                }

                RestAdapter restadapter = new RestAdapter();

                try {
                    // On an exception the page advance is undone and message 2 is sent so the
                    // load-more indicator is stopped.
                    SearchListResponse<TblReservationModel> seaech = restadapter.postForClass("page/me/reservation/list",muser, SearchListResponse.class, TblReservationModel.class, new Object[0]);
                    final List<TblReservationModel> list = seaech.getList();


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list != null) {
                                // A fresh list replaces the old one on page 1, or when nothing has
                                // been bound yet. For example, if the first load was skipped while
                                // offline and the user pulls load-more, pageIndex becomes 2 and
                                // that page is bound as the whole list.
                                if (pageIndex == 1 || lists == null) {
                                    lists = list;
                                    binddata();
                                } else {
                                    lists.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (pageIndex > 1) {
                                pageIndex--;
                            }

                            // Sent on both the success and the null path, so the indicator always
                            // stops.
                            Message m1 = new Message();
                            m1.what = 2;
                            handler.sendMessage(m1);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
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
    private void binddata() {
        // The adapter wraps the same list object that later pages are appended to, which is why
        // notifyDataSetChanged is enough for appends. A page-1 reload brings a new list, so a new
        // adapter is built.
        adapter = new MyBookingsAdapter(context,lists,organizationId);
        listview.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:

                finish();
                break;
        }
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // The index is advanced before setData reads it, so the request asks for the
                    // next page.
                    pageIndex++;
                    setData();
                    break;
                case 2:
                    listview.stopLoadMore();
                    // The listener is set again after each load; it reads lists at click time, so
                    // it always sees the current rows.
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The click position is shifted down by one before indexing, so
                            // clicked position 1 reads lists element 0.
                            String reservationId=lists.get(position-1).getReservationId();
                            Intent intent=new Intent(context,BookingDetails.class);
                            intent.putExtra("reservationId",reservationId);
                            startActivity(intent);
                        }
                    });

                    break;

            }
        }
    };

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the indicator; no data is fetched.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The 500 ms delay is spent before message 1 advances the page and fetches.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen refetches from page 1 and replaces the list.
        pageIndex = 1;
        setData();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK &&event.getRepeatCount() == 0) {

            // Same Back handling as the back button; super.onKeyDown still runs and its value is
            // returned.
            finish();
        }
        return super.onKeyDown(keyCode, event);


    }

}
