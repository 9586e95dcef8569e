/*
 * Collects a user's job number, name, service length and duty to bind the account to the
 * organization passed in the launching intent's extras. On start it fetches the user's profile on
 * a worker thread to prefill the name. Tapping the post or branch field fetches the option lists
 * and shows them in a list view with PersonalAdapter. The bind button checks the job number and
 * name, then posts the bind request with the ids held in PersonalAdapter's static fields. Worker
 * threads store replies in fields and signal the handler with what 1 (options), 2 (bind) or 3
 * (profile), and the handler updates the views on the UI thread.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.PersonalAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.bean.InformationBean;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.request.BindEnterpriseRequest;
import com.brarenor.project.yxy.api.response.ChangeInfoBaseResponse;
import com.brarenor.project.yxy.api.response.UpdateResponse;

/**
 * 个人信息输入界面
 * 
 */
public class InformationActivity extends Activity implements OnClickListener {

	InformationActivity context;

	private RelativeLayout rl_post;
	/**
	 * ed_post and the other public static views are shared by all instances and reachable by class
	 * name; each onCreate reassigns them.
	 */
	public static TextView ed_post;

	private RelativeLayout rl_branch;
	public static TextView ed_branch;

	private RelativeLayout rl_name;
	private EditText ed_name;

	private RelativeLayout rl_job;
	public static EditText ed_job;

	private RelativeLayout back;
	private TextView title_name;
	private TextView tv_bangding;
	private TextView tv_firm;
	public static Button bt_bangding;
	public static ListView listview;
	public static RelativeLayout imageView;
	private ImageView image_dialog;
	private RelativeLayout rl_dialog;

