/*
 * Shows the signed-in user's saved articles as a paged list. onCreate checks the network and the
 * login, then setData posts a page request on a worker thread. On the UI thread, page 1 replaces
 * the rows and builds a new adapter, and later pages are appended. Every request ends by sending
 * message 2 so the handler stops the load-more footer. Load-more sends a delayed message 1, which
 * advances pageIndex and fetches again, and tapping a row opens ApproachActivity for that article.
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
import com.melvatec.yxy.yxl.adapter.EnsrineAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.XListView;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.RetUserArticleModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.List;

/**
 * 我的收藏界面
 */
public class EnshrineActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener{

	EnshrineActivity context;
	XListView listview_enshrine;
	EnsrineAdapter adapter;
	private ImageView back;   //返回
	private TextView title_name;   //标题
	/**
	 * One-based page of the next request. If a later page fails or comes back without a list, it
	 * is stepped back, so the next load-more asks for that same page again.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Rows behind the adapter: null until the first successful load, replaced on page 1 and
	 * appended to on later pages.
	 */
	List<RetUserArticleModel> lists;
	String userid;
	String name="我的收藏";
	String secede="我的";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enshrine);
		context = this;
		back= (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		userid = GMZSharedPreference.getUserId(context);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("我的收藏");

		listview_enshrine = (XListView) findViewById(R.id.listview_enshrine);
		listview_enshrine.setPullRefreshEnable(true);
		listview_enshrine.setXListViewListener(this);
		listview_enshrine.setPullLoadEnable(true);

		//加载网络判断
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// The network counts as off only when mobile is missing or disconnected and Wi-Fi is also
		// disconnected; nothing is requested then.
		if((mobNetInfo == null || !mobNetInfo.isConnected())&&!wifiNetInfo.isConnected()){
			OtherTools.ShowToast(context, "请打开网络！");
		}else {
			// A blank or missing user id means nobody is signed in, so a prompt is shown, the
			// screen closes and no request is made.
			if (userid == null || userid.trim().equals("")) {
				OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
				finish();
			} else {
				setData();
			}
		}

		listview_enshrine.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is one ahead of the index into lists, so tapping position 1
				// reads lists.get(0).
				int i=position-1;
				String articleId = lists.get(i).getArticleId();
				String title = lists.get(i).getArticleTitle();
				String Description = lists.get(i).getDescription();
				String readCount="" + lists.get(i).getReadCount();
				Intent intent = new Intent(context, ApproachActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("image",lists.get(i).getThumbnailImageUrl());
				intent.putExtra("title",title);
				intent.putExtra("readCount",readCount);
				intent.putExtra("position",i);
				intent.putExtra("Description",Description);
				intent.putExtra("articleId",articleId);
				// Opens the article with request code 1. Coming back to this screen goes through
				// onRestart, which reloads page 1.
				startActivityForResult(intent, 1);
			}
		});
	}
	// 获取数据
	private void setData() {
		// The request runs off the main thread, and every change to lists or the adapter is posted
		// back with runOnUiThread.
		new Thread() {
			public void run() {
				MstUserModel model = new MstUserModel();
				model.setPageSize(pageSize);
				model.setPageIndex(pageIndex);
				if (userid != null){
					model.setUserId(userid);
				}
				RestAdapter restadapter = new RestAdapter();
				try {
					SearchListResponse<RetUserArticleModel> search = restadapter.postForClass(
							"page/me/keep/list", model,
							SearchListResponse.class, RetUserArticleModel.class);
					final List<RetUserArticleModel> list = search.getList();
					if (search.getResponse().getStatus() == 200) {
						runOnUiThread(new Runnable() {
							public void run() {
								// With no list, nothing on screen changes; a later page is rolled
								// back, e.g. a null page 3 sets pageIndex to 2, and the next
								// load-more advances it to 3 again.
								if (list != null) {
									if (pageIndex == 1) {
										lists = list;
										binddata();
									}else {
										lists.addAll(list);
										adapter.notifyDataSetChanged();
									}
								}else { 
									if (pageIndex > 1) {
										pageIndex--;
									}
								}
							}
						});
					} else {
						OtherTools
						.ShowToast(context, search.getResponse().getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							if (pageIndex > 1) {
								pageIndex--;
							}
							OtherTools.ShowToast(context, "加载失败，请稍后重试");
						}
					});
				}
				// Sent after success, an error status and an exception alike, so the load-more
				// footer stops in every case.
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			};
		}.start();
	}
	/**
	 * Called only for page 1; later pages reuse this adapter and just notify it.
	 */
	private void binddata() {
		adapter = new EnsrineAdapter(context, lists);
		listview_enshrine.setAdapter(adapter);
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back://返回
			finish();
			break;
		default :
			break;
		}
	}

	/**
	 * 重写onKeyDown方法，实现按返回键功能
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes the screen, and the key is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen reloads the list from the first page.
		pageIndex = 1;
		setData();
	};
	@Override
	public void onRefresh() {
		// Pull-to-refresh only hides its indicator; no data is fetched.
		listview_enshrine.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		handler.sendEmptyMessageDelayed(1, 500);
	}

	Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The page advances only once a first page exists; with lists still null, page 1
				// is requested again.
				if (lists != null) {
					pageIndex++;
				}
				setData();
				break;
			case 2:
				listview_enshrine.stopLoadMore();
				break;
			}
		}
	};
}
