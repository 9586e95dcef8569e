/*
 * Shows a mail page for one examination report in a WebView and reports back to the cover screen.
 * onCreate reads the examination id, checks connectivity and loads the mail page URL through
 * initData. The WebViewClient installed there opens the detail screen for detail links and, for
 * any other link, sets result 1 and finishes. The back icon and back key do the same, and
 * onRestart reloads the mail page whenever the screen becomes visible again after being stopped.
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
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.OtherTools;

public class ReportActivity3 extends AppCompatActivity implements View.OnClickListener {
    private TextView title;
    private ImageView back;
    private WebView webview;
    ReportActivity3 context;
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
        title.setText("发送到邮箱");
        back = (ImageView) findViewById(R.id.report_image);
        back.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.report_webview);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // When neither network is connected only a toast appears; url stays empty, but onRestart
        // still rebuilds and loads the mail URL later.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context, "请打开网络！");
        } else {
            // With restDomain D and id 42 this becomes D/report/42/mail/page.
            url = String.format("%s/report/%s/mail/page", RestAdapter.restDomain, UserExaminationId);
            initData(url);
        }
    }

    /**
     * Applies the WebView settings, loads url and installs a new WebViewClient; both onCreate and
     * onRestart come through here.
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
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Substring match, so any URL containing detail/get counts as a detail link.
                if (url.contains("detail/get")) {
                    Intent intent = new Intent(context, ReportActivity2.class);
                    intent.putExtra("UserExaminationId", UserExaminationId);
                    // Started with startActivity rather than for a result, so the result
                    // ReportActivity2 sets is not delivered here; the page is reloaded by
                    // onRestart when this screen returns to the front.
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ReportActivity.class);
                    intent.putExtra("UserExaminationId", UserExaminationId);
                    intent.putExtra("name", "企业测评");
                    // A non-null result intent with the id satisfies the data check in
                    // ReportActivity's request code 1 branch, so the cover reloads after this
                    // screen finishes.
                    setResult(1, intent);
                    finish();
                }
                // The base WebViewClient returns false, so the WebView also goes on loading the
                // clicked URL after the branch above.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_image:
                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("UserExaminationId", UserExaminationId);
                intent.putExtra("name", "企业测评");
                // Same result as the back key and the non-detail link branch, so every exit path
                // shown here sends result 1 with data.
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        url = String.format("%s/report/%s/mail/page", RestAdapter.restDomain, UserExaminationId);
        initData(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            Intent intent2 = new Intent(context, ReportActivity.class);
            intent2.putExtra("UserExaminationId", UserExaminationId);
            intent2.putExtra("name", "企业测评");
            setResult(1, intent2);
            finish();
        }
        // Forwarded to the superclass after finish so the default back handling also runs.
        return super.onKeyDown(keyCode, event);
    }
}
