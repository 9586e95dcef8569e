/*
 * Shows the report of a profession test picked by the useProfessionId extra. onCreate reads the
 * extras and builds a list with a header view. If the network is up, setDate fetches the report on
 * a background thread and posts message 2 to hander, which fills the header title and list or
 * shows the server's message. Both the button and the back key leave the screen according to the
 * name extra: one value restarts ProfessionalActivity, the other returns result code 1 to the
 * caller.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.adapter.SpecialtyAdapter;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblUserProfessionModel;
import com.brarenor.project.yxy.api.model.TblUserProfessionReportModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

import java.util.List;

public class SpecialtyResultActivity extends Activity implements View.OnClickListener {
	private CheckBox result_checkBox;
	private Button result_bt;
	private ImageView result_image;
	private RelativeLayout result_rl;
	private TextView result_tv, result_tvs, result_title, result_explain, title_name;
	private ListView listview;
	private ImageView back;
	SpecialtyResultActivity context;
	DetailResponse<TblUserProfessionModel> detailResponse;
	List<TblUserProfessionReportModel> reports;
	String useProfessionId;
	private String name;
	/**
	 * Defaults to -1 when the position extra is absent; it is sent back to the caller unchanged.
	 */
	private int positionS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialty);
		context = this;
		Intent intent = getIntent();
		useProfessionId = intent.getStringExtra("useProfessionId");
		name = intent.getStringExtra("name");
		positionS = intent.getIntExtra("position", -1);
		// Inflated with no parent and added as a list header, so result_title is looked up in
		// headview, not in the activity layout.
		View headview = LayoutInflater.from(context).inflate(R.layout.headview_specialty, null);
		back = (ImageView) findViewById(R.id.back);
		// The back arrow is hidden, so the screen is left only through specialty_bt or the back
		// key.
		back.setVisibility(View.GONE);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("测试结果");
		result_title = (TextView) headview.findViewById(R.id.specialty_title);
		result_bt = (Button) findViewById(R.id.specialty_bt);
		result_bt.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.specialty_listview);
		// Added here, before the handler calls setAdapter, because older platform versions reject
		// header views added after an adapter is set.
		listview.addHeaderView(headview);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络!");
		} else {
			setDate();
		}
	}

	private void setDate() {
		new Thread() {
			public void run() {
				RestAdapter restAdapter = new RestAdapter();
				try {
					// The {userProfessionId} placeholder in the path is filled from
					// useProfessionId.
					detailResponse = (DetailResponse<TblUserProfessionModel>) restAdapter.getForClass("page/profession/examination/report/get/{userProfessionId}",
							DetailResponse.class, TblUserProfessionModel.class, useProfessionId);
					// If the request fails, reports stays null and detailResponse may be null; message 2
					// is still sent and the handler then skips it.
					reports = detailResponse.getDetail().getReports();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 2;
				hander.sendMessage(message);
			}
		}.start();
	}

	private Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (detailResponse == null) {
					break;
				}
				// Only status 200 fills the title and list. Any other status shows the response's
				// message as a toast and leaves the list empty.
				if ( detailResponse.getResponse().getStatus() == 200) {
					result_title.setText(detailResponse.getDetail()
							.getProfessionExamination().getExamination().getExaminationName());
					listview.setAdapter(new SpecialtyAdapter(context, reports));
				} else {
					OtherTools.ShowToast(context, detailResponse.getResponse().getMessage());
				}
				break;
			}
		}
	};

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.specialty_bt:
			// If name is null or matches neither value, the button does nothing and the screen
			// stays open.
			if (name != null && name.equals("我的专业测评")) {
				intent = new Intent(context, ProfessionalActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
				// ProfessionalActivity in the task instead of stacking a new copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else if (name != null && name.equals("专业测评")) {
				intent = new Intent(context, MajorTestsActivity.class);
				intent.putExtra("useProfessionId", useProfessionId);
				intent.putExtra("position", positionS);
				// The caller receives result code 1 with the id and position extras; the intent's
				// target class is not used to deliver a result.
				setResult(1, intent);
				finish();
			}
			break;
		}
	}

	/**
	 * Mirrors the button's two branches for the first back press, then passes the event on to the
	 * default handling in every case.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Intent intent;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (name != null && name.equals("我的专业测评")) {
				intent = new Intent(context, ProfessionalActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else if (name != null && name.equals("专业测评")) {
				intent = new Intent(context, MajorTestsActivity.class);
				intent.putExtra("useProfessionId", useProfessionId);
				intent.putExtra("position", positionS);
				setResult(1, intent);
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
