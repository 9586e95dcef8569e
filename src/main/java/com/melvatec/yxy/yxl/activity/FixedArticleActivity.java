/*
 * Shows one article stored on the server inside a WebView. onCreate checks connectivity and calls
 * web, which fetches the article detail for the subclass's id on a worker thread, stores it in
 * detail and posts message 2 to mHandler. On the main thread, mHandler either configures the
 * WebView through initData and loads the article's h5Url, or shows the server message when the
 * status is not 200. Subclasses supply only the title and the id.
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
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

/**
 * 固定文章: shows one fixed article (agreement, guides, notices) the way AboutActivity shows
 * 关于我们: its h5Url in a WebView. Subclasses name the title and the FixedArticle id.
 */
public abstract class FixedArticleActivity extends AppCompatActivity implements View.OnClickListener {
	private WebView webview;
	private TextView title_name;
	private ImageView back;
	FixedArticleActivity context;
	/**
	 * Shared between the worker thread and mHandler; it is assigned before message 2 is sent.
	 */
	DetailResponse<TblArticleModel> detail;

	/** 标题 */
	protected abstract String getTitleName();

	/** FixedArticle 里的文章id */
	protected abstract String getFixedArticleId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the activity_about layout, which holds about_webview.
		setContentView(R.layout.activity_about);
		context = this;
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(getTitleName());
		webview = (WebView) findViewById(R.id.about_webview);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// When neither mobile nor Wi-Fi reports a connection, nothing is requested and the WebView
		// stays empty.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			web();
		}
	}

	// webveiw初始化方法
	@SuppressLint("SetJavaScriptEnabled")
	private void initData(String url) {
		// The settings are applied just before loadUrl, so they are in effect for this page.
		WebSettings ws = webview.getSettings();
		ws.setDomStorageEnabled(true);
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，直接从网络获取
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// With a wide viewport, the page's viewport meta tag is honoured; overview mode zooms out
		// so the content fits the screen width.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		webview.loadUrl(url);
	}

	private void web() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				RestAdapter rest = new RestAdapter();
				try {
					// getFixedArticleId runs on this worker thread and is passed along with the
					// {fixedArticleId} path template.
					detail = rest.getForClass("page/fixed/article/get/{fixedArticleId}",
							DetailResponse.class, TblArticleModel.class, getFixedArticleId());
					// Sent only when the request succeeded, so the handler always has a detail.
					Message message = new Message();
					message.what = 2;
					mHandler.sendMessage(message);
				} catch (Exception e) {
					// On an exception no message is sent, so the WebView stays blank and no toast
					// appears.
					e.printStackTrace();
				}
			}

		}).start();
	}

	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					if (detail.getResponse().getStatus() == 200) {
						initData(detail.getDetail().getH5Url());
					} else {
						OtherTools.ShowToast(context, detail.getResponse().getMessage());
					}
					break;
				default:
					break;
			}
			// The base Handler.handleMessage does nothing, so calling it after the switch changes
			// nothing.
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			default:
				break;
		}
	}
}
