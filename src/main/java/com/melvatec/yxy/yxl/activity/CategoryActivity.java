/*
 * Builds a tabbed screen from a category list fetched from the server. onCreate checks
 * connectivity and calls setData, which fetches the categories on a worker thread into searchList
 * and then posts message 2 to handler. On the main thread, handler creates one fragment per
 * category and attaches them all to the pager. Subclasses supply the title, the request path and a
 * fresh fragment for each tab. The lists title and fragmentList grow in step, so tab i always
 * shows fragment i.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.adapter.ToginFragmentAdapter;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.MstArticleCategoryModel;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类标签页: one tab per category that the server lists, each a fragment given the category as
 * "title"/"titleId". The fragments start their screens themselves, so FragmentActivity hands the
 * results straight back to them. Subclasses name the title, the category path and the fragment.
 */
public abstract class CategoryActivity extends AppCompatActivity implements View.OnClickListener {
	CategoryActivity context;
	private ImageView back;
	private TextView title_name;
	XTabLayout tabLayout;
	ViewPager viewpager;
	/**
	 * Tab labels, kept index-aligned with fragmentList; both are only appended to, once per
	 * category.
	 */
	private List<String> title = new ArrayList<>();
	List<Fragment> fragmentList = new ArrayList<>();
	/**
	 * Written by the worker thread in setData and read by handler after message 2, so the handler
	 * reads it only after a completed request.
	 */
	SearchListResponse<MstArticleCategoryModel> searchList;

	/** 标题 */
	protected abstract String getTitleName();

	/** 类别列表的接口路径 */
	protected abstract String getCategoryPath();

	/** 一个类别的标签页 */
	protected abstract Fragment newFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		context = this;
		// The action bar is hidden because the layout provides its own back button and title_name
		// view.
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(getTitleName());
		tabLayout = (XTabLayout) findViewById(R.id.category_tabLayout);
		viewpager = (ViewPager) findViewById(R.id.category_viewpager);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A null mobile NetworkInfo counts as disconnected; in that case no request is made and no
		// tabs are ever built, only the toast is shown.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			setData();
		}
	}

	private void setData() {
		new Thread() {
			@Override
			public void run() {
				try {
					RestAdapter restAdapter = new RestAdapter();
					// getCategoryPath runs on this worker thread. If the request throws, no
					// message is sent, so neither tabs nor a toast appear.
					searchList = restAdapter.getForClass(getCategoryPath(), SearchListResponse.class, MstArticleCategoryModel.class);
					// Sent only when the request succeeded, so the handler always has a response.
					Message message = new Message();
					message.what = 2;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2:
					// A status other than 200 shows the server's message instead of building tabs.
					if (searchList.getResponse().getStatus() == 200) {
						// 每个类别一个标签
						for (MstArticleCategoryModel category : searchList.getList()) {
							title.add(category.getCategoryName());
							// newFragment must return a new instance on each call, since each one
							// gets its own arguments; three categories give three fragments, each
							// carrying its own "title" and "titleId".
							Fragment fragment = newFragment();
							Bundle bundle = new Bundle();
							bundle.putString("title", category.getCategoryName());
							bundle.putString("titleId", category.getCategoryId());
							fragment.setArguments(bundle);
							fragmentList.add(fragment);
						}
						// The adapter is set once, after the loop, so all tabs appear together and
						// the tab strip is linked to a pager that already has pages.
						viewpager.setAdapter(new ToginFragmentAdapter(getSupportFragmentManager(), fragmentList, title));
						tabLayout.setupWithViewPager(viewpager);
						// Scrollable mode lets the tabs run past the screen width when there are
						// many categories.
						tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
						// The first colour is for unselected tab text and the second for the
						// selected tab.
						tabLayout.setTabTextColors(getResources().getColor(R.color.color040404),
								getResources().getColor(R.color.color39a8e6));
					} else {
						OtherTools.ShowToast(context, searchList.getResponse().getMessage());
					}
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Only the back view registers this listener, and it closes the screen.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
}
