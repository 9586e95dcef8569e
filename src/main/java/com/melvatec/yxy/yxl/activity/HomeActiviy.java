/*
 * Hosts a four-tab home screen whose tabs each swap a fresh fragment into the container fl_home,
 * with two header bars (personal and organization) that are shown or hidden to match the chosen
 * tab. onCreate picks the starting tab from the intent extras "id" and "type". When online, it
 * starts background loads that report back to the main thread: setDate fetches the avatar, and
 * show, only with a stored user id, fetches the organization record, which mHandler applies on
 * message 1. onClick gates most actions on a connectivity check and a non-blank user id. onRestart
 * re-reads the user id and repeats both loads, and the back key must be pressed twice within two
 * seconds to finish.
 */
package com.melvatec.yxy.yxl.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.fragment.FragmentCompanyActivity;
import com.melvatec.yxy.yxl.fragment.FragmentMyActivity;
import com.melvatec.yxy.yxl.fragment.FragmentPageActivity;
import com.melvatec.yxy.yxl.fragment.FragmentServiceActivity;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.CircleImageView;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.response.MeMainInfoResponse;

import java.util.Timer;
import java.util.TimerTask;

public class HomeActiviy extends AppCompatActivity implements OnClickListener {
	private RelativeLayout page_rl, service_rl, company_rl, my_rl,
			rl_dialog, base_rl_new;
	/**
	 * Static, so these header views hold whatever the most recent onCreate found and can be
	 * reached without an instance reference.
	 */
	public static RelativeLayout base_rl, base_rl_login, enterprise_base_rl, enterprise_base_rl_login,
			enterprise_base_rl_new, enterprise_base_rl_news;
	private ImageView page_image, service_image, company_image, my_image,
			imag_information;
	public static ImageView enterprise_banse_new_image, enterprise_banse_new_image1, banse_new_image1;
	public static  CircleImageView image_base, enterprise_image_base;
	private TextView page_tv, service_tv, company_tv, my_tv;
	public static TextView enterprise_base_name;
	/**
	 * Written by the worker thread in show and read in mHandler case 1; sending message 1 only
	 * after the assignment makes that read see the new value.
	 */
	ApiResponseModel<MstUserModel> response;
	FragmentTransaction beginTransaction;
	FragmentManager manager;
	private LinearLayout home_ll;

	Activity context;
	/**
	 * Static flag for exitBy2Click: a first back press sets it true, and a timer sets it back to
	 * false 2000 ms later.
	 */
	private static Boolean isExit = false;
	/**
	 * Taken from the intent extra "id" in onCreate; values 1, 2 and 3 choose the starting tab, and
	 * any other value keeps the home page tab.
	 */
	public static int id;
	private String type,serviceIntroduce,serviceContent;
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	/**
	 * Acts as the login gate across this class: null or empty (blank after trim in onClick) means
	 * no user is logged in.
	 */
	String userid; //当前登入的账号id
	String OrganizationId;
	/**
	 * ids comes from GMZSharedPreference.getId; in onCreate's id == 1 branch a non-blank value
	 * selects the header variant that shows an organization name.
	 */
	String ids, secede = "注销"; // 机构ID
	ConnectivityManager connectivityManager;
	NetworkInfo mobNetInfo;
	NetworkInfo wifiNetInfo;
	/**
	 * This class only reads it: the id == 1 branch of onCreate copies its current value into
	 * enterprise_base_name.
	 */
	public static String Organizationname;

