/*
 * Confirmation screen whose button sends the user to a follow-up screen chosen from the string
 * extras read in onCreate. The "look" link opens the reservation details without closing this
 * screen. The button checks zixun and type in turn, then closes the screen unless advisory equals
 * "咨询".
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.utlies.OtherTools;

public class FulfillActivity extends Activity implements OnClickListener {
	FulfillActivity context;
	String counselorId;
	String reservationId;
	String money;
	String advisory;
	private Button fulfill_button;
	private TextView look;
	String type;
	String zixun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fulfill);
		context = this;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(connectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(connectivityManager.TYPE_MOBILE);
		// Extras are read only when a network is connected; otherwise every field stays null, so
		// the button matches no branch and simply finishes.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			Intent intent = getIntent();
			counselorId = intent.getStringExtra("counselorId");
			reservationId = intent.getStringExtra("reservationId");
			type = intent.getStringExtra("type");
			money = intent.getStringExtra("money");
			zixun = intent.getStringExtra("zixun");
			advisory = intent.getStringExtra("advisory");
		}
		look = (TextView) findViewById(R.id.fulfill_look);
		look.setOnClickListener(this);
		fulfill_button = (Button) findViewById(R.id.fulfill_button);
		fulfill_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fulfill_look:
			Intent intent = new Intent(context, BookingDetails.class);
			intent.putExtra("reservationId", reservationId);
			startActivity(intent);
			break;
		case R.id.fulfill_button:
			// The checks are separate ifs, not else-ifs; the consultant branch needs type to be
			// null, so it cannot run together with the type branches below.
			if(zixun!=null&&zixun.toString().trim().equals("咨询师预约")&&type==null){
				Intent inte = new Intent(context, RecommendationActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target in the task
				// and closes the activities above it.
				inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inte);
				finish();
			}
			if (type != null && type.toString().trim().equals("再次预约")) {
				Intent intents = new Intent(context, BookingDetails.class);
				intents.putExtra("reservationId", reservationId);
				intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intents);
				finish();
			}
			if (type != null && type.toString().trim().equals("正在预约")) {
				Intent inte = new Intent(context, MineconsultActivity.class);
				inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inte);
				finish();
			}
			// Both "再次预约" and "预约详情" lead to the same details screen with the reservation id.
			if (type != null && type.toString().trim().equals("预约详情")) {
				Intent intents = new Intent(context, BookingDetails.class);
				intents.putExtra("reservationId", reservationId);
				intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intents);
				finish();
			}
			if (advisory != null && advisory.toString().trim().equals("咨询")) {
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}
}
