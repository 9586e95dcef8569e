/*
 * Builds the settings screen for a logged-in user. It wires each row to onClick, checks
 * connectivity and login, then loads the user record on a worker thread. Worker threads store
 * their results in fields (response, seaech) and post a numbered message to mHandler, which reads
 * those fields on the main thread and updates the enterprise-binding rows. The update row compares
 * the server version with the installed one and, on confirmation, downloads a package with xUtils,
 * checks its signature against this app, then opens the installer. The notification toggle keeps a
 * stored flag and the JPush state in step.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.google.android.gms.common.api.GoogleApiClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.fragment.FragmentPageActivity;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.utlies.VersionUtils;
import com.melvatec.yxy.yxl.views.CommomDialog;
import com.melvatec.yxy.yxl.views.ProgreeDialog;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.request.BindEnterpriseRequest;
import com.brarenor.project.yxy.api.response.UpdateResponse;
import com.brarenor.project.yxy.api.response.VerificationCodeResponse;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * @说明: 个人中心设置
 */
public class SetupActivity extends Activity implements View.OnClickListener {

	private ImageView back;

	private TextView title_name;

	/** 新消息通知 */
	private LinearLayout setup_new;
	private ToggleButton setup_toggleButton;

	/** 版本号 */
	private LinearLayout setup_edition;
	private TextView setup_edition_tv;

	/** 关于我们 */
	private LinearLayout setup_aboutus;

	/** 解除企业绑定 */
	private LinearLayout setup_bangding;
	/** 未绑定企业 */
	public static TextView setup_relieve;
	/** 企业名称 */
	public static TextView setup_tv;

	/** 企业介绍 */
	private LinearLayout setup_introduce;

	/** 退出登录 */
	private TextView setup_login;

	/**
	 * Holds this activity so anonymous listeners and callbacks can pass it as a Context; it is
	 * assigned in onCreate before any listener is registered.
	 */
	SetupActivity context;

	VerificationCodeResponse verificationCodeResponse;

	/**
	 * These three strings are passed as the last argument of OtherTools.showDialog by the
	 * not-logged-in prompt, the logout prompt and the unbind prompt respectively.
	 */
	String type = "我的";
	String secede = "注销";
	String secede2 = "企业解绑";

	private GoogleApiClient client;

	boolean isOpen;

	/**
	 * Written by the show() worker thread and read by message 1; the thread sends that message
	 * only after the assignment, so the handler never sees it unset.
	 */
	ApiResponseModel<MstUserModel> response;
	String userid;
	/**
	 * Copied from the loaded user's organization in message 1; a null or blank id is the unbound
	 * state, which hides the introduce and unbind rows and makes the unbind click do nothing.
	 */
	String OrganizationId;
	String OrganizationName;
	String serviceIntroduce;

	/** 检测跟新 */
	private LinearLayout setup_update;

	/**
	 * Result of the unbind call in relieve(); it stays null, or keeps an earlier value, when the
	 * request throws IOException, because message 2 is sent either way.
	 */
	UpdateResponse seaech;

	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		context = this;
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("设置");

		userid = GMZSharedPreference.getUserId(context);
		isOpen = GMZSharedPreference.getIsOpen(context);