	// 控制弹出框内容
	private String popup;
	InformationBean information;
	String OrganizationId;
	private String OrganizationName;
	String serviceIntroduce;
	private String serviceContent;
	String userid;
	String username;
	ChangeInfoBaseResponse response;
	private UpdateResponse response2;
	ApiResponseModel<MstUserModel> response3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		context = this;
		this.userid=GMZSharedPreference.getUserId(context);
		// OrganizationId, OrganizationName, serviceIntroduce and serviceContent come from the
		// launching intent and are reused when the bind succeeds.
		Bundle bundle = getIntent().getExtras();
		this.OrganizationId = bundle.getString("OrganizationId");
		this.OrganizationName = bundle.getString("OrganizationName");
		this.serviceIntroduce = bundle.getString("serviceIntroduce");
		this.serviceContent = bundle.getString("serviceContent");
		imageView = (RelativeLayout) findViewById(R.id.information_imageview);
		imageView.setVisibility(View.GONE);
		back = (RelativeLayout) findViewById(R.id.rl_back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("填写信息");
		tv_bangding = (TextView) findViewById(R.id.information_tv_bangding);
		tv_bangding.setOnClickListener(this);
		tv_firm = (TextView) findViewById(R.id.information_tv_firm);
		tv_firm.setText(OrganizationName);
		rl_post = (RelativeLayout) findViewById(R.id.information_rl_post);
		ed_post = (TextView) findViewById(R.id.information_ed_post);
		rl_name = (RelativeLayout) findViewById(R.id.information_rl_name);
		ed_name = (EditText) findViewById(R.id.information_ed_name);
		rl_branch = (RelativeLayout) findViewById(R.id.information_rl_branch);
		ed_branch = (TextView) findViewById(R.id.information_ed_branch);
		rl_job = (RelativeLayout) findViewById(R.id.information_rl_job);
		ed_job = (EditText) findViewById(R.id.information_ed_job);
		bt_bangding = (Button) findViewById(R.id.information_bt_bangding);
		bt_bangding.setVisibility(View.VISIBLE);
		bt_bangding.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.information_buttom_listview);
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(connectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(connectivityManager.TYPE_MOBILE);
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		}else{
			getinit();
			// Tapping the overlay hides the option list and the overlay itself and shows the bind
			// button again.
			imageView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					//设置控件显隐
					listview.setVisibility(View.GONE);
					imageView.setVisibility(View.GONE);
					bt_bangding.setVisibility(View.VISIBLE);
				}
			});
			ed_post.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// popup is set before setData starts, because the handler uses it to pick
					// which option list to show and passes it to the adapter.
					popup = "企业工龄";
					setData();
					imageView.setVisibility(View.VISIBLE);
					bt_bangding.setVisibility(View.GONE);
					conceal();
				}
			});
			ed_branch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popup = "企业职务";
					setData();
					imageView.setVisibility(View.VISIBLE);
					bt_bangding.setVisibility(View.GONE);
					conceal();
				}
			});
			// This replaces the listener set on the button above, so the onClick switch handles
			// the bind button only after its listener is set back to the activity.
			bt_bangding.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The job number is checked before the name, so with both empty only the
					// job-number prompt appears.
					if (null != ed_job.getText().toString()
							&& !ed_job.getText().toString().equals("")) {
						if (null != ed_name.getText().toString()
								&& !ed_name.getText().toString().equals("")) {
							show();
						} else {
							OtherTools.ShowToast(context, "请输入姓名"); // 验证姓名
						}
					} else {
						OtherTools.ShowToast(context, "请输入出入证号"); // 验证号码
					}
				}
			});
		}
	}
	private void getinit() {
		new Thread() {
			@Override
			public void run() {
				RestAdapter restAdapter = new RestAdapter();
				try {
					// On failure the thread returns without messaging the handler, so the name
					// field is left as it is.
					response3 = restAdapter.getForClass(
							"user/get/{userId}", ApiResponseModel.class, MstUserModel.class,userid);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		}.start();
	}
	/**
	 * 发送请求获得需要填充适配的数据
	 * 
	 */
	private void setData() {
		new Thread() {
			@Override
			public void run() {
				RestAdapter restAdapter = new RestAdapter();
				try {
					// The reply holds both option lists; each tap fetches it again and the handler
					// picks the list by popup.
					response = restAdapter.getForClass(
							"page/me/change/info/base/get",
							ChangeInfoBaseResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			};
		}.start();
	}

	/**
	 * 创建回调
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Uses popup to choose service lengths or user duties as the adapter data, and
				// hides the bind button while the list is open.
				if (popup.toString().equals("企业工龄")||popup=="企业工龄"&&response.getResponse().getStatus()==200) {
					listview.setVisibility(View.VISIBLE);
					// 隐藏绑定按钮
					bt_bangding.setVisibility(View.GONE);
					listview.setAdapter(new PersonalAdapter(context, response
							.getServiceLengths(), popup));
				} else if (popup.toString().equals("企业职务")||popup=="企业职务"&&response.getResponse().getStatus()==200) {
					listview.setVisibility(View.VISIBLE);
					// 隐藏绑定按钮
					bt_bangding.setVisibility(View.GONE);
					listview.setAdapter(new PersonalAdapter(context, response
							.getUserDuties(), popup));
				}
				break;
			case 2:
				// Message 2 is only sent when the bind request returned a response.
				if (response2.getResponse().getStatus() == 200) {
					// On success the organization id is saved both as the organization id and as
					// the plain id, along with the name and introduction, before home opens.
					GMZSharedPreference.setOrganizationId(OrganizationId, context);
					GMZSharedPreference.setId(OrganizationId, context);
					GMZSharedPreference.setOrganizationName(OrganizationName, context);
					GMZSharedPreference.setServiceIntroduce(serviceIntroduce, context);
					Intent intent=new Intent(context,HomeActiviy.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("serviceContent", serviceContent);
					// Home is launched with clear-top and id 1, carrying serviceContent, and this
					// screen finishes.
					intent.putExtra("id", 1);
					startActivity(intent);
					finish();
					// The listener is removed so further taps do nothing while the activity
					// closes.
					bt_bangding.setOnClickListener(null);
					} else {
					OtherTools.ShowToast(context, response2.getResponse()
							.getMessage()); // 显示未通过提示语
					// On failure the activity itself becomes the listener, so the next tap goes
					// through the onClick bind case with the same checks.
					bt_bangding.setOnClickListener(context);
				}
				break;
			case 3:
				// Message 3 is only sent when the profile request returned a response.
				if (response3.getResponse().getStatus()==200) {
					// The profile's user name is kept in username and prefills the name field.
					username=response3.getDetail().getUserName();
					ed_name.setText(username);
					} else {
					OtherTools.ShowToast(context, response3.getResponse()
							.getMessage());
				}
				break;	
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 隐藏键盘
	 */
	private void conceal() {
		// getCurrentFocus() returns null when no view has focus; then there is no keyboard to hide.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {// 返回按钮
		case R.id.rl_back:
			finish();
			break;
		case R.id.information_tv_bangding:
			Intent intent=new Intent(context,CompanyIntroduceActivity.class);
			intent.putExtra("serviceIntroduce", serviceIntroduce);
			startActivity(intent);
			break;
		// These cases only set popup and show the overlay; unlike the field listeners in onCreate,
		// they do not fetch options.
		case R.id.information_rl_post:
			popup = "企业工龄";
			imageView.setVisibility(View.VISIBLE);
			conceal();
			break;
		case R.id.information_rl_branch:
			popup = "企业职务";
			conceal();
			imageView.setVisibility(View.VISIBLE);
			break;
		case R.id.information_bt_bangding:
			if (null != ed_job.getText().toString()
					&& !ed_job.getText().toString().equals("")) {
				if (null != ed_name.getText().toString()
						&& !ed_name.getText().toString().equals("")) {
					show();
				} else {
					OtherTools.ShowToast(context, "请输入姓名"); // 验证姓名
				}
			} else {
				OtherTools.ShowToast(context, "请输入出入证号"); // 验证号码
			}
			break;
		case R.id.information_imageview:
			imageView.setVisibility(View.GONE);
			break;
		}
	}
    /**
     * Runs the bind request off the UI thread; the job number is sent trimmed but the name is sent
     * untrimmed.
     */
    private void show() {
		new Thread(){
			public void run() {
				BindEnterpriseRequest model=new BindEnterpriseRequest();
				model.setUserId(userid);
				model.setJobNumber(ed_job.getText().toString().trim());
				model.setOrganizationId(OrganizationId);
				// The service length and duty ids come from PersonalAdapter's static fields, not
				// from this screen's views.
				model.setServiceLength(PersonalAdapter.ed_postId);
				model.setUserDuty(PersonalAdapter.ed_branchId);
				model.setUserName(ed_name.getText().toString());
				RestAdapter restAdapter=new RestAdapter();
				try {
					response2=restAdapter.postForClass("page/enterprise/user/bind", model, UpdateResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed request restores the activity as the button's listener and sends no
					// message, so the user can try again.
					bt_bangding.setOnClickListener(InformationActivity.this);
					return;
				}
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			};
		}.start();
	}
}
