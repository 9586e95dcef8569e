/*
 * Shows the signed-in user's messages as a paged list and lets the user open, mark read and delete
 * them. Every server call runs on a new background thread through RestAdapter and reports back to
 * the main thread by sending a numbered message to handler; setData then refetches and rebuilds
 * the list. The shared state is lists, pageIndex, pageSize and the static row indexes, which the
 * long-press, the delete result and the list reload pass between them. A single delete needs
 * recipientId and indexs set by a long press before delete() runs.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.NewAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.MstRecipientModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;
import com.brarenor.project.yxy.api.response.UpdateResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的消息  activity_news
 *
 */
public class NewsActivity extends Activity implements View.OnClickListener,
        XListView.IXListViewListener {
    private ImageView back;
    private TextView title_name;//,title_name
    private ImageView title_image;//,title_image
    private RelativeLayout new_relative;//new_relative
    private RelativeLayout new_rl_read;//new_rl_read
    private RelativeLayout new_rl_remove;//new_rl_remove
    private RelativeLayout rl_delete;//new_rl_delete
    private XListView listview;//,listview_news
    /**
     * Page number and rows per page sent with each list request; after a single read or delete
     * they are folded into one page covering everything already shown.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Rows backing the adapter; changed only on the main thread, inside setData's runOnUiThread
     * block or onActivityResult.
     */
    List<MstRecipientModel> lists = new ArrayList<MstRecipientModel>();
    NewsActivity context;
    String userid;
    /**
     * Written by the deleteAll worker thread and read by handler case 5; it stays null if that
     * request threw.
     */
    private UpdateResponse seaechall;
    /**
     * Result of the last single-read request, written by the read thread and checked by handler
     * case 6.
     */
    UpdateResponse seaech;
    /**
     * Both stay null until a mark-all or single read succeeds, so an adapter built earlier by
     * binddata starts with nulls.
     */
    String read;
    String reads;
    String secede = "我的";
    NewAdapter adapter = null;
    /**
     * True while the new_relative menu is hidden; toggled by taps on title_image.
     */
    boolean flag = true;
    UpdateResponse deleteseaech;//删除的返回
    String secedes = "我的消息";
    public static int inndex = -1;
    /**
     * Row index of the message last long-pressed, saved for use once the delete result arrives.
     */
    public static int indexs = -1;
    /**
     * Row to drop locally when the reload after a delete returns no rows; -1 means none.
     */
    public static int inndex_2 = -1;
    /**
     * Id of the long-pressed message; delete() reads it, so a long press must come before what 7
     * is handled.
     */
    String  recipientId;
    ConnectivityManager connectivityManager;
    NetworkInfo mobNetInfo;
    NetworkInfo wifiNetInfo;
    /**
     * Created during construction on the main thread, so every case below runs there and may touch
     * views and lists.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:
                    reads = "单个标记";
                    adapter.reads = "单个标记";
                    if (seaech != null && seaech.getResponse().getStatus() == 200) {
                        // With pageSize 10 and pageIndex 3 this becomes pageSize 30, pageIndex 1,
                        // so one request reloads all 30 rows already shown; later load-more
                        // requests keep the size of 30.
                        pageSize = pageSize * pageIndex;
                        pageIndex = 1;
                        setData();
                    }
                    break;
                case 3://删除
                    if (deleteseaech != null && deleteseaech.getResponse().getStatus() == 200) {
                        // Copies the long-pressed row into inndex_2 so setData can remove it if
                        // the reload returns no list.
                        inndex = NewsActivity.indexs;
                        inndex_2 = NewsActivity.indexs;
                        OtherTools.ShowToast(context, "删除成功");
                        pageSize = pageSize * pageIndex;
                        pageIndex = 1;
                        setData();
                    }

                    break;
                case 4://标记全部已读
                    // arg1 carries the status from readall, which stays 0 when the request threw.
                    if (msg.arg1 == 200) {
                        read = "已读";
                        // The adapter is null if no list has loaded yet.
                        if (adapter != null) {
                            adapter.read = "已读";
                        }
                        // pageIndex is left unchanged here, so this reloads the current page
                        // rather than page one.
                        setData();
                        OtherTools.ShowToast(context, "全部已读");
                    }
                    break;
                case 5://全部删除
                    if (seaechall != null && seaechall.getResponse().getStatus() == 200) {
                        listview.setVisibility(View.GONE);
                        OtherTools.ShowToast(context, "全部删除");
                    }
                    break;
                case 1:
                    // Load-more: advance the page first, then fetch it; setData steps back again
                    // if that page fails.
                    pageIndex++;
                    setData();
                    break;
                case 2:
                    // Sent at the end of every setData run, success or not, so the load-more
                    // indicator always stops.
                    listview.stopLoadMore();
                    break;
                case 7:
                    // The handler is handed to the confirmation dialog shown on long press, and
                    // this case is the only place delete() is called.
                    delete();
            }
        }

        ;
    };

    /**
     * Loads the list only when a network is up and a user id is stored; without a user id the
     * activity shows the login dialog and closes itself.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        context = this;
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        userid = GMZSharedPreference.getUserId(context);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setOnClickListener(this);
        title_name.setText("我的消息");
        title_image = (ImageView) findViewById(R.id.title_image);
        title_image.setOnClickListener(this);
        title_image.setImageResource(R.mipmap.title_image);
        title_image.setOnClickListener(this);
        title_image.setVisibility(View.VISIBLE);
        listview = (XListView) findViewById(R.id.listview_news);
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        listview.setPullLoadEnable(true);
        listview.setVisibility(View.VISIBLE);   //列表显示
        new_relative = (RelativeLayout) findViewById(R.id.new_relative);
        new_relative.setOnClickListener(this);
        new_rl_read = (RelativeLayout) findViewById(R.id.new_rl_read);
        new_rl_read.setOnClickListener(this);
        new_rl_remove = (RelativeLayout) findViewById(R.id.new_rl_remove);
        new_rl_remove.setOnClickListener(this);
        rl_delete = (RelativeLayout) findViewById(R.id.new_rl_delete);
        rl_delete.setOnClickListener(this);
         //网络链接网络状态
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Proceeds only if mobile or Wi-Fi reports a connection; otherwise only a toast is shown
        // and nothing is fetched.
        if((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected())
        {
            OtherTools.ShowToast(context,"请打开网络！");
        }else{
            // A null or blank stored id counts as not signed in.
            if (userid == null || userid.trim().equals("")) {
                OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
                finish();
            } else {
                setData();
            }

        }
       
        //xlistview设置点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = null;
                // The list view's positions run one ahead of lists, so the index is shifted down
                // before use.
                position = position - 1;
                String recipientIds = lists.get(position).getRecipientId();
                // Every tapped message is marked read on the server, whatever its type.
                read(recipientIds);
                // Only relation type "1" opens the detail screen; other types are just marked
                // read.
                if (lists.get(position).getRelationType().equals("1")) {
                    intent = new Intent(context, NewDetailsActivity.class);
                    intent.putExtra("name", "预约提醒");
                    intent.putExtra("title", "我的消息");
                    intent.putExtra("position", position);
                    intent.putExtra("isread", lists.get(position).getIsRead());
                    intent.putExtra("reservationId", lists.get(position).getRelationId());
                    intent.putExtra("ctime", format4(lists.get(position).getCtime()));
                    intent.putExtra("content", lists.get(position).getContent());
                    // Request code 1 and the row position let onActivityResult update this row
                    // with the read state it returns.
                    startActivityForResult(intent, 1);
                }
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                position = position - 1;
                recipientId = lists.get(position).getRecipientId();
                indexs = position;
                OtherTools.showDialog(context, "提示", "确定删除当前消息么？", handler, "取消", "确定", secedes);
                // Returning true consumes the long press, so the item click handler above does not
                // also fire.
                return true;
            }
        });
    }
    /*转换时间格式 年月日 时分秒*/
    private static String format4(Date date) {
        // A new formatter per call, since SimpleDateFormat is not safe to share across threads; HH
        // gives a 24-hour clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    // 标记单个读取
    private void read(final String recipientIds) {
        new Thread() {
            @Override
            public void run() {
                MstUserModel model = new MstUserModel();
                RestAdapter restadapter = new RestAdapter();
                try {
                    // recipientIds is passed after the response class to fill the {recipientId}
                    // part of the path.
                    seaech = restadapter.postForClass(
                            "page/message/read/{recipientId}", model,UpdateResponse.class,recipientIds);
                    Log.e("seaechseaech",seaech.getResponse().getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the request failed; case 6 decides by checking seaech.
                Message message = new Message();
                message.what = 6;
                handler.sendMessage(message);
            }
        }.start();
    }

    //标记所有信息已读消息
    private void readall() {
        new Thread() {
            @Override
            public void run() {
                MstUserModel model = new MstUserModel();
                model.setUserId(userid);
                RestAdapter restadapter = new RestAdapter();
                // Starts at 0 so a failed request reaches case 4 as a non-200 status.
                int status = 0;
                try {
                    // A local variable that hides the seaech field, so this result travels only
                    // through arg1.
                    UpdateResponse seaech = restadapter.postForClass(
                            "page/message/read/mark/all", model,
                            UpdateResponse.class);
                     status = seaech.getResponse().getStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 4;
                message.arg1 = status;
                handler.sendMessage(message);
            }
        }.start();
    }
    //获取列表信息接口
    private void setData() {
        // Fetches page pageIndex of pageSize rows, then merges the rows into lists on the main
        // thread; list changes happen only when the server status is 200.
        new Thread() {
            public void run() {
                // MstUserModel实体类  setUserId(); setPageSize(); setPageIndex();
                MstUserModel model=new MstUserModel();
                model.setPageSize(pageSize);//每页条数
                model.setPageIndex(pageIndex); //页码
                // The user id is left off the request when none is stored.
                if (userid != null) {
                    model.setUserId(userid);    //userid
                }
                RestAdapter restadapter = new RestAdapter();
                try {
                    SearchListResponse<MstRecipientModel> seaech = restadapter.postForClass("page/message/list", model, SearchListResponse.class, MstRecipientModel.class);
                    final List<MstRecipientModel> list = seaech.getList();
                       if(seaech.getResponse().getStatus()==200){  //status == 200
                        // pageIndex is read again inside this block, after the request returned,
                        // so it must not have changed in between.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (list != null) {
                                    // Page one, or a first load with no adapter yet, replaces the
                                    // whole list and creates the adapter if needed.
                                    if (pageIndex == 1 || adapter == null) {
                                        lists.clear();
                                        lists.addAll(list);
                                        inndex_2 = -1;
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            binddata();
                                        }
                                    } else {
                                        // An empty later page either does nothing or, after a
                                        // delete, drops the removed row.
                                        if (list.size() != 0) {
                                            lists.addAll(list);
                                        }else{
                                            // inndex_2 is not range-checked here, unlike the
                                            // null-list branch below.
                                            if (inndex_2 != -1){
                                                lists.remove(inndex_2);
                                            }
                                            inndex_2 = -1;
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }  else {
                                    //这没有数据 删除的时候 相应的数据
                                    if (pageIndex  >= 1 ){
                                        if (list == null){
                                            // Removes the deleted row only when the index is still
                                            // inside lists, e.g. index 4 needs at least 5 rows.
                                            if (inndex_2 != -1 && lists.size()>=inndex_2 +1){
                                                lists.remove(inndex_2);
                                                adapter.notifyDataSetChanged();
                                            }
                                           inndex_2 = -1;
                                        }
                                        // Steps back so the next load-more asks for the same page
                                        // again.
                                        if(pageIndex > 1){
                                            pageIndex--;
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, step back the page that onLoadMore advanced, e.g. 3 goes back to
                    // 2 and the next load-more retries 3.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }.start();
    }

    //绑定适配器
    private void binddata() {
        // Called only once, when adapter is null; later loads just notify this adapter, so it
        // keeps the read and reads values from this moment.
        adapter = new NewAdapter(context, lists, read, reads);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen started by an item click, and only when it returned
        // data.
        if (requestCode == 1 && data != null) {
            String isread = data.getStringExtra("isread");
            int read = Integer.parseInt(isread);
            int position = data.getIntExtra("position", -1);
            // Writes the returned read state into the row at the position sent when the detail
            // screen was opened.
            lists.get(position).setIsRead(isread);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the refresh indicator; no data is requested.
        listview.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The 500 ms delay runs the load through handler case 1.
        handler.sendEmptyMessageDelayed(1, 500);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the first back press; the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_image:
                // Each tap on the title image shows or hides the menu, tracked by flag.
                if (flag) {
                    flag = false;
                    new_relative.setVisibility(View.VISIBLE);
                } else {
                    flag = true;
                    new_relative.setVisibility(View.GONE);
                }
                break;
            case R.id.new_rl_read:
                readall();
                // The menu is hidden right away, before the background request finishes.
                new_relative.setVisibility(View.GONE);
                break;
            case R.id.new_rl_remove:
                deleteAll();
                new_relative.setVisibility(View.GONE);
                break;
            case R.id.new_rl_delete:
                // Hides only the delete bar itself; nothing is deleted here.
                rl_delete.setVisibility(View.GONE);
                break;
        }

    }

    /*清空所有*/
    private void deleteAll() {
        // Asks the server to delete all of the user's messages; only an IOException is caught, and
        // case 5 then finds seaechall unchanged.
        new Thread() {
            @Override
            public void run() {
                MstUserModel model = new MstUserModel();
                model.setUserId(userid);
                RestAdapter restadapter = new RestAdapter();
                try {
                    seaechall = restadapter.postForClass(
                            "page/message/delete/mark/all", model,
                            UpdateResponse.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = 5;
                handler.sendMessage(message);
            }
        }.start();
    }


    /**
     * Deletes the single message whose id the long press stored in recipientId; case 3 then
     * reloads the list on success.
     */
    private void delete() {
        new Thread() {
        @Override
        public void run() {
            MstUserModel model = new MstUserModel();
            RestAdapter restadapter = new RestAdapter();
            try {
                deleteseaech = restadapter.postForClass(
                        "page/message/delete/{recipientId}", model,
                        UpdateResponse.class,recipientId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }.start();
}

    @Override
    protected void onResume() {
        super.onResume();
        // lists becomes non-empty only after binddata has created the adapter, so the adapter is
        // non-null here.
        if (lists != null && lists.size() != 0) {
            adapter.notifyDataSetChanged();
        }
    }
}
