/*
 * Shows a fullscreen splash image, then moves on to the login screen. onCreate sets the layout and
 * calls initView, which shows a locally stored welcome picture when one can be read and then runs
 * initData. initData checks Wi-Fi and mobile connectivity only to decide whether to show a warning
 * toast, and every branch ends in delayLoad. delayLoad schedules message 3 on the shared handler
 * one second later, and the handler opens LoginActivity and closes this activity.
 */
package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.melvatec.yxy.yxl.activity.LoginActivity;
import com.melvatec.yxy.yxl.utlies.BitmapUtils;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;

public class WelcomeUI extends Activity {

	public final int MSG_FINISH_LAUNCHERACTIVITY = 500;
	WelcomeUI context;
	ImageView welcome_iv;
	String WELCOME_IMAGE = "tpw_wellcome";
	public static final String IS_OPEN_MAIN_PAGER_KEY = "is_open_main_pager_key";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		try {
			// Pauses the main thread for one second before the layout is inflated, so this wait
			// comes before the later one-second delay in delayLoad.
			Thread.sleep(1000);// 模拟延时
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_welcome);

		handler.sendEmptyMessageDelayed(MSG_FINISH_LAUNCHERACTIVITY, 1000);
		initView();
	}

	private void initView() {
		welcome_iv = (ImageView) findViewById(R.id.welcome_iv);
		// 先在sdcard卡中查找本地是否有欢迎页图片，如果有就从本地加载，如果没有就使用默认资源
		Bitmap bitmap = BitmapUtils.getLoacalBitmap(BitmapUtils.SDPATH
				+ WELCOME_IMAGE + ".JPEG");
		// When no readable file exists at BitmapUtils.SDPATH + "tpw_wellcome.JPEG", the image set
		// by the layout stays in place.
		if (bitmap != null) {
			welcome_iv.setImageBitmap(bitmap);
		}
		initData();
	}

	private void initData() {
		// 获取连接管理器
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取wifi的连接管理器
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 获取手机自带的GPRS网络的管理器
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Only the branch where neither network is connected shows the no-network toast, and all
		// three branches still go on to the login screen.
		if (!(mobNetInfo != null && mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			Log.e("WelcomeUI", "!!!!!!!mobNetInfo.isConnected() && !!!!!!wifiNetInfo.isConnected()");
			OtherTools.ShowToast(context, "无网络!");
			delayLoad();
		} else if (mobNetInfo != null && mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
			Log.e("WelcomeUI", "mobNetInfo.isConnected() && !!!!!!!!wifiNetInfo.isConnected()");
			delayLoad();

		} else {
			Log.e("WelcomeUI", "mobNetInfo.isConnected() && wifiNetInfo.isConnected()");
			delayLoad();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told about resume and pause in step with the activity lifecycle.
		JPushInterface.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// ************************处理界面消息***************************//
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:

				Intent Turn = new Intent(WelcomeUI.this, LoginActivity.class);
				startActivity(Turn);
				finish();
				finish();
				break;

			case 3:
				// Either value of the stored flag leads to LoginActivity, and this activity
				// finishes so that pressing back does not return to the splash screen.
				boolean isopen = GMZSharedPreference.getBoolean(
						WelcomeUI.this, IS_OPEN_MAIN_PAGER_KEY, false);
				if (isopen) {
					Intent Turn2 = new Intent(WelcomeUI.this,
							LoginActivity.class);
					startActivity(Turn2);
					finish();
				} else {
					Intent Turn2 = new Intent(WelcomeUI.this,
							LoginActivity.class);
					startActivity(Turn2);
					finish();
				}

				break;
			}
		}
	};

	// ************************延时加载方法***************************//
	private void delayLoad() {

		// Posting a Runnable that then sends message 3 waits one second and keeps the screen
		// switch on the handler's thread.
		handler.postDelayed(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(3);
			}
		}, 1000);
	}

}