	@Override
	@SuppressLint("CommitTransaction")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		context = this;
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.hide();
		Intent intert = getIntent();
		// Defaults to -1 when the extra is absent, which matches none of the id branches below.
		id = intert.getIntExtra("id", -1);
		type = intert.getStringExtra("type");
		serviceContent = intert.getStringExtra("serviceContent");
		userid =  GMZSharedPreference.getUserId(context);
		 ids =  GMZSharedPreference.getId(context);
		base_rl = (RelativeLayout) findViewById(R.id.base_rl);
		base_rl.setVisibility(View.VISIBLE);
		base_rl_login = (RelativeLayout) findViewById(R.id.base_rl_login);
		base_rl_login.setVisibility(View.VISIBLE);
		 serviceIntroduce =GMZSharedPreference.getServiceIntroduce(context);
		// 发布请求
		base_rl_new = (RelativeLayout) findViewById(R.id.base_rl_new);
		base_rl_new.setVisibility(View.VISIBLE);
		base_rl_new.setOnClickListener(this);
		// 背景框
		home_ll = (LinearLayout) findViewById(R.id.home_ll);
		// 头像
		image_base = (CircleImageView) findViewById(R.id.image_base);
		// 机构
		enterprise_base_rl = (RelativeLayout) findViewById(R.id.enterprise_base_rl);
		// 机构登录
		enterprise_base_rl_login = (RelativeLayout) findViewById(R.id.enterprise_base_rl_login);
		// 机构头像
		enterprise_image_base = (CircleImageView) findViewById(R.id.enterprise_image_base);
		enterprise_base_rl_login.setVisibility(View.VISIBLE);
		enterprise_base_rl_login.setOnClickListener(this);
		// 机构名称
		enterprise_base_name = (TextView) findViewById(R.id.enterprise_base_name);
		// 发布请求
		enterprise_base_rl_new = (RelativeLayout) findViewById(R.id.enterprise_base_rl_new);
		enterprise_base_rl_new.setOnClickListener(this);
		// 机构放布请求
		enterprise_base_rl_news = (RelativeLayout) findViewById(R.id.enterprise_base_rl_news);
		enterprise_base_rl_news.setOnClickListener(this);
		// 机构发布请求图标
		enterprise_banse_new_image = (ImageView) findViewById(R.id.enterprise_banse_new_image);
		enterprise_banse_new_image.setOnClickListener(this);
		enterprise_banse_new_image1 = (ImageView) findViewById(R.id.enterprise_banse_new_image1);
		enterprise_banse_new_image.setOnClickListener(this);
		// 页面
		page_rl = (RelativeLayout) findViewById(R.id.page_rl);
		page_image = (ImageView) findViewById(R.id.page_image);
		page_tv = (TextView) findViewById(R.id.page_tv);
		page_rl.setOnClickListener(this);
		//用户请求
		banse_new_image1 = (ImageView) findViewById(R.id.banse_new_image1);
		// 服务
		service_rl = (RelativeLayout) findViewById(R.id.service_rl);
		service_image = (ImageView) findViewById(R.id.service_image);
		service_rl.setOnClickListener(this);
		service_tv = (TextView) findViewById(R.id.service_tv);
		// 企业
		company_rl = (RelativeLayout) findViewById(R.id.company_rl);
		company_image = (ImageView) findViewById(R.id.company_image);
		company_rl.setOnClickListener(this);
		company_tv = (TextView) findViewById(R.id.company_tv);
		// 我的
		my_rl = (RelativeLayout) findViewById(R.id.my_rl);
		my_image = (ImageView) findViewById(R.id.my_image);
		my_rl.setOnClickListener(this);
		my_tv = (TextView) findViewById(R.id.my_tv);
		//弹窗布局
        rl_dialog = (RelativeLayout) findViewById(R.id.information_rl_dialog);
		rl_dialog.setOnClickListener(this);
        //弹窗关闭
		imag_information = (ImageView) findViewById(R.id.imag_information);
		imag_information.setOnClickListener(this);
		//弹窗内容
		 TextView tv_dialog = (TextView) findViewById(R.id.information_tv_dialog);
		 // These two NetworkInfo objects are fetched here. isOffline fetches them again before
		 // every network check in onClick.
		 connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		 mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        //是否有网络
		if (isOffline()) {
			OtherTools.ShowToast(context, "请打开网络！");
		}else{
			// show needs a user id for the user/get/{userId} path. setDate runs either way and
			// formats the id into its query with %s, so a null id becomes the text "null".
			if (userid!=null&&!userid.equals("")) {
				//设置机构名称
				show();
			}
			setDate();
		}
		manager = getSupportFragmentManager();
		// A single transaction for the startup fragment: the page fragment is added first, a
		// matching id branch may replace it, and it is committed once further down.
		beginTransaction = manager.beginTransaction();
		FragmentPageActivity fa = new FragmentPageActivity();
		beginTransaction.add(R.id.fl_home, fa);
		// Marks the home page tab as selected by default; any matching branch below overwrites
		// these colors and icons.
		page_tv.setTextColor(getResources().getColor(R.color.color10a8d9));
		page_image.setImageResource(R.mipmap.page_trues);
		// 判断是否登入机构
		if (id == 1) {
			if(ids!=null&&!ids.trim().equals("")) {
				enterprise_base_rl.setVisibility(View.VISIBLE);
				base_rl.setVisibility(View.GONE);
				enterprise_base_name.setText(Organizationname);
				enterprise_base_rl_new.setVisibility(View.VISIBLE);
				enterprise_base_rl_news.setVisibility(View.GONE);
				// The overlay in rl_dialog appears only when the "serviceContent" extra is
				// non-empty, and its text is that extra; imag_information closes it in onClick.
				if (serviceContent!=null&&!serviceContent.equals("")){
					rl_dialog.setVisibility(View.VISIBLE);
					tv_dialog.setText(serviceContent);
				}else {
					rl_dialog.setVisibility(View.GONE);
				 }
			}else {
				base_rl.setVisibility(View.GONE);
				enterprise_base_name.setText("心航");
				enterprise_base_rl.setVisibility(View.VISIBLE);
				enterprise_base_rl_new.setVisibility(View.GONE);
				enterprise_base_rl_news.setVisibility(View.VISIBLE);
			}
			// Added and then replaced within one uncommitted transaction, so the company fragment
			// is what the commit leaves in fl_home.
			FragmentCompanyActivity companyActivity = new FragmentCompanyActivity();
			beginTransaction.replace(R.id.fl_home, companyActivity);
			company_tv.setTextColor(getResources().getColor(R.color.color0047ff));
			page_tv.setTextColor(getResources().getColor(R.color.color868686));
			service_tv.setTextColor(getResources().getColor(R.color.color868686));
			my_tv.setTextColor(getResources().getColor(R.color.color868686));
			company_image.setImageResource(R.mipmap.company_trues);
			service_image.setImageResource(R.mipmap.service_falses);
			page_image.setImageResource(R.mipmap.page_falss);
			my_image.setImageResource(R.mipmap.my_falses);
			page_rl.setClickable(true);
			service_rl.setClickable(true);
			company_rl.setClickable(false);
			my_rl.setClickable(true);
		}
		// 我的
		if (id == 2) {
			base_rl.setVisibility(View.VISIBLE);
			base_rl_new.setVisibility(View.VISIBLE);
			base_rl_login.setVisibility(View.VISIBLE);
			enterprise_base_rl.setVisibility(View.GONE);
			FragmentMyActivity myActivity = new FragmentMyActivity();
			beginTransaction.replace(R.id.fl_home, myActivity);
			my_tv.setTextColor(getResources().getColor(R.color.color10a8d9));
			page_tv.setTextColor(getResources().getColor(R.color.color868686));
			service_tv.setTextColor(getResources().getColor(R.color.color868686));
			company_tv.setTextColor(getResources().getColor(R.color.color868686));
			my_image.setImageResource(R.mipmap.my_trues);
			company_image.setImageResource(R.mipmap.company_falses);
			service_image.setImageResource(R.mipmap.service_falses);
			page_image.setImageResource(R.mipmap.page_falss);
			page_rl.setClickable(true);
			service_rl.setClickable(true);
			company_rl.setClickable(true);
			my_rl.setClickable(false);
		}

