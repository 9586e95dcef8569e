/*
 * Lists the user's profession test records in a paged XListView. setData posts the user id,
 * pageIndex and pageSize from a worker thread and applies the result on the UI thread: a first
 * page replaces lists and binds a new adapter, while later pages are appended. It then posts
 * message 2, which stops the load-more footer. Pulling up posts message 1 after 500 ms, which
 * advances pageIndex and fetches again. Pulling down only stops the refresh indicator.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.ProfessionalAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.TblUserProfessionModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

/**
 * 我的专业测评: the profession tests the user has ordered, ten per page; a finished one links to its
 * result (SpecialtyResultActivity, which comes back here with CLEAR_TOP).
 */
public class ProfessionalActivity extends AppCompatActivity implements View.OnClickListener, XListView.IXListViewListener {

	ProfessionalActivity context;
	XListView listview_professional;
	ProfessionalAdapter adapter;
	private ImageView back;   //返回
	private TextView title_name;   //标题
	/**
	 * A 1-based page number. It is stepped back when a later page returns no list, so the next
	 * load-more asks for the same page again.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	List<TblUserProfessionModel> lists;
	String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the activity_collect layout, whose list view is listview_collect.
		setContentView(R.layout.activity_collect);
		context = this;
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		// Read once here and sent with every page request.
		userid = GMZSharedPreference.getUserId(context);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("我的专业测评");

		listview_professional = (XListView) findViewById(R.id.listview_collect);
		listview_professional.setPullRefreshEnable(true);
		listview_professional.setXListViewListener(this);
		listview_professional.setPullLoadEnable(true);

		//加载网络判断
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Both NetworkInfo values are null-checked; with neither connected, only the toast is
		// shown.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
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
					final SearchListResponse<TblUserProfessionModel> search = restadapter.postForClass(
							"page/me/profession/list", model,
							SearchListResponse.class, TblUserProfessionModel.class);
					runOnUiThread(new Runnable() {
						public void run() {
							if (search.getResponse().getStatus() == 200) {
								List<TblUserProfessionModel> list = search.getList();
								if (list != null) {
									// lists == null covers the case where page 1 never arrived.
									// For example, if the first request threw and load-more moved
									// pageIndex to 2, page 2 starts the list fresh instead of
									// appending to nothing.
									if (pageIndex == 1 || lists == null) {
										lists = list;
										binddata();
									} else {
										lists.addAll(list);
										adapter.notifyDataSetChanged();
									}
								} else {
									// For example, at pageIndex 3 a null list steps back to 2, so
									// the next load-more requests page 3 again.
									if (pageIndex > 1) {
										pageIndex--;
									}
								}
							} else {
								// On a non-200 status the server message is shown and the list is
								// left unchanged.
								OtherTools.ShowToast(context, search.getResponse().getMessage());
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after the try/catch, so the footer stops even when the request throws. The
				// message is queued on the main thread after the list update posted above.
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			};
		}.start();
	}

	private void binddata() {
		adapter = new ProfessionalAdapter(context, lists);
		listview_professional.setAdapter(adapter);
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
		// The back key finishes the screen; the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		// Refreshing does not fetch again; it only ends the pull-down indicator.
		listview_professional.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// After 500 ms, message 1 advances the page and loads it.
		handler.sendEmptyMessageDelayed(1, 500);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// pageIndex always advances here; setData steps it back when the page comes back
				// empty.
				pageIndex++;
				setData();
				break;
			case 2:
				listview_professional.stopLoadMore();
				break;
			}
		}
	};
}
