/*
 * Shows a shareable page in a WebView and sends its link to WeChat, either to a friend or as a
 * moment. onCreate checks the network and the stored user id. setDate then fetches the share
 * details on a background thread and posts message 1 to mhandler, which copies the link, title,
 * thumbnail URL and description into fields and loads the link. The title image opens the share
 * panel. Each share option hides the panel, downloads the thumbnail in a BitmapLoadThread, waits
 * for it on a second thread, and then calls WxShareAndLoginUtils.WxUrlShare on the UI thread using
 * those shared fields.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.utlies.WxShareAndLoginUtils;
import com.brarenor.project.yxy.api.model.RetUserArticleModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ShareMineActivity extends Activity implements
		android.view.View.OnClickListener {
	/**
	 * Set to this in onCreate and used as the Context for toasts, dialogs and preference reads.
	 */
	ShareMineActivity context;
	private ImageView back;
	private RelativeLayout share_weixin;
	private LinearLayout share_ll_pyq, share_ll_weixin;
	private RelativeLayout rl_abolish;
	private WebView webview;
	String url, tile, description, imageurl, userid;
	private ImageView title_image;
	private TextView title_name;
	/**
	 * Passed unchanged as the last argument of OtherTools.showDialog when no user id is stored.
	 */
	String secede = "我的";
	/**
	 * Written by the setDate worker thread and read by mhandler only after message 1 arrives, so
	 * the message is the handoff point between the two threads.
	 */
	DetailResponse<RetUserArticleModel> detail2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		context = this;
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_image = (ImageView) findViewById(R.id.title_image);
		title_image.setOnClickListener(this);
		title_image.setVisibility(View.VISIBLE);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("分享我们");
		share_weixin = (RelativeLayout) findViewById(R.id.share_weixin);
		share_weixin.setOnClickListener(this);
		share_ll_pyq = (LinearLayout) findViewById(R.id.share_ll_pyq);
		share_ll_pyq.setOnClickListener(this);
		share_ll_weixin = (LinearLayout) findViewById(R.id.share_ll_weixin);
		share_ll_weixin.setOnClickListener(this);
		rl_abolish = (RelativeLayout) findViewById(R.id.share_rl_abolish);
		rl_abolish.setOnClickListener(this);
		userid = GMZSharedPreference.getUserId(context);
		webview = (WebView) findViewById(R.id.approach_webview);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// The device counts as online if either mobile or Wi-Fi is connected, and missing mobile
		// info counts as disconnected. When offline, only a toast is shown; nothing is fetched and
		// the screen stays open with an empty page.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络!");
		} else {
			// A null, empty or whitespace-only id counts as logged out: the login dialog is shown
			// and the activity finishes at once.
			if (userid == null || userid.trim().equals("")) {
				OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消",
						"去登录", secede);
				finish();
			} else {
				setDate();

			}
		}
	}

	private void setDate() {
		new Thread() {
			public void run() {
				// The raw DetailResponse class and the model class are passed separately, so the
				// result is cast to the generic type unchecked.
				RestAdapter rest = new RestAdapter();
				try {
					detail2 = (DetailResponse<RetUserArticleModel>) rest
							.getForClass("page/share/yxy",
									DetailResponse.class,
									RetUserArticleModel.class);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent whether or not the request succeeded, so the handler always runs once per
				// setDate call.
				Message message = new Message();
				message.what = 1;
				mhandler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch the WebView.
	 */
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Fills url, tile, imageurl and description from the response; the share buttons
				// read these fields, so sharing before this message arrives passes nulls. If the
				// request failed and detail2 is null, nothing is loaded.
				if (detail2 == null) {
					break;
				}
				url = detail2.getDetail().getH5Url();
				tile = detail2.getDetail().getArticleTitle();
				imageurl = detail2.getDetail().getThumbnailImageUrl();
				description = detail2.getDetail().getDescription();
				initData(url);
				break;
			}
		}

	};

	/**
	 * Settings are applied before loadUrl so the first load already uses them; LOAD_NO_CACHE
	 * fetches the page fresh on every visit.
	 */
	private void initData(String url) {
		WebSettings ws = webview.getSettings();
		ws.setDomStorageEnabled(true);
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setAllowFileAccess(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(true);
		ws.setSaveFormData(true);
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		webview.loadUrl(url);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// The title image only reveals the share panel; share_rl_abolish hides it again without
		// sharing.
		case R.id.title_image:
			share_weixin.setVisibility(View.VISIBLE);
			break;
		case R.id.share_rl_abolish:
			share_weixin.setVisibility(View.GONE);
			break;
		case R.id.share_ll_weixin:
			share_weixin.setVisibility(View.GONE);
			// The thumbnail is downloaded on a separate thread, and another thread waits for it,
			// so a slow download does not stall the screen; the share then runs on the UI thread.
			final BitmapLoadThread weixinThread = new BitmapLoadThread();
			weixinThread.url = imageurl;
			weixinThread.start(); // 启动图片加载线程
			new Thread() {
				public void run() {
					try {
						// Blocks this helper thread, not the UI thread, until the download ends;
						// if interrupted, the share still runs and map may still be null.
						weixinThread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					Bitmap[] loadeds = new Bitmap[1];
					loadeds[0] = null;
					runOnUiThread(new Runnable() {
						public void run() {
							// weixinThread.map is null when the download or decode failed, and it
							// is passed on as is.
							WxShareAndLoginUtils.WxUrlShare(url, tile, description,
									weixinThread.map,
									WxShareAndLoginUtils.WECHAT_FRIEND);
						}
					});
				}
			}.start();
			break;
		// Same flow as the friend share, but targets WECHAT_MOMENT.
		case R.id.share_ll_pyq:
			share_weixin.setVisibility(View.GONE);
			final BitmapLoadThread pyqThread = new BitmapLoadThread();
			pyqThread.url = imageurl;
			pyqThread.start(); // 启动图片加载线程
			new Thread() {
				public void run() {
					try {
						pyqThread.join();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					Bitmap[] loadedpb = new Bitmap[1];
					loadedpb[0] = null;
					runOnUiThread(new Runnable() {
						public void run() {
							WxShareAndLoginUtils.WxUrlShare(url, tile, description,
									pyqThread.map,
									WxShareAndLoginUtils.WECHAT_MOMENT);
						}
					});
				}
			}.start();
			break;
		}

	}

	/**
	 * Only the first back press (repeat count 0) calls finish, so holding the key does not repeat
	 * it; default key handling still runs afterward.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 传一 url 网址下来 得到一个bitmap对象
	 * 
	 * @param url
	 * @return Bitmap
	 */
	public static Bitmap GetLocalOrNetBitmap(String url) {
		// Reads the whole response body into memory in 1024-byte chunks, then decodes it. Returns
		// null on any IOException, and decodeByteArray also yields null for bytes that are not an
		// image.
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new URL(url).openStream(), 1024);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 1024);
			copy(in, out);
			// Without the flush, bytes still in the 1024-byte buffer would miss dataStream, and
			// toByteArray would return a truncated image.
			out.flush();
			byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			data = null;
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] b = new byte[1024];
		int read;
		// read returns -1 at end of stream and may fill less than the buffer, so only read bytes
		// are written. A 3000-byte body is copied as 1024, 1024, then 952.
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	/**
	 * The caller sets url before start and reads map only after join; join guarantees the worker's
	 * write to map is visible to the reader.
	 */
	static class BitmapLoadThread extends Thread {
		public String url; // 传递进来的url
		public Bitmap map; // 传递出去的图片

		@Override
		public void run() {
			System.out.println("thread  is running");
			map = GetLocalOrNetBitmap(url);
		}
	}

}
