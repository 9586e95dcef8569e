/*
 * Lets the user cancel a reservation with a typed reason. onCreate reads reservationId and date
 * from the intent and shows the date. When a network is connected, it starts setDate to fetch the
 * reservation so that its mtime can be kept. Pressing the cancel button with a non-empty reason
 * opens a confirmation dialog through OtherTools.showDialog with this activity's handler. Message
 * 1 on the handler copies the reason and starts setData, which posts the cancel request; message 2
 * reports the result and closes the page on status 200.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.TblReservationModel;
import com.brarenor.project.yxy.api.response.UpdateResponse;

import java.io.IOException;
import java.util.Date;

//取消预约页面
public class AbrogateActivity extends AppCompatActivity implements View.OnClickListener {
	private Button abrogate_button;
	private TextView tv_cause, tv_timer;
	private EditText ed_cause;
	private RelativeLayout rl_cause;
	private ImageView back;
	private TextView title_name;
	AbrogateActivity context;
	String reservationId, date;
	/**
	 * Set only from the fetched reservation in message 3 and sent back with the cancel request; it
	 * is null until that fetch succeeds.
	 */
	Date mtime;
	String secede = "取消预约";
	UpdateResponse seaech;
	ApiResponseModel<TblReservationModel> search;
	/**
	 * Static, so its value is shared by every instance and outlives this activity; it is
	 * reassigned from the text box just before each cancel request.
	 */
	public static String reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abrogate);
		context = this;
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		Intent intent = getIntent();
		reservationId = intent.getStringExtra("reservationId");
		date = intent.getStringExtra("date");
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("取消预约");
		abrogate_button = (Button) findViewById(R.id.abrogate_button);
		abrogate_button.setOnClickListener(this);
		tv_cause = (TextView) findViewById(R.id.abrogate_tv_cause);
		tv_timer = (TextView) findViewById(R.id.abrogate_tv_timer);
		rl_cause = (RelativeLayout) findViewById(R.id.abrogate_rl_cause);
		ed_cause = (EditText) findViewById(R.id.abrogate_ed_cause);
		tv_timer.setText(date);

		// 获取连接管理器
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取wifi的连接管理器
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 获取手机自带的GPRS网络的管理器
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Without Wi-Fi or mobile data the reservation is not fetched, so only the toast is shown
		// and mtime stays null.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			setDate();
		}
	}

	// 获取预约详情
	private void setDate() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				RestAdapter restadapter = new RestAdapter();
				try {
					search = restadapter.getForClass(
							"page/reservation/get/{reservationId}",
							ApiResponseModel.class, TblReservationModel.class,reservationId);
				} catch (Exception e) {
					// On failure the thread returns without sending a message, so mtime is never
					// filled in.
					e.printStackTrace();
					return;
				}

				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		}).start();
	}
	// 取消预约
	private void setData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request body carries only the id, the reason and the mtime from the earlier
				// fetch.
				TblReservationModel tblModel = new TblReservationModel();
				tblModel.setReservationId(reservationId);
				tblModel.setCancelReason(reason);
				tblModel.setMtime(mtime);
				RestAdapter restadapter = new RestAdapter();
				try {
					seaech = restadapter.postForClass(
							"page/reservation/cancel", tblModel,
							UpdateResponse.class);
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}

				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}) {
		}.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				// Message 1 is not sent anywhere in this class; the handler is passed to
				// OtherTools.showDialog in onClick.
				case 1:
					reason = ed_cause.getText().toString().trim();
					setData();
					break;
				case 2:
					// Message 2 is only sent after the post returned without throwing.
					if (seaech.getResponse().getStatus() == 200) {
						finish();
						OtherTools.ShowToast(context, "取消预约成功");
					} else {
						OtherTools.ShowToast(context, seaech.getResponse().getMessage());
					}


					break;
				case 3:
					// On a non-200 status mtime is left unchanged and the server message is shown.
					if (search.getResponse().getStatus() == 200) {
						mtime = search.getDetail().getMtime();
					} else {
						OtherTools.ShowToast(context, search.getResponse().getMessage());
					}


					break;
				default:
					break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.abrogate_button:
				// A reason that is blank after trimming shows a toast instead of the confirmation
				// dialog.
				if (ed_cause.getText().toString().trim() != null
						&& !ed_cause.getText().toString().trim().equals("")) {
					OtherTools.showDialog(context, "提示", "确认取消预约吗？", handler, "取消",
							"确认", secede);

				} else {
					OtherTools.ShowToast(context, "请填写取消原因");
				}
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes the page, and the event is still passed on to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
