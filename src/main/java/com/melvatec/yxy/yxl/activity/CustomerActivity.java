/*
 * Runs a paged chat with customer service: it loads messages for the stored user id, lets the user
 * post new ones, and pulls further pages into the top of an XListView. getDate does each load on a
 * worker thread that reads pageIndex and pageSize, updates lists and adapter on the main thread,
 * and posts message 2 to stop the footer. Every load after the first in onCreate goes through
 * handler: message 1 resets to page 1, 3 checks a just-posted message and reloads page 1, and 4
 * advances pageIndex to fetch the next page. Pulling down sends 4 and load-more sends 1, both
 * after a 1500 ms delay.
 */
package com.melvatec.yxy.yxl.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.Customerapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.TblChatMessageModel;
import com.brarenor.project.yxy.api.response.InsertResponse;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.Collections;
import java.util.List;

public class CustomerActivity extends AppCompatActivity implements View.OnClickListener, XListView.IXListViewListener {
    private ImageView back, title_image, imageview;
    private EditText ed_message;
    private TextView title_name, tv_message;
    private RelativeLayout customer_rl_message, customer_page_rl;
    int index;
    /**
     * senders holds the text being sent; userid is read from GMZSharedPreference once in onCreate
     * and sent with each page request.
     */
    private String senders, userid;
    /**
     * All loaded messages in display order; replaced when page 1 arrives and grown at the front
     * for later pages.
     */
    List<TblChatMessageModel> lists;
    /**
     * 1-based page number sent to the server; moved by handler messages and stepped back when a
     * later page fails or returns no list.
     */
    private int pageIndex = 1;
    XListView listview;
    private int pageSize = 20;
    Customerapter adapter;
    CustomerActivity context;
    /**
     * Response to the last post, written by the append thread and read by handler case 3.
     */
    InsertResponse insert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        context = this;
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        userid = GMZSharedPreference.getUserId(context);
        customer_page_rl = (RelativeLayout) findViewById(R.id.customer_page_rl);
        imageview = (ImageView) findViewById(R.id.customer_progressbar);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("联系客服");
        title_image = (ImageView) findViewById(R.id.title_image);
        title_image.setOnClickListener(this);
        title_image.setVisibility(View.VISIBLE);
        customer_rl_message = (RelativeLayout) findViewById(R.id.customer_rl_message);
        tv_message = (TextView) findViewById(R.id.customer_tv_message);
        title_image.setImageResource(R.mipmap.title_phone);
        ed_message = (EditText) findViewById(R.id.customer_ed_message);
        ed_message.setOnClickListener(this);
        listview = (XListView) findViewById(R.id.customer_listview);
        // Pull-down here fetches the next page through onRefresh rather than reloading the newest
        // one.
        listview.setPullRefreshEnable(true);
        listview.setXListViewListener(this);
        senders = ed_message.getText().toString();
        customer_rl_message.setVisibility(View.VISIBLE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Loading and the send listener are set up only when a connection exists; otherwise the
        // screen stays empty with a toast.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context, "请打开网络！");
        } else {
            getDate();
            tv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    senders = ed_message.getText().toString();
                    // Empty text shows a toast and nothing is posted.
                    if (ed_message.getText().toString() != null && !ed_message.getText().toString().equals("")) {
                        append(senders);
                        // adapter stays null until the first page has been bound.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // With more than one page loaded, onLoadMore schedules a return to page 1
                        // after 1500 ms; a successful post also reloads page 1 through message 3.
                        if (pageIndex > 1) {
                            onLoadMore();
                        }
                        ed_message.setText("");
                    } else
                        OtherTools.ShowToast(context, "请输入留言");
                }
            });
        }
    }


    /**
     * Fetches page pageIndex of the user's messages off the main thread; pageIndex is read when
     * the request is built and read again when the result is applied.
     */
    private void getDate() {
        new Thread() {
            @Override
            public void run() {
                MstUserModel model = new MstUserModel();
                model.setPageSize(pageSize);
                model.setPageIndex(pageIndex);
                model.setUserId(userid);
                RestAdapter restadapter = new RestAdapter();
                try {
                    SearchListResponse<TblChatMessageModel> seaech = restadapter.postForClass("page/chat/message/list", model, SearchListResponse.class, TblChatMessageModel.class);
                    final List<TblChatMessageModel> list = seaech.getList();
                    // A non-200 status changes nothing and leaves pageIndex as it was.
                    if (seaech.getResponse().getStatus() == 200) {
                        // The list and adapter are changed only on the main thread, where the
                        // ListView reads them.
                        runOnUiThread(new Runnable() {
                            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void run() {
                                // Page 1, or any page while no list is held yet, replaces the list; later pages are reversed and put in
                                // front, so the oldest rows stay at the top, and the view then
                                // keeps the place where the old first row was.
                                if (list != null) {
                                    if (pageIndex == 1 || lists == null) {
                                        lists = list;
                                        binddata();
                                    } else {
                                        Collections.reverse(list);
                                        lists.addAll(0, list);
                                        customer_page_rl.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                        // Example: 20 rows put in front shift the old first row to
                                        // index 20, which is the position list.size() selects.
                                        listview.setSelection(list.size());
                                    }
                                } else if (pageIndex > 1) {
                                    // No list on a later page: step back so the next pull asks for
                                    // the same page again.
                                    pageIndex--;
                                } else {
                                    // No list on page 1 still attaches an adapter over the current
                                    // lists.
                                    adapter = new Customerapter(context, lists);
                                    listview.setAdapter(adapter);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed later page is rolled back like an empty one; page 1 stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // Posted after every attempt, success or failure, so the load-more footer always
                // stops.
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    private void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reverses the fresh page in place, so it shows in the opposite of the server's order, and
     * binds a new adapter over it.
     */
    private void binddata() {
        Collections.reverse(lists);
        adapter = new Customerapter(context, lists);
        listview.setAdapter(adapter);
        listview.setSelection(listview.getBottom());
    }

    /**
     * Created on the main thread, so each case may touch views; the delayed messages from
     * onRefresh and onLoadMore also land here.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Back to the first page; when the fetch returns, binddata replaces the whole
                    // list.
                    pageIndex = 1;
                    getDate();
                    listview.setSelection(listview.getBottom());
                    break;
                case 2:
                    // Stops the load-more footer once a fetch thread has finished.
                    listview.stopLoadMore();
                    break;
                case 3:
                    // Sent only after the post returned a response.
                    if (insert.getResponse().getStatus() == 200) {
                        // A successful post reloads page 1 so the new message shows; pages loaded
                        // before are dropped from lists.
                        pageIndex = 1;
                        getDate();
                    } else {
                        OtherTools.ShowToast(context, insert.getResponse().getMessage());
                    }
                    break;
                case 4:
                    // Advanced before the fetch so getDate asks for the next page; a failed or
                    // empty result steps it back.
                    pageIndex++;
                    getDate();
                    break;
            }

        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // CLEAR_TOP returns to a HomeActiviy already in the task and closes activities
                // above it; finish() also closes this screen when a new one is started.
                Intent intent = new Intent(context, HomeActiviy.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.title_image:
                OtherTools.showDialog(context, "请拨打客服热线", "010-12345678", null, "取消", "拨打", null);
                break;
        }
    }


    /**
     * Posts one message as the stored user on a worker thread; message 3 is sent only when the
     * post returns, so a thrown request leaves the screen unchanged.
     */
    private void append(final String senders) {
        new Thread() {
            @Override
            public void run() {
                TblChatMessageModel model = new TblChatMessageModel();
                // The sender id is read from preferences again here rather than taken from userid.
                model.setSender(GMZSharedPreference.getUserId(context));
                model.setMessageContent(senders);
                RestAdapter restadapter = new RestAdapter();
                try {
                    insert = restadapter.postForClass("page/chat/message/add", model, InsertResponse.class);
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner overlay; getDate hides it when a further page is put in front.
        customer_page_rl.setVisibility(View.VISIBLE);
        // One full turn around the image's centre every 3000 ms, repeating without end.
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setFillAfter(true);
        anim.setDuration(3000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);
        imageview.setAnimation(anim);
        // Message 4 after 1500 ms loads the next page; onLoad stops the pull header right away
        // instead of waiting for the data.
        handler.sendEmptyMessageDelayed(4, 1500);
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Message 1 after 1500 ms resets to page 1 and reloads.
        handler.sendEmptyMessageDelayed(1, 1500);
        onLoad();
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        listview.setRefreshTime("刚刚");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter sends like the send button but without notifying the adapter or scheduling page 1
        // first; the reload comes only from message 3.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            senders = ed_message.getText().toString();
            if (ed_message.getText().toString() != null && !ed_message.getText().toString().equals("")) {
                append(senders);
                ed_message.setText("");
            } else
                OtherTools.ShowToast(context, "请输入留言");
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back navigates to HomeActiviy the same way as the back image.
            Intent intent = new Intent(context, HomeActiviy.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // Returns false for every key and never calls super.onKeyDown, so back handling here is
        // only the navigation above.
        return false;
    }
}
