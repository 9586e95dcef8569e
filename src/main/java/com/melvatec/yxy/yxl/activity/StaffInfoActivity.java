/*
 * A form screen lets the signed-in user fill in the extra fields an organization examination asks
 * for, and then sends the answers and opens the question screen. Three calls run one after another
 * on worker threads, each reporting back through the main-thread handler: the user's own detail
 * (message 1), the answers already stored for the user (message 3) and the field definitions
 * (message 2). StaffInfoAaapter draws one row per field and keeps the two answer stores,
 * submitData and submitMap, in step with what each row shows. StaffinfopopupAdapter shows a tapped
 * row's options and writes the pick back into that row. The last row's button checks submitData
 * and sends submitMap.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.model.TblOrganizationExaminationExtendsModel;
import com.brarenor.project.yxy.api.model.TblUserDictionaryValueModel;
import com.brarenor.project.yxy.api.model.TblUserExaminationExtendsModel;
import com.brarenor.project.yxy.api.model.TblUserExaminationModel;
import com.brarenor.project.yxy.api.response.InsertResponse;
import com.brarenor.project.yxy.api.response.SearchListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each worker thread writes response, search, search2 or the insert result, and only the handler
 * reads them. This keeps all view and answer updates on the main thread.
 */
public class StaffInfoActivity extends AppCompatActivity implements OnClickListener {
	private String TAG = "StaffInfoActivity";
	Map<String, String> map = new HashMap<>();
	public String men = "4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8";
	public String women = "6a19ffc4-19ac-11e7-be9b-d017c2d0c0b8";
	public String sexid = "e0083b5a-2d58-4a38-a9c1-bb3e2fb8149f";
	/**
	 * Stays true until an option is picked in the popup. While true, a choice row shows the option
	 * that matches its stored answer.
	 */
	private boolean isOne = true;
	/**
	 * Turns false once any choice popup has been opened. getView then lets a row's local pick win
	 * over its stored answer.
	 */
	private boolean ones = true;
	/**
	 * Turns false after a free-text row loses focus following an edit, which sends getView into
	 * its second text branch.
	 */
	private boolean input = true;
	List<String> infoBeanList = new ArrayList<String>();
	/**
	 * Index of the row whose option was last picked in the popup, or -1 before any pick. getView
	 * compares it with position to show that row's new pick.
	 */
	private int posi = -1;
	private TextView title_name;
	private String userid;
	private String names;
	private String sexs;
	private String OrganizationNames;
	private String jobNumber;
	private String userDutyName;
	private String serviceLengthName;
	private RelativeLayout back;
	private String OrganizationExaminationId;
	private ListView listview;
	/**
	 * Static and shared by both inner adapters. A row tap shows the popup list together with
	 * imageview, and a tap on imageview hides both again.
	 */
	public static ListView listview_popup;
	List<TblUserExaminationExtendsModel> list_tblUser = new ArrayList<>();
	/**
	 * Holds one entry per field, in the same order as the field list, so index i here always means
	 * row i. Only the submit check reads it.
	 */
	List<TblUserExaminationExtendsModel> submitData = new ArrayList<>();
	/**
	 * Maps dictionary id to the value that is sent. Each id keeps its last write, and submment
	 * builds the request from this map alone.
	 */
	Map<String, String> submitMap = new HashMap<>();
	StaffinfopopupAdapter staffinfopopupAdapter;
	StaffInfoAaapter adapter;
	ApiResponseModel<MstUserModel> response;
	SearchListResponse<TblOrganizationExaminationExtendsModel> search;
	SearchListResponse<TblUserDictionaryValueModel> search2;
	List<TblUserDictionaryValueModel> searchlist;
	StaffInfoActivity context;
	public static ImageView imageview;
	private RelativeLayout staff_page_rl;
	private ProgressBar staff_progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_info);
		// Resets the three flags so that every new screen starts in the stored-answers state.
		isOne = true;
		ones = true;
		input = true;
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		context = this;
		// With pan mode the window slides up when the keyboard opens, so the focused field stays
		// in view.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		OrganizationExaminationId = getIntent().getStringExtra(
				"OrganizationExaminationId");
		userid = GMZSharedPreference.getUserId(context);
		// ==================================================头部布局
		back = (RelativeLayout) findViewById(R.id.rl_back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("填写信息");
		listview = (ListView) findViewById(R.id.staff_info_listview);
		listview_popup = (ListView) findViewById(R.id.staff_info_listview_popup);
		listview_popup.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listview_popup.setStackFromBottom(true);
		imageview = (ImageView) findViewById(R.id.staff_info_imageview);
		imageview.setOnClickListener(this);
		staff_page_rl = (RelativeLayout) findViewById(R.id.staff_page_rl);
		staff_progressBar = (ProgressBar) findViewById(R.id.staff_progressBar);
		// 创建转动动画
		RotateAnimation anim = new RotateAnimation(0f, 360f, // 从哪个旋转角度开始，转到哪个旋转角度结束
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);

		anim.setFillAfter(false);

		anim.setDuration(3000);
		anim.setRepeatCount(Animation.INFINITE);
		// The later call is the one that holds: the spinner keeps its end rotation. The overlay
		// turns once every 3000 ms at a steady speed and has no end.
		anim.setFillAfter(true);
		staff_progressBar.startAnimation(anim);
		// The loading overlay stays up until one of the handler branches or the definitions
		// request's error path hides it.
		staff_page_rl.setVisibility(View.VISIBLE);
		// 准备连接
		// 获取连接管理器对象
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取wifi网络 对象
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 获取手机 移动数据网络 对象
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// 这儿判断有没有网络
		if (!(mobNetInfo != null && mobNetInfo.isConnected()) && !(wifiNetInfo.isConnected())) {
			// Without a connected Wi-Fi or mobile network, no request starts at all, and the toast
			// is the only feedback.
			OtherTools.ShowToast(context, "请打开网络!");
		} else {
			show();
		}

	}

	/**
	 * 联网
	 */
	private void show() {
		// First call of the chain. Its result goes into response and message 1 is always sent, so
		// a failed call reaches the handler as a null response.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 第一步,创建服务连接对象
					RestAdapter restAdapter = new RestAdapter();
					// 执行连接并返回数据
					response = restAdapter.getForClass("user/get/{userId}",
							ApiResponseModel.class, MstUserModel.class, userid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even after an exception, so the handler always gets a turn to decide.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
	}

	/***
	 * 联网获取数据
	 */
	private void setDate() {
		// The request body carries only OrganizationExaminationId. The reply lists the
		// examination's fields, each with name, dictionary id and optional choices.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 第一步,创建服务连接对象
					TblOrganizationExaminationExtendsModel model = new TblOrganizationExaminationExtendsModel();
					model.setOrganizationExaminationId(OrganizationExaminationId);
					RestAdapter restAdapter = new RestAdapter();
					// 执行连接并返回数据
					search = restAdapter.postForClass(
							"page/examination/extends/list", model,
							SearchListResponse.class,
							TblOrganizationExaminationExtendsModel.class);
				} catch (Exception e) {
					e.printStackTrace();
					// This runs on the worker thread, so the view change is posted to the main thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							staff_page_rl.setVisibility(View.GONE);
						}
					});
				}
				// Like the other calls, message 2 follows both success and failure. On failure
				// search is still null and the handler does nothing more.
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}) {
		}.start();
	}

	private void setDates() {
		// The request body carries only the user id. The reply holds that user's saved answers,
		// keyed by dictionary id.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 第一步,创建服务连接对象
					TblUserDictionaryValueModel model = new TblUserDictionaryValueModel();
					model.setUserId(userid);
					RestAdapter restAdapter = new RestAdapter();
					// 执行连接并返回数据
					search2 = restAdapter.postForClass(
							"page/examination/extends/user/list", model,
							SearchListResponse.class,
							TblUserDictionaryValueModel.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Built while the activity is being constructed on the main thread, so the no-argument
	 * constructor ties it to the main looper. Every message's handling therefore runs on the UI
	 * thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 得到响应信息
				if (response == null) {
					// Without a user detail the chain stops here, and neither of the two list
					// requests is made.
					staff_page_rl.setVisibility(View.GONE);
					break;
				}
				// The user detail fields are copied into plain fields so getView can fill the
				// fixed rows later.
				if (response.getResponse().getStatus() == 200) {
					names = (response.getDetail().getUserName());
					sexs = response.getDetail().getUserSexName();
					OrganizationNames = response.getDetail().getOrganization()
							.getOrganizationName();
					jobNumber = response.getDetail().getJobNumber();
					userDutyName = response.getDetail().getUserDutyName();
					serviceLengthName = response.getDetail()
							.getServiceLengthName();
					// The two list requests start only after the user detail is known, because
					// several rows (name, sex, organization, duty, service length) are filled from
					// that detail. The stored answers come first (message 3 starts the rows):
					// getView reads them.
					setDates();
				} else {
					OtherTools.ShowToast(context, response.getResponse()
							.getMessage());
				}
				break;
			case 2:
				if (search == null) {
					break;
				}
				// The overlay is hidden only when the definitions load. A non-200 reply shows the
				// server message and keeps the overlay up.
				if (search.getResponse().getStatus() == 200) {
					staff_page_rl.setVisibility(View.GONE);
					for (int i = 0; i < search.getList().size(); i++) {
						TblOrganizationExaminationExtendsModel model = search
								.getList().get(i);
						// Setting value equal to name marks a row as untouched. getView tests
						// value.equals(name) to tell an untouched row from one the user has edited
						// or picked.
						search.getList().get(i).setValue(model.getName());
						TblUserExaminationExtendsModel submitMode = new TblUserExaminationExtendsModel();
						submitMode.setDictionaryId(model.getDictionaryId());
						submitData.add(submitMode);
					}
					// submitData gets one blank entry per field before the adapter exists, so
					// getView can write to submitData.get(position) for any row.
					adapter = new StaffInfoAaapter(context, search.getList());
					listview.setAdapter(adapter);
				} else {
					OtherTools.ShowToast(context, search.getResponse()
							.getMessage());
				}
				break;
			case 3:
				if (search2 == null) {
					staff_page_rl.setVisibility(View.GONE);
					break;
				}
				// The definitions request starts only when the stored answers came back.
				setDate();
				break;
			case 4:
				// Message 4 is sent only after a 200 reply to the bind request. It opens the
				// question screen for the same examination.
				Intent intent = new Intent(context, QuestionsActivity.class);
				intent.putExtra("OrganizationExaminationId",
						OrganizationExaminationId);
				startActivity(intent);
				break;
			}
			// Runs after every message, not only 3; the merge happens once both lists exist,
			// that is after reply 2, which follows reply 3. It can run
			// again on later messages and overwrites with the same stored values.
			if (search != null && search2 != null) {
				// Runs only when both replies are 200. Each blank entry takes the value of the
				// stored answer with the same dictionary id; the inner break stops at the first
				// match.
				if (search.getResponse().getStatus() == 200
						&& search2.getResponse().getStatus() == 200) {
					List<TblUserDictionaryValueModel> oldDataes = search2
							.getList();
					if (!oldDataes.isEmpty()) {
						for (TblUserExaminationExtendsModel ites : submitData) {
							for (TblUserDictionaryValueModel old : oldDataes) {
								if (ites.getDictionaryId().equals(
										old.getDictionaryId())) {
									ites.setDictionaryValue(old.getValue());
									// This puts the stored record's own userDictionaryValueId into
									// submitMap, not its value. Whenever getView draws that row
									// later, it replaces this entry.
									submitMap.put(old.getDictionaryId(), old.getUserDictionaryValueId());
									break;
								}
							}
						}
					}
				}
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();// 返回
			break;
		case R.id.staff_info_imageview:
			// The popup list and the image behind it are closed together, the same pair the option
			// click in StaffinfopopupAdapter hides.
			listview_popup.setVisibility(View.GONE);
			imageview.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Draws one field per row. A field either has choices and is shown as a tappable TextView, or
	 * is shown as an EditText. Each draw also writes the shown value into submitData and
	 * submitMap, so the answers follow whatever was drawn last.
	 */
	public class StaffInfoAaapter extends BaseAdapter {
		StaffInfoActivity context;
		public List<TblOrganizationExaminationExtendsModel> list;
		int index = 0;

		public StaffInfoAaapter(StaffInfoActivity context,
				List<TblOrganizationExaminationExtendsModel> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView adapter_tv;
			EditText adapter_edit;
			TextView adapter_text;
			Button staffinfo_bt;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// getView runs again for each row that scrolls into view and after each
			// notifyDataSetChanged. The answer writes below repeat each time, and the last block
			// to run for a row decides its value.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.staffinfo_adapter, parent, false);
				holder.adapter_tv = (TextView) convertView
						.findViewById(R.id.staff_info_adapter_tv);
				holder.adapter_edit = (EditText) convertView
						.findViewById(R.id.staff_info_adapter_edit);
				holder.adapter_text = (TextView) convertView
						.findViewById(R.id.staff_info_adapter_textview);
				holder.staffinfo_bt = (Button) convertView
						.findViewById(R.id.staffinfo_bt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A row with a null name skips this first pass but still goes through the blocks
			// below.
			if (list.get(position).getName() != null) {
				holder.adapter_tv.setText(list.get(position).getName());
				// An edited or picked row shows its local value. For a choice row, remark holds
				// the picked option id, and that id is what gets submitted.
				if (!list.get(position).getValue()
						.equals(list.get(position).getName())) {
					if (list.get(position).getOptions() != null
							&& list.get(position).getOptions().size() > 0) {
						holder.adapter_edit.setVisibility(View.GONE);
						holder.adapter_text.setVisibility(View.VISIBLE);
						holder.adapter_text.setText(list.get(position)
								.getValue());
						submitData.get(position).setDictionaryValue(
								list.get(position).getRemark());
						submitMap.put(list.get(position).getDictionaryId(),
								list.get(position).getRemark());
					} else {
						holder.adapter_edit.setVisibility(View.VISIBLE);
						holder.adapter_text.setVisibility(View.GONE);
						holder.adapter_edit
								.setText(list.get(position).getValue());
						submitData.get(position).setDictionaryValue(
								list.get(position).getValue());
						submitMap.put(list.get(position).getDictionaryId(),
								list.get(position).getValue());
					}

				} else {
					// For an untouched row, the field is cleared and a hint built from the row
					// name takes its place, with the "select" wording for choice rows and the
					// "input" wording otherwise.
					if (list.get(position).getOptions() != null
							&& list.get(position).getOptions().size() > 0) {
						holder.adapter_edit.setVisibility(View.GONE);
						holder.adapter_text.setVisibility(View.VISIBLE);
					} else {
						holder.adapter_edit.setVisibility(View.VISIBLE);
						holder.adapter_text.setVisibility(View.GONE);
					}
					if (list.get(position).getOptions() != null
							&& list.get(position).getOptions().size() > 0) {
						holder.adapter_text.setText("");
						holder.adapter_text.setHint("请选择"
								+ list.get(position).getName());
					} else {
						holder.adapter_edit.setText("");
						holder.adapter_edit.setHint("请输入"
								+ list.get(position).getName());
						// This single dictionary id gets a phone keypad. The digits test below
						// keeps its text only when value is all digits; an untouched row's value
						// is its name, which fails the test, so the field is cleared and shows the
						// hint.
						if (list.get(position).getDictionaryId() != null
								&& list.get(position).getDictionaryId()
										.equals("dd55b7a7-4600-11e7-828c-d017c2d0c0b8")) {
							holder.adapter_edit
									.setInputType(InputType.TYPE_CLASS_PHONE);
							String text = list.get(position).getValue();
							Pattern p = Pattern.compile("[0-9]*");
							Matcher m = p.matcher(text);
							if (!m.matches()) {
								holder.adapter_edit.setText("");
								holder.adapter_edit.setHint("请输入出入证号");
							} else {
								if (holder.adapter_edit.getText().toString() == null
										|| holder.adapter_edit.getText()
												.toString().equals("")) {
									holder.adapter_edit.setText("");
									holder.adapter_edit.setHint("请输入出入证号");
								}
							}
						}
					}

				}
			}
			String nameId = "dd54cb4a-4600-11e7-828c-d017c2d0c0b8";// 姓名的id
			// Choice rows: both views take TYPE_NULL so no keyboard opens. The TextView click
			// listener decides what a tap does.
			if (list.get(position).getOptions() != null
					&& list.get(position).getOptions().size() > 0) {
				if (list.get(position).getOptions() != null
						&& list.get(position).getOptions().size() > 0) {
					holder.adapter_edit.setVisibility(View.GONE);
					holder.adapter_text.setVisibility(View.VISIBLE);
				} else {
					holder.adapter_edit.setVisibility(View.VISIBLE);
					holder.adapter_text.setVisibility(View.GONE);
				}
				holder.adapter_text.setInputType(InputType.TYPE_NULL);
				holder.adapter_edit.setInputType(InputType.TYPE_NULL);
				holder.adapter_text.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A row whose name is the sex label never opens the popup. A toast points
						// the user to their profile instead.
						if (list.get(position).getDictionaryId() != null
								&& list.get(position).getName().equals("性别")) {
							listview_popup.setVisibility(View.GONE);
							imageview.setVisibility(View.GONE);
							OtherTools.ShowToast(context, "您可在“我的”个人信息部分更改本选项。");
						} else {
							// The popup is built fresh for each tap with the row's options and its
							// index. setSelection(0) jumps to the first option, because the list
							// is anchored to its bottom.
							listview_popup.setVisibility(View.VISIBLE);
							imageview.setVisibility(View.VISIBLE);
							staffinfopopupAdapter = new StaffinfopopupAdapter(
									context, list.get(position).getOptions(),
									position, list);
							listview_popup.setAdapter(staffinfopopupAdapter);
							listview_popup.setSelection(0);
							// Once a popup has been opened, the stored-answer pass below stops
							// forcing the stored option onto rows that are not the picked row.
							ones = false;
						}
					}
				});
			} else {
				// Text rows: the popup list is hidden and the field accepts multi-line text.
				listview_popup.setVisibility(View.GONE);
				holder.adapter_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				holder.adapter_edit.setFocusableInTouchMode(true);
				if (list.get(position).getOptions() != null
						&& list.get(position).getOptions().size() > 0) {
					holder.adapter_edit.setVisibility(View.GONE);
					holder.adapter_text.setVisibility(View.VISIBLE);
				} else {
					holder.adapter_edit.setVisibility(View.VISIBLE);
					holder.adapter_text.setVisibility(View.GONE);
				}
				if (list.get(position).getDictionaryId() != null
						&& list.get(position)
								.getDictionaryId()
								.equals("dd55b7a7-4600-11e7-828c-d017c2d0c0b8")) {
					holder.adapter_edit
							.setInputType(InputType.TYPE_CLASS_PHONE);
					String text = list.get(position).getValue();
					Pattern p = Pattern.compile("[0-9]*");
					Matcher m = p.matcher(text);
					if (!m.matches()) {
						holder.adapter_edit.setText("");
						holder.adapter_edit.setHint("请输入出入证号");
					} else {
						if (holder.adapter_edit.getText().toString() == null
								|| holder.adapter_edit.getText().toString()
										.equals("")) {
							holder.adapter_edit.setHint("请输入出入证号");
						}
					}
				}

				// When the digits-only row is tapped, it gets focus and the soft keyboard, and the
				// digits test runs again on its current value.
				holder.adapter_edit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (list.get(position).getOptions() != null
								&& list.get(position).getOptions().size() > 0) {
							holder.adapter_edit.setVisibility(View.GONE);
							holder.adapter_text.setVisibility(View.VISIBLE);
						} else {
							holder.adapter_edit.setVisibility(View.VISIBLE);
							holder.adapter_text.setVisibility(View.GONE);
						}
						if (list.get(position).getDictionaryId() != null
								&& list.get(position)
										.getDictionaryId()
										.equals("dd55b7a7-4600-11e7-828c-d017c2d0c0b8")) {
							holder.adapter_edit
									.setInputType(InputType.TYPE_CLASS_PHONE);
							String text = list.get(position).getValue();
							Pattern p = Pattern.compile("[0-9]*");
							Matcher m = p.matcher(text);
							holder.adapter_edit.setFocusable(true);
							holder.adapter_edit.setFocusableInTouchMode(true);// 设置触摸聚焦
							holder.adapter_edit.requestFocus();// 请求焦点
							InputMethodManager inputManager = (InputMethodManager) holder.adapter_edit
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(holder.adapter_edit, 0);
							if (!m.matches()) {
								holder.adapter_edit.setText("");
								holder.adapter_edit.setHint("请输入出入证号");
							} else {
								if (holder.adapter_edit.getText().toString() == null
										|| holder.adapter_edit.getText()
												.toString().equals("")) {
									holder.adapter_edit.setText("");
									holder.adapter_edit.setHint("请输入出入证号");
								}
							}
						}
					}
				});
			}
			// The watcher is added only when options is null; a row with an empty options list
			// gets none. Each edit replaces the focus listener, so only leaving the field stores
			// the text.
			if (list.get(position).getOptions() == null) {
				holder.adapter_edit.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						Log.d(TAG, "beforeTextChanged:" + s + "-" + start + "-"
								+ count + "-" + after);
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						Log.d(TAG, "onTextChanged:" + s + "--" + start + "-"
								+ before + "-" + count);
					}

					@Override
					public void afterTextChanged(final Editable s) {
						holder.adapter_edit
								.setOnFocusChangeListener(new OnFocusChangeListener() {
									@Override
									public void onFocusChange(View v,
											boolean hasFocus) {
										// When focus leaves, the text goes into the row value,
										// submitData and submitMap. After that value no longer
										// equals name, so later draws treat the row as edited.
										if (!hasFocus) {
											list.get(position).setValue(
													s.toString());
											submitData
													.get(position)
													.setDictionaryValue(
															s.toString());
											submitMap.put(list.get(position)
													.getDictionaryId(), s
													.toString());
											input = false;
										}
									}
								});

					}
				});
			}
			// Second pass: the stored answer whose dictionary id matches this row is looked up.
			// This pass runs after the first one, so it can overwrite what that pass wrote.
			if (search2.getList() != null) {
				if (list.get(position).getOptions() != null
						&& list.get(position).getOptions().size() > 0) {
					holder.adapter_edit.setVisibility(View.GONE);
					holder.adapter_text.setVisibility(View.VISIBLE);
				} else {
					holder.adapter_edit.setVisibility(View.VISIBLE);
					holder.adapter_text.setVisibility(View.GONE);
				}
				for (int i = 0; i < search2.getList().size(); i++) {
					if (search2.getList().get(i).getDictionaryId()
							.equals(search.getList().get(position)
									.getDictionaryId())) {
						if (search2.getList().get(i).getValue() != null) {
							// For a choice row, the stored value is an option's
							// businessDictionaryId, and it is matched against the row's options to
							// find the display name.
							if (search.getList().get(position).getOptions() != null) {
								for (int k = 0; k < search.getList()
										.get(position).getOptions().size(); k++) {
									if (search2
											.getList()
											.get(i)
											.getValue()
											.equals(search.getList()
													.get(position).getOptions()
													.get(k)
													.getBusinessDictionaryId())) {
										TblBusinessDictionaryModel oldValue = search
												.getList().get(position)
												.getOptions().get(k);
										// Case 1: no pick has happened yet and the row's own
										// businessDictionaryId is the stored option, so the stored
										// option is shown and its id is submitted.
										if (isOne
												&& list.get(position)
														.getBusinessDictionaryId()
														.equals(oldValue.getBusinessDictionaryId())) {
											holder.adapter_text.setText(oldValue
													.getName());
											submitMap
													.put(list.get(position)
															.getDictionaryId(),
															oldValue.getBusinessDictionaryId());
											submitData
													.get(position)
													.setDictionaryValue(
															oldValue.getBusinessDictionaryId());
										} else if (position == posi) {
											// Case 2, the row just picked. Example: stored option
											// id o1 (name "A"), then the user picks option o2
											// named "B". Now value is "B", remark is o2 and posi
											// is this row, so the row shows "B" and o2 is
											// submitted.
											if (list.get(position).getValue()
													.equals(list.get(position).getName())) {
												holder.adapter_text
														.setText(oldValue
																.getName());
											} else {
												holder.adapter_text
														.setText(list.get(position)
																.getValue());
											}

											// A remark still equal to name means no pick was
											// recorded, so the stored option id is sent instead.
											if (list.get(position).getRemark().equals(list.get(position).getName())) {
												submitMap.put(list.get(position)
														.getDictionaryId(),
														oldValue.getBusinessDictionaryId());
												submitData
														.get(position)
														.setDictionaryValue(
																oldValue.getBusinessDictionaryId());
											} else {
												submitMap.put(list.get(position)
														.getDictionaryId(), list
														.get(position).getRemark());
												submitData
														.get(position)
														.setDictionaryValue(
																list.get(
																		position)
																		.getRemark());
											}
										} else {
											// Case 3, any other row. Before any popup has opened,
											// the stored option is shown and sent. After that, the
											// row's local value and remark win, using the same
											// rules as case 2.
											if (ones) {
												holder.adapter_text
														.setText(oldValue
																.getName());
												submitMap
														.put(list
																.get(position)
																.getDictionaryId(),
																oldValue.getBusinessDictionaryId());
												submitData
														.get(position)
														.setDictionaryValue(
																oldValue.getBusinessDictionaryId());

											} else {
												if (list.get(position)
														.getValue()
														.equals(list.get(
																position).getName())) {
													holder.adapter_text
															.setText(oldValue
																	.getName());
												} else {
													holder.adapter_text.setText(list
															.get(position)
															.getValue());
												}
												if (list.get(position)
														.getRemark()
														.equals(list.get(
																position).getName())) {
													submitMap
															.put(list
																	.get(position)
																	.getDictionaryId(),
																	oldValue.getBusinessDictionaryId());
													submitData
															.get(position)
															.setDictionaryValue(
																	oldValue.getBusinessDictionaryId());

												} else {
													submitMap
															.put(list
																	.get(position)
																	.getDictionaryId(),
																	list.get(
																			position)
																			.getRemark());
													submitData
															.get(position)
															.setDictionaryValue(
																	list.get(
																			position)
																			.getRemark());
												}
												// This one row always sends the profile user name,
												// whatever was typed or stored.
												if (list.get(position)
														.getName() != null
														&& list.get(position)
																.getDictionaryId()
																.equals(nameId)) {
													submitMap
															.put(list
																	.get(position)
																	.getDictionaryId(),
																	response.getDetail()
																			.getUserName());
												}
											}
										}
									}
								}
								// Stops at the first stored answer that matches this row, whether
								// or not an option was found.
								break;
							} else {
								// For text rows: an untouched row shows and sends the stored
								// value, and an edited row shows and sends its local value. Once
								// input has turned false, the name row is also pinned to the
								// profile user name.
								if (input) {
									if (list.get(position).getValue()
											.equals(list.get(position).getName())) {
										holder.adapter_edit.setText(search2
												.getList().get(i).getValue());
									} else {
										holder.adapter_edit.setText(list
												.get(position).getValue());
									}
									if (list.get(position).getValue()
											.equals(list.get(position).getName())) {
										submitMap.put(list.get(position)
												.getDictionaryId(), search2
												.getList().get(i).getValue());
										submitData
												.get(position)
												.setDictionaryValue(
														search2.getList()
																.get(i)
																.getValue());
									} else {
										submitMap.put(list.get(position)
												.getDictionaryId(), list.get(
												position).getValue());
										submitData
												.get(position)
												.setDictionaryValue(
														list.get(position)
																.getValue());
									}
									break;
								} else {
									if (list.get(position).getValue()
											.equals(list.get(position).getName())) {
										holder.adapter_edit.setText(search2
												.getList().get(i).getValue());

									} else {
										holder.adapter_edit.setText(list
												.get(position).getValue());
									}
									if (list.get(position).getValue()
											.equals(list.get(position).getName())) {
										submitMap.put(list.get(position)
												.getDictionaryId(), search2
												.getList().get(i).getValue());
										submitData
												.get(position)
												.setDictionaryValue(
														search2.getList()
																.get(i)
																.getValue());
									} else {
										submitMap.put(list.get(position)
												.getDictionaryId(), list.get(
												position).getValue());
										submitData
												.get(position)
												.setDictionaryValue(
														list.get(position)
																.getValue());
									}
									if (list.get(position).getName() != null
											&& list.get(position)
													.getDictionaryId()
													.equals(nameId)) {
										submitMap.put(list.get(position)
												.getDictionaryId(), response
												.getDetail().getUserName());
										submitData
												.get(position)
												.setDictionaryValue(
														response.getDetail()
																.getUserName());
									}
									break;
								}
							}
						} else {
							// A matching stored answer with a null value puts only a prompt made
							// from the row name into the row.
							if (search.getList().get(position).getOptions() != null) {
								holder.adapter_text.setHint("请选择"
										+ list.get(position).getName());
							} else {
								holder.adapter_edit.setText("请输入"
										+ list.get(position).getName());
							}
							break;
						}

					}
				}
			}
			// The rows below are tied to dictionary ids and run last, so they overwrite both
			// passes. This row shows the profile name and cannot be focused by touch, and a tap
			// only shows a toast.
			if (list.get(position).getName() != null
					&& list.get(position).getDictionaryId()
							.equals("dd54cb4a-4600-11e7-828c-d017c2d0c0b8")) {
				if (response.getDetail().getUserName() != null) {
					holder.adapter_edit.setText(response.getDetail()
							.getUserName());
					list.get(position).setValue(names);
					submitMap.put(list.get(position).getDictionaryId(),
							response.getDetail().getUserName());
				}
				holder.adapter_edit.setFocusableInTouchMode(false);
				hintKbTwo();
				holder.adapter_edit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if ((list.get(position).getName() != null && list
								.get(position).getDictionaryId()
								.equals("dd54cb4a-4600-11e7-828c-d017c2d0c0b8"))
								|| (list.get(position).getName() != null && list
										.get(position).getName().equals("性别"))) {
							hintKbTwo();
							OtherTools.ShowToast(context, "您可在“我的”个人信息部分更改本选项。");
							holder.adapter_edit.setInputType(InputType.TYPE_NULL);
						}
					}
				});
				// submitData gets the name copied in case 1, even when the detail's user name is
				// null.
				submitData.get(position).setDictionaryValue(names);
			}
			// The sex row always displays as plain text from the profile.
			if (list.get(position).getName() != null
					&& list.get(position).getDictionaryId()
							.equals("dd54cfd8-4600-11e7-828c-d017c2d0c0b8")) {
				holder.adapter_edit.setVisibility(View.VISIBLE);
				holder.adapter_text.setVisibility(View.GONE);
				if (response.getDetail().getUserSexName() != null) {
					holder.adapter_edit.setText(response.getDetail()
							.getUserSexName());
				}
				holder.adapter_edit.setFocusableInTouchMode(false);
				hintKbTwo();
				holder.adapter_edit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if ((list.get(position).getName() != null && list
								.get(position).getName().equals("姓名"))
								|| (list.get(position).getName() != null && list
										.get(position).getName().equals("性别"))) {
							hintKbTwo();
							OtherTools.ShowToast(context, "您可在“我的”个人信息部分更改本选项。");
							holder.adapter_edit.setInputType(InputType.TYPE_NULL);
						}
					}
				});
				listview_popup.setVisibility(View.GONE);
				// Only the sex name equal to the literal maps to the men constant; any other
				// value, null included, maps to women.
				if (response.getDetail().getUserSexName() != null
						&& response.getDetail().getUserSexName().equals("男")) {
					submitData.get(position).setDictionaryValue(men);
					submitMap.put(list.get(position).getDictionaryId(), men);
					list.get(position).setValue(men);
				} else {
					submitData.get(position).setDictionaryValue(women);
					submitMap.put(list.get(position).getDictionaryId(), women);
					list.get(position).setValue(women);
				}
			}
			// The organization row takes the profile organization name and has its keyboard input
			// turned off.
			if (list.get(position).getName() != null
					&& list.get(position).getDictionaryId()
							.equals("dd54d81b-4600-11e7-828c-d017c2d0c0b8")) {
				if (response.getDetail().getOrganization()
						.getOrganizationName() != null) {
					holder.adapter_edit.setText(response.getDetail()
							.getOrganization().getOrganizationName());
					submitData.get(position).setDictionaryValue(
							OrganizationNames);
					submitMap.put(list.get(position).getDictionaryId(),
							OrganizationNames);
					list.get(position).setValue(OrganizationNames);
				}
				// TYPE_NULL together with no touch focus means this field cannot be typed into.
				holder.adapter_edit.setInputType(InputType.TYPE_NULL);
				holder.adapter_edit.setFocusableInTouchMode(false);// 不可触摸聚焦
			}
			// For this row and the next: if remark differs from the literal, a popup pick was
			// made, so the pick is shown and its id is sent. Otherwise the profile's name is shown
			// and the profile value is sent.
			if (list.get(position).getName() != null
					&& list.get(position).getDictionaryId()
							.equals("dd55b4a6-4600-11e7-828c-d017c2d0c0b8")) {
				if (!list.get(position).getRemark().equals("工龄")) {
					holder.adapter_text.setText(list.get(position).getValue());
					submitData.get(position).setDictionaryValue(
							list.get(position).getRemark());
					submitMap.put(list.get(position).getDictionaryId(), list
							.get(position).getRemark());
				} else {
					holder.adapter_text.setText(response.getDetail()
							.getServiceLengthName());
					submitMap.put(list.get(position).getDictionaryId(),
							response.getDetail().getServiceLength());
					submitData.get(position).setDictionaryValue(
							response.getDetail().getServiceLength());
				}

			}
			if (list.get(position).getName() != null
					&& list.get(position).getDictionaryId()
							.equals("dd55b363-4600-11e7-828c-d017c2d0c0b8")) {
				if (!list.get(position).getRemark().equals("职务")) {
					holder.adapter_text.setText(list.get(position).getValue());
					submitMap.put(list.get(position).getDictionaryId(), list
							.get(position).getRemark());
					submitData.get(position).setDictionaryValue(
							list.get(position).getRemark());
				} else {
					holder.adapter_text.setText(response.getDetail()
							.getUserDutyName());
					submitMap.put(list.get(position).getDictionaryId(),
							response.getDetail().getUserDuty());
					submitData.get(position).setDictionaryValue(
							response.getDetail().getUserDuty());
				}
			}
			// Only the last row shows the submit button, so the button appears only once the list
			// has scrolled to the end.
			if (list.size() - 1 == position) {
				holder.staffinfo_bt.setVisibility(View.VISIBLE);
				holder.staffinfo_bt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						hintKbTwo();
						// Checks the entries in row order. At the first empty or null value, a
						// toast names that field and the method returns, so nothing is sent.
						for (int k = 0; k < submitData.size(); k++) {
							final int inedes = k;
							if (submitData.get(inedes).getDictionaryValue() != null
									&& !submitData.get(inedes)
											.getDictionaryValue().equals("")) {
							} else {
								// A non-null options list, even an empty one, gets the "select"
								// prompt.
								if (adapter.list.get(inedes).getOptions() != null) {
									OtherTools.ShowToast(
											context,
											"请选择"
													+ adapter.list
															.get(inedes)
															.getName());

								} else if ((adapter.list.get(inedes)
										.getOptions() == null || adapter.list
										.get(inedes).getOptions().size() == 0)) {
									OtherTools.ShowToast(
											context,
											"请输入"
													+ adapter.list
															.get(inedes)
															.getName());

								}
								return;
							}
						}
						// Reached only when every submitData entry has a value. What is sent,
						// though, comes from submitMap.
						submment();
					}
				});

			} else {
				holder.staffinfo_bt.setVisibility(View.GONE);

			}
			return convertView;
		}

		/**
		 * 日期格式化（年月日）
		 * 
		 * @param date
		 *            时间
		 * @return 格式化之后的时间
		 */
		private String format4(Date date) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			return simpleDateFormat.format(date);
		}
	}

	/***
	 * 弹出框适配器
	 */
	public class StaffinfopopupAdapter extends BaseAdapter {
		/**
		 * Shows the options of one row. Id is that row's index in list, and an option tap writes
		 * its choice back into list.
		 */
		StaffInfoActivity context;
		public List<TblBusinessDictionaryModel> list_options;
		List<TblOrganizationExaminationExtendsModel> list;
		int Id;

		public StaffinfopopupAdapter(
				StaffInfoActivity context,
				List<TblBusinessDictionaryModel> list_options,
				int Id,
				List<TblOrganizationExaminationExtendsModel> list) {
			this.context = context;
			this.list_options = list_options;
			this.Id = Id;
			this.list = list;

		}

		@Override
		public int getCount() {
			return list_options.size();
		}

		@Override
		public Object getItem(int position) {
			return list_options.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView adapter_tvs;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.staffinfo_popup_adapter, parent, false);
				holder.adapter_tvs = (TextView) convertView
						.findViewById(R.id.staff_info_popup_adapter_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A null option gets no text and no listener. A recycled view then keeps what it
			// showed before.
			if (list_options.get(position) != null) {
				holder.adapter_tvs.setText(list_options.get(position).getName());
				holder.adapter_tvs.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						listview_popup.setVisibility(View.GONE);
						imageview.setVisibility(View.GONE);

						// The chosen option's id is put into map with the value "1".
						map.put(list_options.get(position)
								.getBusinessDictionaryId(), "1");
						// The option name goes into value and the option id into remark. getView
						// shows value and submits remark.
						list.get(Id).setValue(
								list_options.get(position).getName());
						list.get(Id).setRemark(
								list_options.get(position)
										.getBusinessDictionaryId());
						// isOne turns false and posi points at the edited row, so getView's posi
						// branch applies. notifyDataSetChanged then redraws the rows with the new
						// pick.
						isOne = false;
						posi = Id;
						adapter.notifyDataSetChanged();

					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Sends one answer per distinct dictionary id. Worker-thread failures show no message, and
	 * only list_tblUser is cleared.
	 */
	private void submment() {
		// list_tblUser is rebuilt from submitMap on every submit.
		list_tblUser = new ArrayList<>();
		// Map iteration order gives the order of the extends list. The order is not tied to the
		// row order.
		for (Entry<String, String> values : submitMap.entrySet()) {
			TblUserExaminationExtendsModel model = new TblUserExaminationExtendsModel();
			model.setDictionaryId(values.getKey());
			model.setDictionaryValue(values.getValue());
			list_tblUser.add(model);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					TblUserExaminationModel model = new TblUserExaminationModel();
					model.setUserId(userid);
					model.setOrganizationExaminationId(OrganizationExaminationId);
					model.setExtendInfos(list_tblUser);
					RestAdapter restadapter = new RestAdapter();
					// Posts the user id, the examination id and the answers to the bind endpoint.
					// The reply is checked on the main thread.
					final InsertResponse insert = restadapter.postForClass(
							"page/examination/bind", model,
							InsertResponse.class);
					runOnUiThread(new Runnable() {
						public void run() {
							// Only a 200 reply moves on to the question screen. Any other status
							// shows the server message and the user stays on the form.
							if (insert.getResponse().getStatus() == 200) {
								Message message = new Message();
								message.what = 4;
								handler.sendMessage(message);
							} else {
								OtherTools.ShowToast(context, insert
										.getResponse().getMessage());
								list_tblUser.removeAll(list_tblUser);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// An exception clears the list without showing anything to the user.
					list_tblUser.removeAll(list_tblUser);
				}
			}
		}).start();
	}

	/**
	 * Hides the soft keyboard of the window that holds the focused view.
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing is done when the input method is not active, or when no view has focus or a
		// window token.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}
