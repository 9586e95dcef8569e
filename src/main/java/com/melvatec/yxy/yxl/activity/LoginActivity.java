/*
 * Runs the phone-number and SMS-code sign-in screen, with a WeChat sign-in and a skip option
 * beside it. Text watchers attach the click listener to the code button once the number field
 * reaches 11 characters, and to the login button once the code field reaches 4. onClick reads the
 * network state again and dispatches. Verify and login run their requests on new threads, save the
 * result in a field and post a message to the handler, which updates the UI on the main thread and
 * routes by the launching intent's "type" extra. After a code is sent, MyCount locks the code
 * button for 60 seconds.
 */
package com.melvatec.yxy.yxl.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.ErrorCodeUtils;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.utlies.WxShareAndLoginUtils;
import com.brarenor.project.yxy.api.model.AccountValidateSmsModel;
import com.brarenor.project.yxy.api.response.LoginResponse;
import com.brarenor.project.yxy.api.response.VerificationCodeResponse;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录页面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	/**
	 * Fetched once in onCreate and reused by onClick to read the network state again on every
	 * click.
	 */
	ConnectivityManager connectivityManager;
	LoginActivity context;

	private RelativeLayout rl_weixin, rl_Later;
	private TextView tecxt_number, login_textView, login_agree;
	private EditText edit_number, edit_code;

	private CheckBox login_check;
	private RelativeLayout code_rl, phone_rl, login_protocol_rl;
	private Button bt_code, login_bt;

	/**
	 * Filled in onCreate but read again from the fields inside login and Verify, so the text
	 * current at request time is what gets sent.
	 */
	private String number, code;
	String cookieid = "";
	/**
	 * Static, so the flag is shared by every instance; only a successful code request in the
	 * handler sets it.
	 */
	public static boolean code_sent = false; // 验证码已经发送
	public static String phone_for_code = ""; // 需要发送验证码的手机号
	private boolean check = false;
	/**
	 * A new countdown is created for each successful code request.
	 */
	private MyCount mc;
	/**
	 * Read from this activity's launching intent in handler case 3; onActivityResult can also
	 * overwrite it.
	 */
	private String type; // 登录后继续执行的操作
	private String action;

	NetworkInfo mobNetInfo, wifiNetInfo;
	/**
	 * Written by the Verify thread and read in handler case 1; null means the request threw.
	 */
	VerificationCodeResponse response;
	/**
	 * Written by the login thread and read in handler case 3; null means the request threw.
	 */
	LoginResponse response1;
	String pageIndex, pageSize;
	/**
	 * Request code passed with the camera permission request below.
	 */
	int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
	String single = "";
	String alias = "";
	String userid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;

		phone_rl = (RelativeLayout) findViewById(R.id.phoneRelative);
		edit_number = (EditText) findViewById(R.id.login_edit_number);
		edit_number.setOnClickListener(this);
		code_rl = (RelativeLayout) findViewById(R.id.login_rl_code);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_code.setOnClickListener(this);
		bt_code = (Button) findViewById(R.id.login_Verify_code);
		// Both buttons start with no listener. They become active only through the text watchers.
		bt_code.setOnClickListener(null);
		login_bt = (Button) findViewById(R.id.login_bt);
		login_bt.setOnClickListener(null);
		login_bt.setText("登录");

		rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
		rl_weixin.setOnClickListener(this);
		rl_Later = (RelativeLayout) findViewById(R.id.rl_Later);
		rl_Later.setOnClickListener(this);
		// 协议
		login_protocol_rl = (RelativeLayout) findViewById(R.id.login_protocol_rl);
		login_check = (CheckBox) findViewById(R.id.login_cb);
		login_textView = (TextView) findViewById(R.id.login_textView);
		login_agree = (TextView) findViewById(R.id.login_agree);
		login_agree.setOnClickListener(this);
		login_check.setOnClickListener(this);

		// At launch both fields are normally empty, so these values are not the ones sent.
		number = edit_number.getText().toString().trim();
		code = edit_code.getText().toString().trim();
		// 网络判断
		connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
		wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Without a network the user is told so; the screen is still set up, and onClick reads the
		// network again, so it works once the network is on.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		}
			// Watches the code field: 4 or more trimmed characters give the login button its
			// listener. Dropping below 4 only resets the background, so a listener already
			// attached stays.
			edit_code.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					// count here is the number of characters about to be replaced, not the field
					// length, so this branch fires only when 4 or more characters are replaced at
					// once. afterTextChanged does the real length check.
					if (count >= 4) {
						login_bt.setBackgroundResource(R.mipmap.login_button_true);
						login_bt.setOnClickListener(LoginActivity.this);
						login_bt.setClickable(true);
					} else {
						login_bt.setBackgroundResource(R.mipmap.login_button1);
					}

				}

				@Override
				public void afterTextChanged(Editable s) {
					// For example, typing "1234" leaves a trimmed length of 4, so the button is
					// enabled on the fourth keystroke.
					if (s.toString().trim().length() >= 4) {
						login_bt.setBackgroundResource(R.mipmap.login_button_true);
						login_bt.setOnClickListener(LoginActivity.this);
						login_bt.setClickable(true);
					} else {
						login_bt.setBackgroundResource(R.mipmap.login_button1);
					}
				}
			});
			// A stored user id means a session exists: go straight to HomeActiviy and finish. The
			// watchers are already registered, but this screen closes.
			if(!GMZSharedPreference.getUserId(context).equals("")){
				Intent intent = new Intent(context, HomeActiviy.class);
				startActivity(intent);
				finish();
			}
			// Asks for the camera permission on each launch while it is not granted. The result is
			// not read in this class.
			if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(
						context,
						new String[]{Manifest.permission.CAMERA},MY_PERMISSIONS_REQUEST_READ_CONTACTS);
			}
			// Watches the phone field the same way, with a threshold of 11 trimmed characters for
			// the code button.
			edit_number.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					if (count >= 11) {
						bt_code.setBackgroundResource(R.mipmap.login_button_true);
						bt_code.setOnClickListener(LoginActivity.this);
						bt_code.setClickable(true);
					} else {
						bt_code.setBackgroundResource(R.mipmap.login_button1);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					if (s.toString().trim().length() >= 11) {
						bt_code.setBackgroundResource(R.mipmap.login_button_true);
						bt_code.setOnClickListener(LoginActivity.this);
						bt_code.setClickable(true);
					} else {
						bt_code.setBackgroundResource(R.mipmap.login_button1);
					}
				}
			});
	}

	@Override
	public void onClick(View v) {
		// Read again here so that a network turned on after launch is seen.
		wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		switch (v.getId()) {
			case R.id.rl_weixin:// 微信登陆
				if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
					OtherTools.ShowToast(context, "请打开网络！");
				} else {
					WxShareAndLoginUtils.WxLogin();
				}
				break;
			// Both branches open HomeActiviy with request code 5, which onActivityResult handles;
			// without a network the only difference is the toast.
			case R.id.rl_Later:// 稍后登陆
				if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
					OtherTools.ShowToast(context, "请打开网络！");
					Intent intent = new Intent(context, HomeActiviy.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 5);
				} else {
					Intent intent = new Intent(context, HomeActiviy.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 5);
				}
				break;
			case R.id.login_bt:// 登陆
				if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
					OtherTools.ShowToast(context, "请打开网络！");
				} else {
					login();
				}
				break;
			case R.id.login_Verify_code:
				if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
					OtherTools.ShowToast(context, "请打开网络！");
				} else {
					// The listener is detached right after the request starts, so repeated taps
					// cannot send again. The handler or MyCount.onFinish attaches it again.
					Verify();
					bt_code.setOnClickListener(null);
				}
				break;
			case R.id.login_agree:
				if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
					OtherTools.ShowToast(context, "请打开网络！");
					// The agreement screen opens whether or not a network is present.
					Intent intent = new Intent(context, AgreementActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, AgreementActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Builds the SMS login model from the current field text, the JPush registration id and a
	 * fixed version string, then posts it with clientType "1". Any exception leaves response1
	 * null. Message 3 is always sent afterwards, so the handler runs on both success and failure.
	 */
	private void login() {
		// 登录
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AccountValidateSmsModel model = new AccountValidateSmsModel();
					RestAdapter restAdapter = new RestAdapter();
					String registrationId= JPushInterface.getRegistrationID(context);
					number = edit_number.getText().toString().trim();
					code = edit_code.getText().toString().trim();
					model.setMobilePhone(number);
					model.setVerificationCode(code);
					model.setDeviceIdentification(registrationId);
					model.setVersionCode("1.0.6");
					response1 = restAdapter.postForClass("account/validate/sms/{clientType}", model, LoginResponse.class , "1");
				} catch (Exception e) {
					e.printStackTrace();
					response1 = null;
				}
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);

			}
		}).start();
	}

	/**
	 * Posts the trimmed phone number to generate a code. An exception leaves response null.
	 * Message 1 is always sent afterwards.
	 */
	private void Verify() {
		// 获取验证码
		new Thread(new Runnable() {
			public void run() {
				AccountValidateSmsModel model = new AccountValidateSmsModel();
				number = edit_number.getText().toString().trim();
				model.setMobilePhone(number);
				RestAdapter restAdapter = new RestAdapter();
				try {
					response = restAdapter.postForClass("/account/verification/code/generate", model, VerificationCodeResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
					response = null;
				}
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Hides the soft keyboard using the window token of the view that currently has focus, so a
	 * focused view must exist when it is called.
	 */
	private void conceal() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 1: 获取验证码结果, 2: 错误码, 3: 验证码登录结果
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is built while the activity is constructed on the main thread, so these
			// branches may touch views directly.
			switch (msg.what) {
				case 1:
					// A null response is treated as a missing network, and the listener is
					// attached again so the user can retry.
					if (response == null) {
						OtherTools.ShowToast(context, "请打开网络！");
						bt_code.setOnClickListener(LoginActivity.this);
					} else if (response.getResponse().getStatus() == 200) {
						OtherTools.ShowToast(context, "验证码已发送");
						// 开始倒计时
						mc = new MyCount(60000, 1000);
						mc.start();
						bt_code.setClickable(false);
						cookieid = (String) msg.obj;
						code_sent = true;
					} else {
						OtherTools.ShowToast(context, response.getResponse().getMessage());
						bt_code.setOnClickListener(LoginActivity.this);
					}
					break;
				case 2:
					String data = (String) msg.obj;
					ErrorCodeUtils.showToast(context, data);
					break;
				case 3:
					//获取账号的ID
					if (response1 == null) {
						OtherTools.ShowToast(context, "请打开网络！");
					} else if (response1.getResponse().getStatus() != 200) {
						OtherTools.ShowToast(context, response1.getResponse()
								.getMessage());
					} else if (edit_number.length() <= 10
							|| edit_number.length() >= 12) {
						OtherTools.ShowToast(context, "请输入正确手机号");
					} else if (response1.getResponse().getStatus() == 200
							&& response1.getUserId() != null
							&& !response1.getUserId().trim().equals("")) {
						// 用户没有完善信息
						if ("1".equals(response1.getIsNeedImprove())) {
							Intent intent = getIntent();
							type = intent.getStringExtra("type");
							if (type != null && type.equals("注销")) {
								Intent intent1 = new Intent(context, PerfectActivity.class);
								intent1.putExtra("userid", response1.getUserId());
								intent1.putExtra("id", 2);
								startActivity(intent1);
							} else if (type != null && type.equals("分享")) {
								Intent intent1 = new Intent(context, PerfectActivity.class);
								intent1.putExtra("userid", response1.getUserId());
								startActivity(intent1);
							} else if (type != null && type.equals("专业测试")) {
								Intent intent1 = new Intent(context, PerfectActivity.class);
								intent1.putExtra("userid", response1.getUserId());
								startActivity(intent1);
							} else {
								Intent intent1 = new Intent(context, PerfectActivity.class);
								intent1.putExtra("userid", response1.getUserId());
								startActivity(intent1);
							}
						} else if ("0".equals(response1.getIsNeedImprove())) {
							// 登陆后进行存储
							GMZSharedPreference.setUserId(response1.getUserId(), context);
							String OrganizationId = response1.getOrganization().getOrganizationId();
							GMZSharedPreference.setOrganizationId(OrganizationId,context);
							GMZSharedPreference.setId(OrganizationId,context);
							GMZSharedPreference.setIsOpen(true,context);
							JPushInterface.resumePush(getApplicationContext());
							Intent intent = getIntent();
							type = intent.getStringExtra("type");
							// Each branch that opens HomeActiviy uses request code 1, 3 or 5, so
							// its result comes back through onActivityResult.
							if (type != null && type.equals("注销")) {
								Intent intent1 = new Intent(context, HomeActiviy.class);
								intent1.putExtra("id", 2);
								intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivityForResult(intent1, 1);
							} else if (type != null && type.equals("我的")) {
								Intent intent1 = new Intent(context, HomeActiviy.class);
								intent1.putExtra("id", 2);
								intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivityForResult(intent1, 5);
							} else if (type != null && type.equals("分享")) {
								// For "分享" and "专家详情", RESULT_OK is set and this screen finishes,
								// which returns control to the screen that opened it.
								Intent intent1 = new Intent(context, ApproachActivity.class);
								setResult(RESULT_OK, intent1);
								finish();
							} else if (type != null && type.equals("企业用户")) {
								Intent intent1 = new Intent(context, HomeActiviy.class);
								intent1.putExtra("id", 3);
								intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivityForResult(intent1, 3);
							} else if (type != null && type.equals("专家详情")) {
								Intent intent1 = new Intent(context,ExpertActivity.class);
								setResult(RESULT_OK, intent1);
								finish();
							} else if (type != null && type.equals("企业")) {
								Intent intent1 = new Intent(context,HomeActiviy.class);
								intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent1.putExtra("type", type);
								startActivityForResult(intent1, 5);
							} else if (type != null && type.equals("咨询")) {
								// "咨询" opens MineconsultActivity without finishing, so this screen
								// stays under it.
								Intent intent1 = new Intent(context,MineconsultActivity.class);
								startActivity(intent1);
							} else if (type != null
									&& type.equals("专业测试")) {
								Intent intent1 = new Intent(context, PsychologicalActyivity.class);
								intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent1);
								finish();
							} else {
								Intent intent1 = new Intent(context,HomeActiviy.class);
								intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivityForResult(intent1, 5);
							}
						}
					} else {
						// Reached when the status is 200 and the number has 11 characters but the
						// user id is null or blank; the code button is attached again so a new
						// code can be requested.
						OtherTools.ShowToast(context, "请重新获取验证码");
						bt_code.setOnClickListener(LoginActivity.this);
					}
					break;
			}

			// Passes every message on to the base handler after the switch, including unmatched
			// codes.
			super.handleMessage(msg);
		}
	};

	/**
	 * Drives the code button label during the lockout after a successful send.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button when the countdown ends, so a new code can be requested.
			bt_code.setText("重新获取");
			bt_code.setOnClickListener(LoginActivity.this);
			bt_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds, and the button is kept unclickable while a
			// label is shown.
			bt_code.setText(millisUntilFinished / 1000 + " 秒");
			if (bt_code.getText().toString().length() > 0) {
				bt_code.setClickable(false);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && data != null) {
			String id = data.getStringExtra("type");
			if (id == null || id.equals("")) {
				finish();
			} else {
				type = data.getStringExtra("type");
			}
		}
		if (requestCode == 3 && data != null) {
			String id = data.getStringExtra("type");
			if (id == null || id.equals("")) {
				finish();
			} else {
				type = data.getStringExtra("type");
			}
		}
		if (requestCode == 5 && data != null) {
			String id = data.getStringExtra("type");
			if (id == null || id.equals("")) {
				finish();
			} else {
				type = data.getStringExtra("type");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to exitBy2Click. The method returns false for every key and does not call
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	/**
	 * Static, so the flag is shared across instances; a Timer thread resets it.
	 */
	private static Boolean isExit = false;

	private void exitBy2Click() {
		// The first press sets the flag, shows a toast and schedules a reset after 2000 ms. A
		// second press within that window finishes this activity.
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
		}

	}
}
