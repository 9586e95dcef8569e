/*
 * Shows a paged list of service-introduction articles in a pull-to-load list and opens a detail
 * screen for the tapped article. getDate fetches pages on a worker thread using the shared
 * pageIndex. The results are applied on the UI thread: page one replaces lists and creates the
 * adapter, and later pages are appended with a notify. Load-more goes through the handler, which
 * advances pageIndex before fetching, while undoPage steps it back when a fetch fails. The detail
 * screen returns the article's position, read count and keep state, which onActivityResult writes
 * back into lists.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.FuWuAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.melvatec.yxy.yxl.views.XListView.IXListViewListener;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

public class FuWuActivity extends Activity implements OnClickListener,
		IXListViewListener {
	FuWuActivity context;
	private ImageView back;
	private TextView title_name;
	private XListView listview;
	FuWuAdapter adapter;
	/**
	 * Page number sent with each request. It starts at 1, rises on load-more and falls back after
	 * a failed or empty fetch, but never below 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	List<TblArticleModel> lists;
	String name = "服务介绍";
	String userid;
	String articleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuwu);
		context = this;

		this.userid = GMZSharedPreference.getUserId(context);
		title_name = (TextView) findViewById(R.id.title_name);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name.setText("服务介绍");
		listview = (XListView) findViewById(R.id.listview_fuwu);

		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(connectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(connectivityManager.TYPE_MOBILE);
		// The first page is fetched only when mobile or Wi-Fi reports connected; otherwise only a
		// toast is shown and no adapter is set.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			getDate();
		}
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = null;
				// The clicked position is reduced by one before indexing lists, and this reduced
				// index is the "position" extra that onActivityResult later uses to find the same
				// item.
				position = position - 1;
				articleId = lists.get(position).getArticleId();

				String title = lists.get(position).getArticleTitle();
				String Description = lists.get(position).getDescription();
				String readCount = lists.get(position).getReadCount() + "";

				intent = new Intent(context, ApproachActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("image", lists.get(position)
						.getThumbnailImageUrl());
				intent.putExtra("title", title);
				intent.putExtra("readCount", readCount);
				intent.putExtra("position", position);
				intent.putExtra("Description", Description);
				intent.putExtra("articleId", articleId);
				// Request code 1 is what onActivityResult checks before applying the returned read
				// count and keep state.
				startActivityForResult(intent, 1);
			}
		});
	}

	private void getDate() {

		new Thread() {
			public void run() {
				TblArticleModel model = new TblArticleModel();
				model.setPageSize(pageSize);
				model.setPageIndex(pageIndex);
				// articleId is whatever item was last clicked, and it is null before any click.
				model.setArticleId(articleId);
				if (null != userid)
					model.setUserId(userid);

				RestAdapter restadapter = new RestAdapter();
				try {
					SearchListResponse<TblArticleModel> seaech = restadapter
							.postForClass("page/service/introduce/list", model,
									SearchListResponse.class,
									TblArticleModel.class);
					final List<TblArticleModel> list = seaech.getList();
					Log.e("FuWuActivity....", seaech.getResponse().toString());
					if (seaech.getResponse().getStatus() == 200) {
						runOnUiThread(new Runnable() {
							public void run() {
								if (null != list) {
									// Page one replaces lists and builds a new adapter; later
									// pages append to the same list, so the adapter created for
									// page one must already exist.
									if (pageIndex == 1) {
										lists = list;
										binddata();
									} else {
										lists.addAll(list);
										adapter.notifyDataSetChanged();
									}
								} else {
									// A null list means no page was added, so the page number is
									// stepped back; for example, if load-more moved 2 to 3, an
									// empty reply returns it to 2.
									if (pageIndex > 1)
										--pageIndex;
								}
							}
						});
					} else {
						undoPage();
					}
				} catch (Exception e) {
					e.printStackTrace();
					undoPage();
				}
				// 通知关闭加载更多
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			};
		}.start();
	}

	/**
	 * Runs the decrement on the UI thread, the same thread as the handler's increment.
	 */
	private void undoPage() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (pageIndex > 1)
					--pageIndex;
			}
		});
	}

	private void binddata() {
		adapter = new FuWuAdapter(context, lists);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.listview_fuwu:
			Intent intent = new Intent(context, ApproachActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads back the extras the detail screen set; readCount must parse as an integer and
		// position must be the index sent at launch.
		if (requestCode == 1 && null != data) {
			String readCounts = data.getStringExtra("readCount");
			int readCount = Integer.valueOf(readCounts);
			TblArticleModel model = lists.get(data.getIntExtra("position", -1));
			model.setReadCount(readCount);
			lists.get(data.getIntExtra("position", -1)).setIsKeep(
					data.getStringExtra("iskeep"));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only stops the indicator; it does not reload the data.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// The 500 ms delay runs on the handler, which then bumps pageIndex (once a first page is
		// loaded) and fetches, so the page count changes on the UI thread.
		handler.sendEmptyMessageDelayed(1, 500);

	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// pageIndex advances only once a first page has been stored; before that,
				// load-more retries page 1.
				if (null != lists)
					++pageIndex;
				getDate();
				break;

			case 2:
				listview.stopLoadMore();
				break;
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of Back finishes the activity, and the event is still passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}

		return super.onKeyDown(keyCode, event);

	}
}