		// 公司
		if (id == 3) {
			enterprise_base_rl.setVisibility(View.VISIBLE);
			base_rl.setVisibility(View.GONE);
			// Opening a new transaction abandons the uncommitted one that held the add, so only
			// this replace reaches the commit below.
			beginTransaction = manager.beginTransaction();
			FragmentCompanyActivity companyActivity = new FragmentCompanyActivity();
			beginTransaction.replace(R.id.fl_home, companyActivity);
			company_tv.setTextColor(getResources().getColor(R.color.color0047ff));
			page_tv.setTextColor(getResources().getColor(R.color.color868686));
			service_tv.setTextColor(getResources().getColor(R.color.color868686));
			my_tv.setTextColor(getResources().getColor(R.color.color868686));
			company_image.setImageResource(R.mipmap.company_trues);
			service_image.setImageResource(R.mipmap.service_falses);
			page_image.setImageResource(R.mipmap.page_falss);
			my_image.setImageResource(R.mipmap.my_falses);
			page_rl.setClickable(true);
			service_rl.setClickable(true);
			company_rl.setClickable(false);
			my_rl.setClickable(true);
		}
		// Runs after the id checks and opens its own transaction, so a matching type overrides
		// them. For example, id = 2 with this type still commits the company fragment.
		if (type!= null && type.trim().equals("企业")) {
			enterprise_base_rl.setVisibility(View.VISIBLE);
			base_rl.setVisibility(View.GONE);
			beginTransaction = manager.beginTransaction();
			FragmentCompanyActivity companyActivity = new FragmentCompanyActivity();
			beginTransaction.replace(R.id.fl_home, companyActivity);
			company_tv.setTextColor(getResources().getColor(R.color.color10a8d9));
			page_tv.setTextColor(getResources().getColor(R.color.color868686));
			service_tv.setTextColor(getResources().getColor(R.color.color868686));
			my_tv.setTextColor(getResources().getColor(R.color.color868686));
			company_image.setImageResource(R.mipmap.company_trues);
			service_image.setImageResource(R.mipmap.service_falses);
			page_image.setImageResource(R.mipmap.page_falss);
			my_image.setImageResource(R.mipmap.my_falses);
			page_rl.setClickable(true);
			service_rl.setClickable(true);
			company_rl.setClickable(false);
			my_rl.setClickable(true);
		}
		// The only commit in onCreate; it applies whichever transaction beginTransaction refers to
		// at this point.
		beginTransaction.commit();
		// Re-enables every tab, undoing the setClickable(false) made by the branches above. After
		// startup, only onClick's tab switches leave the current tab non-clickable.
		page_rl.setClickable(true);
		service_rl.setClickable(true);
		company_rl.setClickable(true);
		my_rl.setClickable(true);


