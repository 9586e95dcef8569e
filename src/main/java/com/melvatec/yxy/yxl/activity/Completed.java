/*
 * Shows the report of a finished examination: a header view with the examination title sits above
 * a list of report entries, and a web view loads a fixed page. onCreate wires the views and, only
 * when Wi-Fi or mobile data is connected, starts setDate and then initData. setDate fetches the
 * report on a worker thread into the shared fields detailResponse and reports, then posts message
 * 2, which hander handles on the main thread to fill the list and title. The bottom button either
 * returns to AppraisalActivity or just closes this screen, depending on the name extra.
 */
package com.melvatec.yxy.yxl.activity;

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
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.CompletedAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblUserExaminationModel;
import com.brarenor.project.yxy.api.model.TblUserExaminationReportModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

import java.util.List;

public class Completed extends AppCompatActivity implements View.OnClickListener {
    private ImageView result_image,result_rl;
    private TextView  result_tv,result_tvs,title_name,result_explain;
    private TextView result_title;
    private CheckBox result_checkBox;
    private Button result_bt;
    private RelativeLayout back;
    private ListView listview;
    private WebView webview;
    /**
     * Connection states read once in onCreate to decide whether anything is loaded.
     */
    NetworkInfo wifiNetInfo, mobNetInfo;
    String UserExaminationId;
    /**
     * Written by the worker thread in setDate and read by hander on the main thread; stays null if
     * the request throws.
     */
    DetailResponse< TblUserExaminationModel> detailResponse;
    /**
     * Report rows taken from the response detail and handed to CompletedAdapter when message 2
     * arrives.
     */
    List<TblUserExaminationReportModel> reports;
    /**
     * This activity, kept so the handler and click code can pass it as a Context.
     */
    Completed context;
    /**
     * The name extra; onClick compares it with a fixed label to choose where the button leads.
     */
    String name;
    ConnectivityManager connectivityManager;
    /**
     * Page loaded into the web view by initData.
     */
    String url = "http://baidu.baomihua.com/watch/3854379113240440858.html?page=videoMultiNeed&from_type=cherrypick&fr=ps_ala11&wd=%B6%CC%CA%D3%C6%B5";//地址
    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * views.
     */
    private Handler hander=new Handler(){
       public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 2:
                    // The worker thread sends message 2 only when the request returned a response,
                    // so detailResponse is set here.
                    if(detailResponse.getResponse().getStatus()==200)
                    {
                        listview.setAdapter(new CompletedAdapter(context,reports));
                        result_title.setText(detailResponse.getDetail().getOrganizationExamination().getExamination().getExaminationName());

                    }
                    else {
                        // A non-200 status shows the server's message instead of filling the
                        // screen.
                        OtherTools.ShowToast(context,detailResponse.getResponse().getMessage());
                    }
                    break;
           }
       }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        context=this;
        ActionBar actionBar = getSupportActionBar();
        // The action bar is hidden; the screen uses the title_name view in its own layout instead.
        actionBar.hide();
        // Inflated with no parent because it becomes a list header, so the result widgets below
        // are looked up inside it rather than in the activity layout.
        final View headview = LayoutInflater.from(context).inflate(R.layout.headview_completed, null);
        Intent intent = getIntent();
        UserExaminationId = intent.getStringExtra("UserExaminationId");
        name=intent.getStringExtra("name");
        back=(RelativeLayout)findViewById(R.id.rl_back);
        // The back control is hidden, leaving the bottom button and the system back key as ways
        // off this screen.
        back.setVisibility(View.GONE);
        back.setOnClickListener(this);
        title_name=(TextView)findViewById(R.id.title_name);
        title_name.setText("测评完成");
        result_title= (TextView)headview.findViewById(R.id.completed_title);
        result_bt=(Button)findViewById(R.id.completed_bt);
        result_bt.setOnClickListener(this);
        result_explain = (TextView)headview.findViewById(R.id.completed_explain);
        result_rl=(ImageView)headview.findViewById(R.id.completed_rl);
        result_image=(ImageView)headview.findViewById(R.id.completed_image);
        result_tvs=(TextView)headview.findViewById(R.id.completed_tvs);
        result_tv=(TextView)headview.findViewById(R.id.completed_tv);
        listview=(ListView)findViewById(R.id.completed_listview);
        // Added before any adapter is set, which older Android versions require for header views.
        listview.addHeaderView(headview);
        webview=(WebView)findViewById(R.id.completed_webview);
        connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo can return null for a type the device lacks, which counts as not
        // connected.
        if ((mobNetInfo==null||!mobNetInfo.isConnected())&&(wifiNetInfo==null||!wifiNetInfo.isConnected())){
            OtherTools.ShowToast(context,"请打开网络！");
        }
        else {
            // The report fetch starts on its own thread first; the page load then begins on the
            // main thread without waiting for it.
            setDate();
            initData(url);
        }
    }

    /**
     * Configures the web view and loads the given address; the suppression covers deprecated
     * setters such as setSavePassword.
     */
    @SuppressWarnings("deprecation")
    private void initData(String url) {
        WebSettings ws = webview.getSettings();
        // 开启 DOM storage API 功能
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setBlockNetworkImage(false);
        // LOAD_NO_CACHE makes every load go to the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowFileAccess(false); // 不允许访问本地文件
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 自适应屏幕
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);// 保存表单数据
        ws.setGeolocationEnabled(true);// 启用地理定位
        // setMixedContentMode exists only from API 21; this mode blocks HTTP subresources on HTTPS
        // pages.
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webview.loadUrl(url);
    }


    /**
     * Runs the report request off the main thread, where Android does not allow network calls.
     */
    private void setDate() {
        new Thread() {
            @Override
            public void run() {
                RestAdapter restAdapter=new RestAdapter();
                try{
                    // The {userExaminationId} placeholder in the path is filled from
                    // UserExaminationId.
                    detailResponse=restAdapter.getForClass("page/examination/report/get/{userExaminationId}",DetailResponse.class,TblUserExaminationModel.class,UserExaminationId);
                    reports=detailResponse.getDetail().getReports();
                }catch (Exception e){
                    e.printStackTrace();
                    // If getForClass threw, nothing is posted; if only getReports failed,
                    // detailResponse is set and message 2 still goes out with reports unchanged.
                    if (detailResponse == null) {
                        return;
                    }
                }
                Message message = new Message();
                message.what = 2;
                hander.sendMessage(message);
            }
        }.start();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.completed_bt:
                // name is null-checked first because the extra may be absent.
                if(name!=null&&name.equals("企业测评")){
                    Intent intent=new Intent(context,AppraisalActivity.class);
                    // CLEAR_TOP brings back an AppraisalActivity already in the task and closes
                    // every activity above it, this one included.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    finish();
                }
                break;
        }
    }
}
