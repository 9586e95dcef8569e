/*
 * Shows a service introduction text that the caller passes in the "serviceIntroduce" extra, under
 * a fixed title, with the action bar hidden and a back control that closes the screen. The text
 * comes from the intent and is not fetched, yet it is shown only when Wi-Fi or mobile data is
 * connected.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.utlies.OtherTools;

public class CompanyIntroduceActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout back;
    private TextView title_name;
    String serviceIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_introduce);

        //隐藏标题栏actionbar
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so this line relies
        // on a theme that provides one.
        actionBar.hide();

        //获取上个页面传递的值
        Intent intent = getIntent();
        //返回按钮
        back = (RelativeLayout)findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        //标题名
        title_name = (TextView)findViewById(R.id.title_name);
        title_name.setText("企业服务介绍");
        //判断网络是否连接
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_MOBILE);
        // Both network types are null-checked here; with neither one connected, only a toast
        // appears and the text view keeps its layout content.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())){
            OtherTools.ShowToast(this,"请打开网络！");
        }else {
            serviceIntroduce = intent.getStringExtra("serviceIntroduce");
            //企业服务介绍
            TextView tv = (TextView)findViewById(R.id.company_introduce_tv);
            // A missing extra gives null, and setText shows that as empty text.
            tv.setText(serviceIntroduce);
        }

    }
    //返回按钮功能
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
