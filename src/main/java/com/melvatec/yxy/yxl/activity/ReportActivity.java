/*
 * Shows the cover page of one examination report in a WebView and sends the user on to two child
 * screens. onCreate reads the examination id and an optional name from the launching intent,
 * checks that Wi-Fi or mobile data is connected, then builds the cover URL and passes it to
 * initData. The WebViewClient installed there intercepts every link: detail links open
 * ReportActivity2 with request code 2, and any other link opens ReportActivity3 with request code
 * 1. onActivityResult reloads the cover when a child returns, and the back icon and the back key
 * share one exit rule based on the name extra.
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

public class ReportActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView title;
    private ImageView back;
    private WebView webview;
    ReportActivity context;
    /**
     * Read once in onCreate and passed unchanged to both child screens under the same extra key.
     */
    String UserExaminationId;//受测Id
    String url = "";
    /**
     * Optional extra; only an exact match with the literal tested in onClick and onKeyDown makes
     * the screen simply finish, and null takes the AppraisalActivity branch.
     */
    String name;
    ConnectivityManager connectivityManager;
    NetworkInfo wifiNetInfo;
    NetworkInfo mobNetInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        context = this;
        Intent intent = getIntent();
        UserExaminationId = intent.getStringExtra("UserExaminationId");
        name = intent.getStringExtra("name");
        title = (TextView) findViewById(R.id.report_title);
        title.setText("心理检测报告");
        back = (ImageView) findViewById(R.id.report_image);
        back.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.report_webview);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The mobile entry is null-checked because a device may report no mobile network; when
        // neither network is connected only a toast is shown, the WebView stays empty and url
        // remains the empty string.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context, "请打开网络！");
        } else {
            // With restDomain D and id 42 this yields D/report/42/cover/get; a null id would be
            // formatted as the text null.
            url = String.format("%s/report/%s/cover/get", RestAdapter.restDomain, UserExaminationId);
            initData(url);
        }
    }

    /**
     * Applies the WebView settings and loads url on every call, and every call also installs a new
     * WebViewClient; onCreate and both onActivityResult branches reload the cover through this
     * method.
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
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//混合模式,这实现开启http和https共存
        }
        webview.loadUrl(url);
        // Any navigation away from the loaded page ends up in this callback, so the links on the
        // cover act as buttons that open native screens.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches on a substring, so any URL containing detail/get goes to the detail
                // screen and every other URL goes to ReportActivity3.
                if (url.contains("detail/get")) {
                    Intent intent = new Intent(context, ReportActivity2.class);
                    intent.putExtra("UserExaminationId", UserExaminationId);
                    // Request code 2 sends this child's return into the else branch of
                    // onActivityResult.
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(context, ReportActivity3.class);
                    intent.putExtra("UserExaminationId", UserExaminationId);
                    startActivityForResult(intent, 1);
                }
                // Returning true keeps the WebView from following the link itself, so the cover
                // stays loaded behind the child screen.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_image:
                // Calling equals only after the null check keeps a missing name extra from
                // throwing here.
                if (name != null && name.equals("企业测评")) {
                    finish();
                } else {
                    Intent intent = new Intent(context, AppraisalActivity.class);
                    // CLEAR_TOP reuses an AppraisalActivity already in the task and closes the
                    // activities above it instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; the id and name extras in the returned intent are not
        // read. Request code 1 reloads only when data is non-null, so a return from
        // ReportActivity3 with no result intent leaves the page as it was.
        if (requestCode == 1) { //邮箱
            if (data != null) {
                url = String.format("%s/report/%s/cover/get", RestAdapter.restDomain, UserExaminationId);
                initData(url);
            }
        } else {    //报告详情
            // Every other request code, in practice 2 from ReportActivity2, reloads the cover
            // whatever the result code or data.
            url = String.format("%s/report/%s/cover/get", RestAdapter.restDomain, UserExaminationId);
            initData(url);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (name != null && name.equals("企业测评")) {
                finish();
            } else {
                Intent intent = new Intent(context, AppraisalActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        // The back event is still forwarded to the superclass, so the default back handling also
        // runs after the branch above.
        return super.onKeyDown(keyCode, event);
    }
}
