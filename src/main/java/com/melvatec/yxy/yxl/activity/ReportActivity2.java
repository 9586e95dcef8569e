/*
 * Shows the detail page of one examination report in a WebView; the cover screen opens it from a
 * detail link. onCreate reads the examination id, checks connectivity and loads the detail URL
 * through initData. No WebViewClient is set here, so link clicks get the WebView's default
 * handling. The back icon and the back key both set a result holding the id and a fixed name extra
 * and then finish, using result codes 2 and 1 respectively.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.OtherTools;

public class ReportActivity2 extends AppCompatActivity implements View.OnClickListener {
    private TextView title;
    private ImageView back;
    private WebView webview;
    ReportActivity2 context;
    String UserExaminationId;//受测Id
    String url = "";
    ConnectivityManager connectivityManager;
    NetworkInfo wifiNetInfo;
    NetworkInfo mobNetInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        context = this;
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        Intent intent = getIntent();
        UserExaminationId = intent.getStringExtra("UserExaminationId");
        title = (TextView) findViewById(R.id.report_title);
        title.setText("报告详情");
        back = (ImageView) findViewById(R.id.report_image);
        back.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.report_webview);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // When neither network is connected only a toast appears and nothing is loaded.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context, "请打开网络！");
        } else {
            // With restDomain D and id 42 this becomes D/report/42/detail/get, the pattern the
            // cover screen's WebViewClient matches on.
            url = String.format("%s/report/%s/detail/get", RestAdapter.restDomain, UserExaminationId);
            initData(url);
        }
    }

    /**
     * Uses the same settings as the other report screens but, unlike them, installs no
     * WebViewClient before loading.
     */
    private void initData(String url) {
        WebSettings ws = webview.getSettings();
        ws.setDomStorageEnabled(true);// 启用DOM存储
        ws.setJavaScriptEnabled(true);//支持js
        ws.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过js打开新的窗口
        ws.setBlockNetworkImage(false);// 不阻止网络图片加载
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        ws.setAllowFileAccess(true); // 允许访问文件
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        ws.setUseWideViewPort(true);// 支持viewport
        ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        ws.setSavePassword(true);// 保存密码
        ws.setSaveFormData(true);// 保存表单数据
        ws.setGeolocationEnabled(true);// 启动地理定位
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//混合模式
        }
        // Without a WebViewClient the WebView hands link clicks on this page to the system to
        // resolve rather than to this activity.
        webview.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_image:
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("UserExaminationId", UserExaminationId);
                intent.putExtra("name", "企业测评");
                // The result code does not affect ReportActivity, which branches on its own
                // request code; this result is delivered only when the screen was started for a
                // result, as it is from the cover.
                setResult(2, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            Intent intent2 = new Intent(context, ReportActivity.class);
            intent2.putExtra("UserExaminationId", UserExaminationId);
            intent2.putExtra("name", "企业测评");
            // The back key sends result code 1 while the back icon sends 2; the cover reloads in
            // both cases because it launched this screen with request code 2.
            setResult(1, intent2);
            finish();
        }
        // Passed on to the superclass after finish, so the default back handling also sees the
        // event.
        return super.onKeyDown(keyCode, event);
    }
}