		// Handles taps on the personal login bar. It checks only for a non-blank user id and makes
		// no connectivity check, opening PersonalActivity or the login prompt dialog.
		base_rl_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userid!=null&&!userid.trim().equals("")) {
					Intent intent = new Intent(context, PersonalActivity.class);
					startActivity(intent);
				}else {
					OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
				}
			}
		});
	}
	/**
	 * Re-queries both interfaces on each call so the result reflects the current state. It returns
	 * true only when mobile is missing or disconnected and Wi-Fi is not connected; for example,
	 * Wi-Fi connected with no mobile info gives false.
	 */
	private boolean isOffline() {
		wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected();
	}
	//设置用户头像
	private void setDate() {
		// The request runs off the main thread. Its result is posted back with runOnUiThread
		// because the views may only be changed on the main thread.
		Thread thread = new Thread() {
			@Override
			public void run() {
				MstUserModel mode = new MstUserModel();
				mode.setUserId(userid);
				RestAdapter restadapter = new RestAdapter();
				try {
					// Blocking GET with the user id as a query parameter. If it throws, the catch
					// below only prints the trace, so no avatar update or message follows.
					MeMainInfoResponse mine = restadapter.getForClass(String.format("page/me/main/get?userId=%s", mode.getUserId()), MeMainInfoResponse.class);
					context.runOnUiThread(new Runnable() {              //切换到主线程
						@Override
						public void run() {
							// The avatar URL is saved to preferences and loaded into both the
							// personal and organization avatars only on status 200.
							if (mine.getResponse().getStatus() == 200) {
								//设置用户头像
								if (userid !=null) {
									GMZSharedPreference.setImage(mine.getUserInfo().getIcoImage(), context);
								}
								imageLoader.displayImage(mine.getUserInfo().getIcoImage(), image_base);
								imageLoader.displayImage(mine.getUserInfo().getIcoImage(), enterprise_image_base);
							}
							// Message 2 is sent whatever the status was; mHandler has no case for
							// 2, so it only reaches super.handleMessage.
							Message message=new Message(); message.what=2;
							mHandler.sendMessage(message);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();}
			}
		};
		thread.start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.base_rl_login:
				//个人用户登录
				if (userid==null||userid.trim().equals("")) {
					OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
				} else {
					Intent intent = new Intent(context, PersonalActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.base_rl_new://个人发布请求

				if(isOffline()) {
					OtherTools.ShowToast(context, "请打开网络！");
				}else {
					if (userid != null && !userid.toString().trim().equals("")) {
						Intent intent = new Intent(context, NewsActivity.class);
						startActivity(intent);
					} else {
						OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
					}
				}
				break;
			case R.id.enterprise_base_rl_login:
				if(isOffline()) {
					OtherTools.ShowToast(context, "请打开网络！");
				}else {
					if (userid == null||userid.trim().equals("")) {
						OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
					} else {
						Intent intent = new Intent(context, PersonalActivity.class);
						startActivity(intent);
                  }
				}
				break;
			// The organization publish bar opens AppraisalActivity, while the publish icon in the
			// next case opens NewsActivity; both require a logged-in user.
			case R.id.enterprise_base_rl_new://机构发布请求
				if(isOffline()) {
					OtherTools.ShowToast(context, "请打开网络！");
				}else {
					if (userid!=null&&!userid.toString().trim().equals("")) {
						Intent intent = new Intent(context, AppraisalActivity.class);
						startActivity(intent);
					} else {
						OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
					}
				}
				break;
			case R.id.enterprise_banse_new_image://机构发布请求
				if(isOffline()) {
					OtherTools.ShowToast(context, "请打开网络！");
				}else {
					if (userid!=null&&!userid.toString().trim().equals("")) {
						Intent intent = new Intent(context, NewsActivity.class);
						startActivity(intent);
					} else {
						OtherTools.showDialog(context, "提示", "您尚未登录，请先登录!", null, "取消", "去登录", secede);
					}
				}
				break;
			// The home page tab works offline, since it has no isOffline check.
			case R.id.page_rl://首页
				base_rl.setVisibility(View.VISIBLE);
				base_rl_new.setVisibility(View.VISIBLE);
				base_rl_login.setVisibility(View.VISIBLE);
				enterprise_base_rl.setVisibility(View.GONE);
				beginTransaction = manager.beginTransaction();
				FragmentPageActivity fa = new FragmentPageActivity();
				beginTransaction.replace(R.id.fl_home, fa);
				page_tv.setTextColor(getResources().getColor(R.color.color10a8d9));
				service_tv.setTextColor(getResources().getColor(R.color.color868686));
				company_tv.setTextColor(getResources().getColor(R.color.color868686));
				my_tv.setTextColor(getResources().getColor(R.color.color868686));
				page_image.setImageResource(R.mipmap.page_trues);
				service_image.setImageResource(R.mipmap.service_falses);
				company_image.setImageResource(R.mipmap.company_falses);
				my_image.setImageResource(R.mipmap.my_falses);
				beginTransaction.commit();
				page_rl.setClickable(false);
				service_rl.setClickable(true);
				company_rl.setClickable(true);
				my_rl.setClickable(true);
				break;
			case R.id.service_rl://服务
				if (isOffline()) {
					OtherTools.ShowToast(context, "请打开网络！");
				} else {
					base_rl.setVisibility(View.VISIBLE);
					base_rl_new.setVisibility(View.VISIBLE);
					base_rl_login.setVisibility(View.VISIBLE);
					enterprise_base_rl.setVisibility(View.GONE);
					beginTransaction = manager.beginTransaction();
					FragmentServiceActivity serviceActivity = new FragmentServiceActivity();
					beginTransaction.replace(R.id.fl_home, serviceActivity);
					service_tv.setTextColor(getResources().getColor(R.color.color5b9d08));
					page_tv.setTextColor(getResources().getColor(R.color.color868686));
					company_tv.setTextColor(getResources().getColor(R.color.color868686));
					my_tv.setTextColor(getResources().getColor(R.color.color868686));
					service_image.setImageResource(R.mipmap.service_trues);
					page_image.setImageResource(R.mipmap.page_falss);
					company_image.setImageResource(R.mipmap.company_falses);
					my_image.setImageResource(R.mipmap.my_falses);
					beginTransaction.commit();
					page_rl.setClickable(true);
					service_rl.setClickable(false);
					company_rl.setClickable(true);
					my_rl.setClickable(true);
				}
				break;
			case R.id.company_rl://企业页面
				if(isOffline()) {
					OtherTools.ShowToast(context, "请打开网络！");
				}else {
					enterprise_base_rl.setVisibility(View.VISIBLE);
					base_rl.setVisibility(View.GONE);
					beginTransaction = manager.beginTransaction();
					FragmentCompanyActivity companyActivity = new FragmentCompanyActivity();
					beginTransaction.replace(R.id.fl_home, companyActivity);
					company_tv.setTextColor(getResources().getColor(R.color.color0047ff));
					page_tv.setTextColor(getResources().getColor(R.color.color868686));
					service_tv.setTextColor(getResources().getColor(R.color.color868686));
					my_tv.setTextColor(getResources().getColor(R.color.color868686));
					company_image.setImageResource(R.mipmap.company_trues);
					service_image.setImageResource(R.mipmap.service_falses);
					page_image.setImageResource(R.mipmap.page_falss);
					my_image.setImageResource(R.mipmap.my_falses);
					beginTransaction.commit();
					page_rl.setClickable(true);
					service_rl.setClickable(true);
					company_rl.setClickable(false);
					my_rl.setClickable(true);
				}
				break;
			case R.id.my_rl:
				if(isOffline()) {
					OtherTools.ShowToast(context, "请打开网络！");
				}else {
					// Unlike the id == 2 startup path, this keeps base_rl visible but hides its
					// publish and login parts.
					beginTransaction = manager.beginTransaction();
					base_rl.setVisibility(View.VISIBLE);
					base_rl_new.setVisibility(View.GONE);
					base_rl_login.setVisibility(View.GONE);
					enterprise_base_rl.setVisibility(View.GONE);
					FragmentMyActivity myActivity = new FragmentMyActivity();
					beginTransaction.replace(R.id.fl_home, myActivity);
					my_tv.setTextColor(getResources().getColor(R.color.color10a8d9));
					page_tv.setTextColor(getResources().getColor(R.color.color868686));
					service_tv.setTextColor(getResources().getColor(R.color.color868686));
					company_tv.setTextColor(getResources().getColor(R.color.color868686));
					my_image.setImageResource(R.mipmap.my_trues);
					company_image.setImageResource(R.mipmap.company_falses);
					service_image.setImageResource(R.mipmap.service_falses);
					page_image.setImageResource(R.mipmap.page_falss);
					beginTransaction.commit();
					page_rl.setClickable(true);
					service_rl.setClickable(true);
					company_rl.setClickable(true);
					my_rl.setClickable(false);
				}
				break;
			// Hides the overlay and clears the stored serviceIntroduce by saving null. rl_dialog's
			// own taps fall through to default and do nothing here.
			case R.id.imag_information://关闭
				rl_dialog.setVisibility(View.GONE);
				GMZSharedPreference.setServiceIntroduce(null,context);
				break;
			default:
				break;
		}
	}
    //获取机构信息
	private void show() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				RestAdapter restAdapter = new RestAdapter();
				try {
					response = restAdapter.getForClass("user/get/{userId}", ApiResponseModel.class, MstUserModel.class, new Object[]{userid});
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	/* 消息处理
	*
	* */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Only status 200 updates anything. OrganizationId is stored, and a non-empty
					// organization name is shown with enterprise_base_rl_new; otherwise the fixed
					// fallback name is shown with enterprise_base_rl_news.
					if (response.getResponse().getStatus() == 200) {
						OrganizationId = response.getDetail().getOrganization().getOrganizationId();
						if (response.getDetail().getOrganization().getOrganizationName() != null && !response.getDetail().getOrganization().getOrganizationName().equals("")) {
							enterprise_base_rl_new.setVisibility(View.VISIBLE);
							enterprise_base_rl_news.setVisibility(View.GONE);
							enterprise_base_name.setText(response.getDetail().getOrganization().getOrganizationName());
						}else {
							enterprise_base_name.setText("心航");
							enterprise_base_rl_new.setVisibility(View.GONE);
							enterprise_base_rl_news.setVisibility(View.VISIBLE);
						}
					}
					break;
			}
			super.handleMessage(msg);
		};
	};


	/**
	 * Runs when the activity returns to the foreground. It re-reads the user id so a login or
	 * logout made on another screen takes effect, then repeats the avatar load and, with a
	 * non-empty id, the organization load. Unlike onCreate, it makes no connectivity check first.
	 */
	protected void onRestart() {//更新头像
		super.onRestart();
		userid =  GMZSharedPreference.getUserId(context);
         setDate();
		if (userid!=null&&!userid.equals("")) {
			//设置机构名称
			show();
		}
	};

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		switch (KeyCode) {
			case KeyEvent.KEYCODE_BACK:
				exitBy2Click();
				break;
		}
		return false;
	}

	/**
	 * 双击退出函数
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("type", "");
			// Each setResult call replaces the previous one, so the result delivered on finish has
			// code 1 with this intent.
			setResult(5, intent);
			setResult(3, intent);
			setResult(1, intent);
			finish();

		}
	}
}
