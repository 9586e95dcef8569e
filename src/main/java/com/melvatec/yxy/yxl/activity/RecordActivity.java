package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RecordAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.MstPaymentModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

/**
 * 支付记录界面: the user's payments and refunds, ten per page.
 */
public class RecordActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {

	RecordActivity context;
	XListView listview_record;
	RecordAdapter adapter;
	private ImageView back;   //返回
	private TextView title_name;   //标题
	private int pageIndex = 1;
	private int pageSize = 10;
	List<MstPaymentModel> lists;
	String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybookings);
		context = this;
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		userid = GMZSharedPreference.getUserId(context);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("支付记录");

		listview_record = (XListView) findViewById(R.id.listview_mybookings);
		listview_record.setPullRefreshEnable(true);
		listview_record.setXListViewListener(this);
		listview_record.setPullLoadEnable(true);

		//加载网络判断
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			setData();
		}
	}

	// 获取数据
	private void setData() {
		new Thread() {
			public void run() {
				MstUserModel model = new MstUserModel();
				model.setPageSize(pageSize);
				model.setPageIndex(pageIndex);
				model.setUserId(userid);
				RestAdapter restadapter = new RestAdapter();
				try {
					final SearchListResponse<MstPaymentModel> search = restadapter.postForClass(
							"page/me/payment/list", model,
							SearchListResponse.class, MstPaymentModel.class);
					runOnUiThread(new Runnable() {
						public void run() {
							if (search.getResponse().getStatus() == 200) {
								List<MstPaymentModel> list = search.getList();
								if (list != null) {
									if (pageIndex == 1 || lists == null) {
										lists = list;
										binddata();
									} else {
										lists.addAll(list);
										adapter.notifyDataSetChanged();
									}
								} else {
									if (pageIndex > 1) {
										pageIndex--;
									}
								}
							} else {
								OtherTools.ShowToast(context, search.getResponse().getMessage());
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							if (pageIndex > 1) {
								pageIndex--;
							}
							OtherTools.ShowToast(context, "加载失败，请检查网络！");
						}
					});
				}
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			};
		}.start();
	}

	private void binddata() {
		adapter = new RecordAdapter(context, lists);
		listview_record.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back://返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		listview_record.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		handler.sendEmptyMessageDelayed(1, 500);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				pageIndex++;
				setData();
				break;
			case 2:
				listview_record.stopLoadMore();
				break;
			}
		}
	};
}
