package com.melvatec.yxy.yxl.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.constants.article.FixedArticle;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

/**
 * 预约指南 page opened from the 心理咨询 title icon: the reservation guide article in a WebView
 * whose videos XWebChromeClient plays full screen.
 */
public class ReservationWeb extends Activity implements View.OnClickListener {
	ReservationWeb context;
	private ImageView back;
	private TextView title_name;
	private View title;
	private FrameLayout web_frame;
	private FrameLayout videoview;
	private WebView webview;
	DetailResponse<TblArticleModel> detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_web);
		context = this;
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("预约指南");
		title = findViewById(R.id.reservation_web_title);
		web_frame = (FrameLayout) findViewById(R.id.reservation_web_frame);
		videoview = (FrameLayout) findViewById(R.id.reservation_video_view);
		webview = (WebView) findViewById(R.id.reservation_webview);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			web();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData(String url) {
		WebSettings ws = webview.getSettings();
		ws.setDomStorageEnabled(true);
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，直接从网络获取
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		webview.setWebChromeClient(new XWebChromeClient(context, title, web_frame, videoview, webview));
		webview.loadUrl(url);
	}

	private void web() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				RestAdapter rest = new RestAdapter();
				try {
					detail = rest.getForClass("page/fixed/article/get/{fixedArticleId}",
							DetailResponse.class, TblArticleModel.class, FixedArticle.RESERVATION_GUIDE);
					Message message = new Message();
					message.what = 2;
					mHandler.sendMessage(message);
				} catch (Exception e) {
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
