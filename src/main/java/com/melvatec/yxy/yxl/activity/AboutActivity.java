/*
 * Shows the about page by fetching an article from the server and loading its H5 address into a
 * WebView. onCreate wires up the back button and title, then starts the fetch only when Wi-Fi or
 * mobile data is connected; otherwise it shows a toast. web runs the request on a worker thread,
 * stores the result in the shared detail field and always sends message 2. mHandler reads detail
 * on the main thread and, on status 200, configures and loads the WebView through initData.
 */
package com.melvatec.yxy.yxl.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

//关于我们
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
	private WebView webview;
	private TextView title_name;
	private ImageView back;
	AboutActivity context;
	String url;
	String userid;
	/**
	 * Written by the worker thread in web and read by mHandler after message 2 arrives; it stays
	 * null when the request throws.
	 */
	DetailResponse<TblArticleModel> detail;
	ConnectivityManager connectivityManager;
	NetworkInfo wifiNetInfo;
	NetworkInfo mobNetInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		context = this;
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		userid = GMZSharedPreference.getUserId(context);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("关于我们");
		webview = (WebView) findViewById(R.id.about_webview);
		// 获取连接管理器
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取wifi的连接管理器
		wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 获取手机自带的GPRS网络的管理器
		mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			web();
		}
	}

	// webveiw初始化方法
	@SuppressLint("SetJavaScriptEnabled")
	private void initData(String url) {
		// All settings are applied before loadUrl, so the first page load already uses them,
		// including JavaScript, DOM storage and no caching.
		WebSettings ws = webview.getSettings();
		ws.setDomStorageEnabled(true);
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，直接从网络获取
		ws.setPluginState(WebSettings.PluginState.ON);// 允许插件生效
		ws.setAllowFileAccess(true);
		// 针对当前的分辨率设置适应的缩放
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);// 针对的是当前的窗口
		// 设置窗体的缩放比例
		ws.setLoadWithOverviewMode(true);

		ws.setSavePassword(true);
		ws.setSaveFormData(true);
		ws.setGeolocationEnabled(true);// 启用地理定位
		ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");// 数据库路径
		webview.loadUrl(url);
	}
	private void web() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				RestAdapter rest = new RestAdapter();
				try {
					detail = rest.getForClass(
							"/page/about/article/get",
							DetailResponse.class, TblArticleModel.class);
				} catch (Exception e) {
					// Any exception is only printed, which leaves detail as it was, and the code
					// still goes on to send message 2.
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 2;
				mHandler.sendMessage(message);
			}

		}) {
		}.start();
	}
	/**
	 * Created on the main thread, so handleMessage runs there and may touch the WebView and show
	 * toasts.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 2:
					// Reads detail on the main thread; if the request failed and detail is null
					// nothing is loaded.
					if (detail == null) {
						break;
					}
					// A non-200 status shows the server's message as a toast instead of loading a
					// page.
					if (detail.getResponse().getStatus() == 200) {
						url=  detail.getDetail().getH5Url();
						initData(url);
					} else {
						OtherTools.ShowToast(context, detail.getResponse().getMessage());
					}


					break;
				default:
					break;
			}
			super.handleMessage(msg);
		};
	};
	@Override
	public void onClick(View v) {
		// Only the back arrow is handled, and it closes the page.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			default:
				break;
		}
	}
}
