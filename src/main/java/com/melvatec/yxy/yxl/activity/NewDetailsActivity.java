/*
 * Shows one message's detail from the values passed in the starting intent. If the "title" extra
 * marks the message list, the name, content and time extras are shown directly and no request is
 * made. Otherwise two worker threads start at once: one fetches the message detail and one posts a
 * read request. Each stores its response in a field and then posts message 1 or 6 to the handler,
 * so the order of the two results is not fixed. Leaving through the back button or Back key
 * returns result code 1 with isread "1" and the row position, so the caller can mark that row as
 * read.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.MstRecipientModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.response.DetailResponse;
import com.brarenor.project.yxy.api.response.UpdateResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewDetailsActivity extends Activity implements View.OnClickListener {
    NewDetailsActivity context;
    private ImageView back;
    private TextView title_name;
    private TextView title_name2;
    String userid;
    String name;
    String RecipientId;
    /**
     * forClass and seaech are written on worker threads and read only after their handler message
     * arrives; null means the request threw.
     */
    DetailResponse<MstRecipientModel> forClass;
    private TextView details_name;
    private TextView details_time;
    private String isread;
    private String reservationId;
    private String video_Id;
    private String video_key;
    String content;
    String ctime;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_details);
        context=this;
        Intent intent=getIntent();
        video_key=intent.getStringExtra("video_key");
        name=intent.getStringExtra("name");
        String title=intent.getStringExtra("title");
        // The "RelationId" extra becomes the path variable of both the detail and read requests.
        RecipientId = intent.getStringExtra("RelationId");

        reservationId=intent.getStringExtra("reservationId");
        isread=intent.getStringExtra("isread");

        ctime=intent.getStringExtra("ctime");
        content=intent.getStringExtra("content");
        // position is -1 when the extra is missing, and it is handed back to the caller unchanged.
        position=intent.getIntExtra("position",-1);



        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        userid= GMZSharedPreference.getUserId(context);
        title_name=(TextView)findViewById(R.id.title_name);
        title_name.setOnClickListener(this);
        title_name2=(TextView)findViewById(R.id.title_name2);
        title_name2.setText("查看预约");

        title_name2.setVisibility(View.VISIBLE);
        title_name2.setOnClickListener(this);
        details_name=(TextView)findViewById(R.id.new_details_name);
        details_time=(TextView)findViewById(R.id.new_details_time);

        ConnectivityManager connManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if((mobNetInfo != null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected()){

            // Comparing on the literal keeps a null title safe. On this path the message is shown
            // without a read request.
            if (title!=null&&title.equals("我的消息")){

                title_name.setText(name);
                details_name.setText(content);
                details_time.setText(ctime);
            }else {
                // setDate and read run in parallel with no ordering between them.
                setDate();
                read(RecipientId);
            }

        }else {
            OtherTools.ShowToast(context,"请打开网络！");
        }


    }
    UpdateResponse seaech;
    private void read(String recipientId) {
        // Posts an empty MstUserModel; only the RecipientId field in the URL path identifies the
        // message.
        new Thread(){
            public void run() {

                MstUserModel muser = new MstUserModel();
                RestAdapter restadapter = new RestAdapter();

                try {
                    // Both background requests post to the handler whether or not the call
                    // succeeded. The response field stays null if the request threw, and the
                    // handler then does nothing.
                    seaech = restadapter.postForClass("page/message/read/{recipientId}", muser, UpdateResponse.class, RecipientId);

                } catch (Exception e){
                    e.printStackTrace();

                }
                Message m1 =new Message();
                m1.what=6;
                handler.sendMessage(m1);
            };
        }.start();
    }

    private void setDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {


                RestAdapter restAdapter = new RestAdapter();
                try {
                    // A GET whose detail is typed as MstRecipientModel; if it throws, forClass
                    // keeps its earlier value, which is null on a first load.
                    forClass = restAdapter.getForClass("page/message/get/{recipientId}", DetailResponse.class, MstRecipientModel.class, RecipientId);

                } catch (Exception e) {

                    e.printStackTrace();
                }
                Message m1 = new Message();
                m1.what = 1;
                handler.sendMessage(m1);
            }
        }).start();
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // The screen changes only on a 200 status. The name line shows video_key from
                    // the intent, and only the time comes from the response.
                    if (forClass != null && forClass.getResponse().getStatus() == 200) {

                        title_name.setText("预约详情");
                        details_name.setText(video_key);
                        title_name2.setText("查看详情");
                        // HH is the 24-hour clock, so 9:05:03 in the evening prints as "21:05:03"
                        // after the date.
                        details_time.setText(format4(forClass.getDetail().getCtime()));
                    }
                    break;
                case 6:
                    if (seaech != null && seaech.getResponse().getStatus()==200) {
                    }
                    break;
            }
        }
    };

    private static String format4(Date date) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf4.format(date);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // isread is forced to "1" whether or not the read request succeeded, and result
                // code 1 goes back with the position.
                isread="1";
                Intent intent2=new Intent(context,NewsActivity.class);
                intent2.putExtra("isread",isread);
                intent2.putExtra("position",position);
                setResult(1,intent2);
                finish();
                break;
            case R.id.title_name2:
                // Opens BookingDetails with the reservationId extra received at start, which is
                // null if the caller never set it.
                Intent intent=new Intent(context,BookingDetails.class);
                intent.putExtra("reservationId",reservationId);
                startActivity(intent);
                break;


        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听Back按键
        if (keyCode == KeyEvent.KEYCODE_BACK &&event.getRepeatCount() == 0) {
            // Mirrors the back button's result; super.onKeyDown still runs after finish and its
            // value is returned.
            isread="1";
            Intent intent2=new Intent(context,NewsActivity.class);
            intent2.putExtra("isread",isread);
            intent2.putExtra("position",position);
            setResult(1,intent2);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
