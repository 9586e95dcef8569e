/*
 * Shows recent popular articles page by page in an XListView. getDate posts pageIndex, pageSize
 * and, when known, the user id from a worker thread, then merges the result on the UI thread.
 * Message 2 stops the load-more footer, and message 1 moves to the next page. Tapping a row starts
 * ApproachActivity with request code 5 and the row's fields and list position. onActivityResult
 * uses that position to write the returned read count and saved flag back into the same row. Empty
 * pages, errors and exceptions all step pageIndex back, so the next load-more retries the same
 * page.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RecentAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.melvatec.yxy.yxl.views.XListView.IXListViewListener;
import com.brarenor.project.yxy.api.model.TblArticleModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

/**
 * 近期热点: recent popular articles ten per page; tapping a row opens its detail, whose result
 * (code 5) updates that row's read count and saved state.
 */
public class RecentActivity extends Activity implements OnClickListener,
		IXListViewListener {
	RecentActivity context;
	private ImageView back;
	private TextView title_name;
	private XListView listview;
	RecentAdapter adapter;
	private int pageIndex = 1;
	private int pageSize = 10;
	List<TblArticleModel> lists;
	/**
	 * Passed to ApproachActivity as the "name" extra.
	 */
	String name = "近期热点";
	String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the activity_fuwu layout, whose list is listview_fuwu.
		setContentView(R.layout.activity_fuwu);
		context = this;

		// May be null; getDate then leaves the user id unset in the request.
		this.userid = GMZSharedPreference.getUserId(context);
		title_name = (TextView) findViewById(R.id.title_name);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name.setText("近期热点");
		listview = (XListView) findViewById(R.id.listview_fuwu);

		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			getDate();
		}
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the XListView header
				position = position - 1;
				// The position is sent after the header shift, so it indexes lists directly when
				// it comes back in onActivityResult. The read count is sent as a String.
				Intent intent = new Intent(context, ApproachActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("image", lists.get(position).getThumbnailImageUrl());
				intent.putExtra("title", lists.get(position).getArticleTitle());
				intent.putExtra("readCount", lists.get(position).getReadCount() + "");
				intent.putExtra("position", position);
				intent.putExtra("Description", lists.get(position).getDescription());
				intent.putExtra("articleId", lists.get(position).getArticleId());
				// Request code 5 is matched in onActivityResult.
				startActivityForResult(intent, 5);
			}
		});
	}

	private void getDate() {

		new Thread() {
			public void run() {
				TblArticleModel model = new TblArticleModel();
				model.setPageSize(pageSize);
				model.setPageIndex(pageIndex);
				if (null != userid)
					model.setUserId(userid);

				RestAdapter restadapter = new RestAdapter();
				try {
					final SearchListResponse<TblArticleModel> search = restadapter
							.postForClass("page/recent/article/list", model,
									SearchListResponse.class,
									TblArticleModel.class);
					runOnUiThread(new Runnable() {
						public void run() {
							if (search.getResponse().getStatus() == 200) {
								List<TblArticleModel> list = search.getList();
								if (null != list) {
									// Only page 1 replaces the list and binds a new adapter; every
									// later page is appended through the existing adapter.
									if (pageIndex == 1) {
										lists = list;
										binddata();
									} else {
										lists.addAll(list);
										adapter.notifyDataSetChanged();
									}
								} else {
									if (pageIndex > 1)
										--pageIndex;
								}
							} else {
								// For example, a non-200 reply for page 3 sets pageIndex back to
								// 2, so the next load-more asks for page 3 again.
								if (pageIndex > 1)
									--pageIndex;
								OtherTools.ShowToast(context, search.getResponse().getMessage());
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// The step-back is posted to the UI thread, so pageIndex is only changed on
					// the main thread, together with the handler's increment.
					runOnUiThread(new Runnable() {
						public void run() {
							if (pageIndex > 1)
								--pageIndex;
						}
					});
				}
				// 通知关闭加载更多
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			};
		}.start();
	}

	private void binddata() {
		adapter = new RecentAdapter(context, lists);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 5 && null != data) {
			// The "position" extra returned by the detail screen picks the row, and "readCount"
			// comes back as a String that Integer.valueOf parses.
			TblArticleModel model = lists.get(data.getIntExtra("position", -1));
			model.setReadCount(Integer.valueOf(data.getStringExtra("readCount")));
			model.setIsKeep(data.getStringExtra("iskeep"));
			// Redraws the list so the changed count and saved state show.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Refreshing does not fetch again; it only ends the pull-down indicator.
		listview.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		handler.sendEmptyMessageDelayed(1, 500);

	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// pageIndex advances only once lists exists, so a load-more before page 1 has
				// arrived requests page 1 again.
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
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}

		return super.onKeyDown(keyCode, event);

	}
}