		setup_new = (LinearLayout) findViewById(R.id.setup_new);
		setup_new.setOnClickListener(this);
		setup_toggleButton = (ToggleButton) findViewById(R.id.setup_toggleButton);
		// Checked here before setDate installs its listener, so this call changes no stored flag
		// and no push state; setDate later applies the stored value.
		setup_toggleButton.setChecked(true);
		setup_edition = (LinearLayout) findViewById(R.id.setup_edition);
		setup_edition.setOnClickListener(this);
		setup_update = (LinearLayout) findViewById(R.id.setup_update);
		setup_update.setOnClickListener(this);
		setup_aboutus = (LinearLayout) findViewById(R.id.setup_aboutus);
		setup_aboutus.setOnClickListener(this);
		setup_bangding = (LinearLayout) findViewById(R.id.setup_bangding);
		setup_bangding.setOnClickListener(this);
		setup_tv = (TextView) findViewById(R.id.setup_unbundling);
		setup_relieve = (TextView) findViewById(R.id.setup_relieve);
		setup_relieve.setOnClickListener(this);
		setup_introduce = (LinearLayout) findViewById(R.id.setup_introduce);
		setup_introduce.setOnClickListener(this);
		setup_login = (TextView) findViewById(R.id.setup_login);
		setup_login.setOnClickListener(this);
		setup_edition_tv = (TextView) findViewById(R.id.setup_edition_tv);
		// 获取当前应用版本
		String name = VersionUtils.getAppVersionName(this);
		if (name != "") {
			setup_edition_tv.setText(name);
		}

		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// mobNetInfo is tested for null first because a device without a mobile network may return
		// none; with no connection only a toast appears and neither the user request nor the
		// toggle listener is set up.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络!");
		} else {

			// A null or blank stored user id skips loading and shows the login prompt instead.
			if (userid != null && !userid.trim().equals("")) {
				setDate();
				show();

			} else {
				OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消",
						"去登录", type);
			}

		}
	}

	/* 请求服务器 */
	private void show() {
		// Runs the blocking REST call off the main thread; on any exception it only logs, so no
		// message 1 is sent and the binding rows keep their layout state.
		new Thread(new Runnable() {

			@Override
			public void run() {
				RestAdapter restAdapter = new RestAdapter();
				try {
					response = restAdapter.getForClass("user/get/{userId}",
							ApiResponseModel.class, MstUserModel.class,
							new Object[] { userid });
					Message message = new Message();
					message.what = 1;
					mHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views. Codes: 1 user loaded, 2 unbind finished, 3 start unbind, 4 logout
	 * check, 6 offer an update.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (response.getResponse().getStatus() == 200) {
					OrganizationId = response.getDetail().getOrganization()
							.getOrganizationId();
					OrganizationName = response.getDetail().getOrganization()
							.getOrganizationName();
					serviceIntroduce = response.getDetail().getOrganization()
							.getServiceIntroduce();

					if (OrganizationId != null
							&& !OrganizationId.trim().equals("")) {

						setup_relieve.setText("解除企业绑定");
						setup_relieve.setTextColor(Color.parseColor("#39a8e6"));
						setup_tv.setText(response.getDetail().getOrganization()
								.getOrganizationName());
						setup_introduce.setVisibility(View.VISIBLE);
						setup_bangding.setVisibility(View.VISIBLE);
					} else {

						setup_relieve.setText("未绑定企业");
						setup_relieve
								.setTextColor(Color.parseColor("#333333"));
						setup_introduce.setVisibility(View.GONE);
						setup_bangding.setVisibility(View.GONE);
					}

				} else {
					OtherTools.ShowToast(context, response.getResponse()
							.getMessage());
				}

				break;
			case 6:
				// Asks whether to update; only a confirm starts the download through showProgree,
				// and a cancel leaves nothing running.
				new CommomDialog(context, R.style.dialog,
						new CommomDialog.OnCloseListener() {

							@Override
							public void onClick(Dialog dialog, boolean confirm) {
								if (confirm) {
									// 显示进度条
									showProgree();
								}
							}
						}).setTitle("提示").setContext("取消").show();
				break;
			case 2:
				// seaech is null when the unbind request failed before any response was stored, so
				// the message is dropped without any feedback.
				if (seaech == null) {
					break;
				}
				if (seaech.getResponse().getStatus() == 200) {

					// On success the stored organization, id and user name are cleared and the
					// rows are reset to the same unbound look that message 1 gives a blank
					// organization id.
					GMZSharedPreference.setOrganizationId(null, context);
					GMZSharedPreference.setId(null, context);
					GMZSharedPreference.setUserName(null, context);
					setup_relieve.setText("未绑定企业");
					setup_relieve.setTextColor(Color.parseColor("#333333"));
					setup_tv.setText("");
					setup_introduce.setVisibility(View.GONE);
					setup_bangding.setVisibility(View.GONE);

				} else {
					OtherTools.ShowToast(context, seaech.getResponse()
							.getMessage());
				}
				break;
			case 3:
				// Starts the unbind request; relieve() answers later with message 2.
				relieve();
				break;

			case 4:
				if (verificationCodeResponse.getResponse().getStatus() == 200) {

					// Same login test as the logout row in onClick: an empty or "0" user id counts
					// as logged out.
					if (!GMZSharedPreference.getUserId(context).equals("")
							&& !GMZSharedPreference.getUserId(context).equals(
									"0")) {
						if (!GMZSharedPreference.getUserId(context).equals("")) {
							OtherTools.showDialog(context, "提示",
									"确定要退出登录吗?", null, "取消", "确定", secede);
						}
					} else {
						OtherTools.ShowToast(context, "您当前未登录");
					}
				} else {
					OtherTools.ShowToast(context, verificationCodeResponse
							.getResponse().getMessage());
				}

				break;

			}

			super.handleMessage(msg);
		}

	};

	/**
	 * Installs the toggle listener first and then applies the stored state, so setChecked fires
	 * the listener whenever the state changes. Example: stored false while onCreate left the
	 * toggle checked; setChecked(false) runs the listener, which saves false and stops JPush, then
	 * stopPush is called once more here.
	 */
	private void setDate() {
		// 新消息通知 开关
		setup_toggleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							GMZSharedPreference.setIsOpen(true, context);
							JPushInterface
									.resumePush(getApplicationContext());

						} else {
							GMZSharedPreference.setIsOpen(false, context);
							JPushInterface.stopPush(getApplicationContext());
						}
					}
				});

		if (GMZSharedPreference.getIsOpen(context) == false) {
			setup_toggleButton.setChecked(false);
			JPushInterface.stopPush(getApplicationContext());
		} else {
			setup_toggleButton.setChecked(true);
			JPushInterface.resumePush(getApplicationContext());
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.back:// 返回
			finish();
			break;

		// Compares the server version with the installed one part by part as integers. For
		// example, server 1.2.10 against app 1.2.9 equals on 1 and 2, then 10 > 9 gives an update,
		// where a text comparison would not. Both names are split on dots; a missing part counts
		// as 0.
		case R.id.setup_update:// 更新
			// versionCode is read from a static field of FragmentPageActivity; when it is null or
			// empty the click does nothing, not even the up-to-date toast.
			String httpName = FragmentPageActivity.versionCode;
			String appName = VersionUtils.getAppVersionName(context);

			if (httpName != null && !httpName.equals("")) {
				String[] httpNames = httpName.split("\\.");
				String[] appNames = appName.split("\\.");
				String http_s1 = versionPart(httpNames, 0);
				String http_s2 = versionPart(httpNames, 1);
				String http_s3 = versionPart(httpNames, 2);
				String app_s1 = versionPart(appNames, 0);
				String app_s2 = versionPart(appNames, 1);
				String app_s3 = versionPart(appNames, 2);
				// 按主、次、修订号依次比较服务器版本与当前版本
				if ((Integer.parseInt(http_s1) > Integer.parseInt(app_s1))
						|| (Integer.parseInt(http_s1) == Integer.parseInt(app_s1)
								&& ((Integer.parseInt(http_s2) > Integer.parseInt(app_s2))
										|| (Integer.parseInt(http_s2) == Integer.parseInt(app_s2)
												&& Integer.parseInt(http_s3) > Integer
														.parseInt(app_s3))))) {
					// Message 6 makes mHandler show the update confirmation dialog on the main
					// thread.
					mHandler.sendEmptyMessage(6);
				} else {
					OtherTools.ShowToast(context, "当前是最新版本");
				}
			}

			break;

		case R.id.setup_aboutus:// 关于我们
			intent = new Intent(context, AboutActivity.class);
			startActivity(intent);
			break;

		case R.id.setup_relieve:// 解除企业绑定
			if (setup_relieve.getText().toString().trim() != null) {

				// Acts only when the label shows the bound text set by message 1 and an
				// organization id is known; mHandler is handed to the confirmation dialog.
				if (setup_relieve.getText().toString().trim()
						.equals("解除企业绑定")
						&& OrganizationId != null
						&& !OrganizationId.trim().equals("")) {
					setup_tv.setText(response.getDetail().getOrganization()
							.getOrganizationName());
					OtherTools.showDialog(context, "提示", "确定要解除"
							+ OrganizationName + "绑定吗？", mHandler, "取消", "确定",
							secede2);
				}
			}
			break;

		case R.id.setup_introduce:// 企业介绍
			intent = new Intent(context, CompanyIntroduceActivity.class);
			// Passes the introduction text loaded by message 1; it is null if that load has not
			// finished or did not succeed.
			intent.putExtra("serviceIntroduce", serviceIntroduce);
			startActivity(intent);
			break;

		case R.id.setup_login:// 退出登录
			// A stored user id of "" or "0" counts as logged out and only gives a toast.
			if (!GMZSharedPreference.getUserId(context).equals("")
					&& !GMZSharedPreference.getUserId(context).equals("0")) {
				if (!GMZSharedPreference.getUserId(context).equals("")) {
					OtherTools.showDialog(context, "提示", "确定要退出登录吗?", null,
							"取消", "确定", secede);
				}
			} else {
				OtherTools.ShowToast(context, "您当前未登录");
			}
			break;

		}
	}

	/**
	 * Returns the part at index, or "0" past the end. Example: "3.1" read as three parts gives 3,
	 * 1, 0, and the array is never indexed beyond its length.
	 */
	private static String versionPart(String[] parts, int index) {
		return index < parts.length ? parts[index] : "0";
	}

	/**
	 * Sends the user id and the organization id loaded by message 1 to the unbind endpoint on a
	 * worker thread.
	 */
	private void relieve() {

		new Thread() {
			@Override
			public void run() {
				BindEnterpriseRequest model = new BindEnterpriseRequest(); // 参数
				model.setUserId(userid);
				model.setOrganizationId(OrganizationId);
				RestAdapter restadapter = new RestAdapter();
				try {
					seaech = restadapter.postForClass(
							"page/enterprise/user/unbind", model,
							UpdateResponse.class);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Sent after an IOException too, so the handler hears back on that path; the null
				// check in message 2 covers the missing result.
				Message message = new Message();
				message.what = 2;
				mHandler.sendMessage(message);
			}
		}.start();
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event finishes the activity; repeats from a held key are not handled
		// here, but every event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示进度条
	 */
	private void showProgree() {
		// The dialog is shown before the download starts so onLoading has something to update; the
		// success and failure callbacks dismiss it.
		final ProgreeDialog progreeDialog = new ProgreeDialog(context,
				R.style.dialog);
		progreeDialog.show();

		xUtilsHttpUtilDonLoadFile(
				"http://static.download.example/APP/update.apk", Environment
						.getExternalStorageDirectory().getAbsolutePath(),
				progreeDialog);

	}

	public void xUtilsHttpUtilDonLoadFile(String downLoadUrl,
			String savePath, final ProgreeDialog progreeDialog) {

		// The whole URL string is appended under MyDownLoadText, so its slash-separated pieces
		// become nested directories; the parent directories are created before the download writes
		// the file.
		final File filepath = new File(savePath + File.separator
				+ "MyDownLoadText" + File.separator + downLoadUrl);
		if (!filepath.getParentFile().exists()) {
			filepath.getParentFile().mkdirs();
		}

		HttpUtils http = new HttpUtils();

		http.download(downLoadUrl,// 网络文件路径
				filepath.getPath(), // 下载到的文件路径
				true, true, new RequestCallBack<File>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// 下载完毕，校验签名后启动安装
						progreeDialog.dismiss();
						File apkFile = new File(filepath.getPath().toString());
						// The package is opened for installation only if its signature matches
						// this app; on a mismatch the file is deleted and a toast is shown.
						if (!isSignedLikeThisApp(apkFile)) {
							apkFile.delete();
							OtherTools.ShowToast(context, "安装包校验失败");
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(
								Uri.fromFile(new File(filepath.getPath()
										.toString())),
								"application/vnd.android.package-archive");
						startActivity(intent);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						progreeDialog.dismiss();
						OtherTools.ShowToast(context, "下载失败");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// The byte counts are cast to int for the dialog, which keeps them exact
						// only up to Integer.MAX_VALUE bytes.
						progreeDialog.setProgree((int) total, (int) current);
					}
				});

	}

	/**
	 * Accepts the archive only if it parses, carries at least one signature, has this app's
	 * package name, and its signature array equals the installed app's array element by element in
	 * the same order. Any other case, including the installed package not being found, gives
	 * false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


}
