/*
 * Lists counselors in pages of ten, filtered by dictionary ids in listsearch and by the name text
 * in search. setData sends paging, the user id and both filters from a worker thread, then merges
 * the result on the UI thread. The filter icon opens SearchActivity with the current filters under
 * request code 1. A confirmed result replaces the filters, resets pageIndex to 1 and fetches
 * again, which binds a fresh adapter. Load-more posts message 1, which advances the page. Message
 * 2, sent after every request, stops the footer.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.Recommendation_adapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.MstCounselorModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 咨询师推荐: counselors ten per page, filtered by the choices and the search text made in
 * SearchActivity; tapping one opens its profile in ExpertActivity.
 */
public class RecommendationActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {

	RecommendationActivity context;
	private ImageView back;   //返回
	private TextView title_name;   //标题
	private ImageView title_image;   //筛选
	XListView listview;
	Recommendation_adapter adapter;
	private int pageIndex = 1;
	private int pageSize = 10;
	List<MstCounselorModel> lists;
	String userid;
	/**
	 * Sent unchanged with every page request, so load-more keeps the current filter.
	 */
	List<String> listsearch = new ArrayList<String>();   //筛选条件(字典id)
	String search;   //搜索内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommendation);
		context = this;
		userid = GMZSharedPreference.getUserId(context);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("咨询师推荐");
		title_image = (ImageView) findViewById(R.id.title_image);
		title_image.setOnClickListener(this);

		listview = (XListView) findViewById(R.id.listview_recommendation);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			setData();
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the XListView header
				int i = position - 1;
				Intent intent = new Intent(context, ExpertActivity.class);
				// ExpertActivity receives the fixed type "2" together with the counselor id of the
				// tapped row.
				intent.putExtra("type", "2");
				intent.putExtra("counselorId", lists.get(i).getCounselorId());
				startActivity(intent);
			}
		});
	}

	// 获取咨询师列表
	private void setData() {
		new Thread() {
			public void run() {
				MstCounselorModel model = new MstCounselorModel();
				model.setPageSize(pageSize);
				model.setPageIndex(pageIndex);
				model.setUserId(userid);
				// The filters are read when the thread runs, so values set in onActivityResult
				// apply to this request and to all later pages.
				model.setFilter(listsearch);
				model.setName(search);
				RestAdapter restadapter = new RestAdapter();
				try {
					final SearchListResponse<MstCounselorModel> searchList = restadapter.postForClass(
							"page/reservation/counselor/list", model,
							SearchListResponse.class, MstCounselorModel.class);
					runOnUiThread(new Runnable() {
						public void run() {
							if (searchList.getResponse().getStatus() == 200) {
								List<MstCounselorModel> list = searchList.getList();
								if (list != null) {
									// pageIndex == 1 covers a new filter: its results replace the
									// old list instead of being appended. lists == null covers a
									// first page that never arrived.
									if (pageIndex == 1 || lists == null) {
										lists = list;
										binddata();
									} else {
										lists.addAll(list);
										adapter.notifyDataSetChanged();
									}
								} else {
									// For example, an empty page 3 steps back to 2, so the next
									// load-more requests 3 again.
									if (pageIndex > 1) {
										pageIndex--;
									}
								}
							} else {
								OtherTools.ShowToast(context, searchList.getResponse().getMessage());
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// A thrown request also steps back; for example, a failed page 2 leaves
					// pageIndex at 1.
					if (pageIndex > 1) {
						pageIndex--;
					}
				}
				// Sent after the try/catch, so the footer stops whether the request succeeded or
				// failed.
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			};
		}.start();
	}

	private void binddata() {
		adapter = new Recommendation_adapter(context, lists);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back://返回
			finish();
			break;
		case R.id.title_image://筛选
			Intent intent = new Intent(context, SearchActivity.class);
			// listsearch starts as an ArrayList, which is Serializable, so it can travel as a
			// single extra.
			intent.putExtra("listSearch", (Serializable) listsearch);
			intent.putExtra("search", search);
			// Request code 1 is matched in onActivityResult.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the confirm button returns "listsearch"; cancel and back return no extras and
		// leave the list as it is.
		if (requestCode == 1 && data != null && data.hasExtra("listsearch")) {
			// The returned list replaces the current filter wholesale; the cast is unchecked.
			listsearch = (List<String>) data.getSerializableExtra("listsearch");
			search = data.getStringExtra("search");
			// The reset comes before setData, so the filtered first page replaces the list rather
			// than being appended.
			pageIndex = 1;
			setData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The back key finishes the screen; the key event is still passed on to super.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		// Refreshing does not fetch again; it only ends the pull-down indicator.
		listview.stopRefresh();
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
				// pageIndex always advances here; setData steps it back when the page is empty or
				// the request throws.
				pageIndex++;
				setData();
				break;
			case 2:
				listview.stopLoadMore();
				break;
			}
		}
	};
}
