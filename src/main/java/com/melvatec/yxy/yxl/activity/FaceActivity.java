/*
 * Drives a counseling reservation form for a single counselor, whose id comes in the launching
 * intent. After a network check, getinit binds the views and starts four background loads:
 * reservation objects, the user profile, counselor detail and marital-status options. Each load
 * stores its result in a field and sends a numbered message to the shared handler, which updates
 * the UI on the activity's thread. onClick keeps the chosen method id (consult), object id
 * (consultings), head count and fee in step. Submission goes through a confirmation dialog that
 * receives the handler, and message 7 runs affirmadd; its result in message 4 routes to payment or
 * completion screens, and onActivityResult locks or unlocks the form.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.FaceAdapter;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.CustomDatePicker;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.PickerView;
import com.brarenor.project.yxy.api.model.AccountValidateSmsModel;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.MstCounselorModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.model.TblReservationModel;
import com.brarenor.project.yxy.api.response.ChangeInfoBaseResponse;
import com.brarenor.project.yxy.api.response.DetailResponse;
import com.brarenor.project.yxy.api.response.InsertResponse;
import com.brarenor.project.yxy.api.response.ReservationBaseResponse;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.springframework.util.StringUtils;

/**
 * 面询页面
 */
public class FaceActivity extends Activity implements View.OnClickListener{

	/**
	 * Marital-status options written by the show thread; case 1 hands them to FaceAdapter for
	 * face_listview.
	 */
	ChangeInfoBaseResponse response;
	/**
	 * User profile written by the setDate thread and read by case 5 to prefill name, birthday,
	 * sex, phone and job number.
	 */
	ApiResponseModel<MstUserModel> response3;
	/**
	 * Counselor detail written by the expertpersonal thread, and null until that load succeeds.
	 * Case 2 reads it to pick the consult methods, and the object buttons, the count buttons and
	 * the payment routing read its price and enterprise-service flag.
	 */
	DetailResponse<MstCounselorModel> seaech;
	/**
	 * Result of the post in affirmadd. Its id goes out as the reservationId extra, both from case
	 * 4 and from later "去支付" taps that reuse the same reservation.
	 */
	private InsertResponse insertResponse;
	/**
	 * Read only by the handler's case 3, which logs the reservation types and objects it holds.
	 */
	private ReservationBaseResponse response2;
	private RadioButton rb_men,rb_women;
	private RadioGroup rg_sex;
	private CheckBox cb_deal;
	/** 图片加载类 */
	private ImageLoader imageLoader = ImageLoaderManager.getInstance();
	private TextView finder_tv;
	Boolean checkd = false;
	/**
	 * Upper bound for the head count in the add branch. With 8, a tap at 8 keeps the count at 8.
	 */
	private int maxNum = 8;
	private RelativeLayout select_digit,face_select_digit, rl_select_add, rl_select_minus, rl_sex,
			rl_employee, rl_substance, rl_deal;
	private ImageView back, expert_image,face_image_subscribe,
			select_add, select_minus, face_image_men, face_image_women;
	/**
	 * Overlay image shown whenever a picker, the marital list or the yes/no panel opens. Tapping
	 * it hides them all and shows the fee row again.
	 */
	public static ImageView face_image;
	private EditText ed_sex,ed_age,ed_named,ed_phones,ed_employee,ed_tel,
					ed_phone,ed_counsel,ed_contacts,ed_education,ed_diagnose,ed_substance;
	/**
	 * Appointment time field, filled by the customDatePicker2 callback in "yyyy-MM-dd HH:mm" form,
	 * and later parsed by StrToDate.
	 */
	public static  EditText tv_timer;
	private TextView expert_referral, expert_money, expert_time, message_name, message_age,
			message_area, message_Praise, message_consulting,tv_sex,tv_fef,tv_zixun,
			tv_named,tv_education,tv_phones,tv_phone,tv_contacts,tv_diagnose,tv_counsel,
			tv_employee,tv_marriage,tv_ages,tv_tel,tv_deal,face_timer_tv,title_name,
			face_money;
	private RelativeLayout face_rl_sex, face_rl_men, face_rl_women,face_rl_named,rl_education,
			rl_phones,rl_birthday,rl_marriage,rl_phone,rl_contacts,rl_diagnose,
			rl_counsel,rl_tel,rl_age,face_relative,face_rl_figure,face_rl_mode,face_hour_rl,
			face_rl_tv,face_rl_subscribe;
	/**
	 * Shows the marital-status list from case 1, and becomes visible through the marriage clicks.
	 */
	public static ListView face_listview;


	/**
	 * Label on the submit button. When onActivityResult sets it to "去支付", the submit tap reopens
	 * payment instead of posting again.
	 */
	private TextView face_tv_subscribe;

	private Button bt_tel,bt_face,bt_video,bt_self,bt_parents,
			bt_mate,bt_children,bt_else;

	// 咨询方式
	private String tel_consultId = "d2cc2e58-2633-11e7-a454-d017c2d0c0b8";
	/**
	 * The three method ids below are written into consult by the method buttons and by case 2,
	 * then sent as the reservation type.
	 */
	private String face_consultId = "d2cc32a1-2633-11e7-a454-d017c2d0c0b8";
	private String video_consultId = "d2cc33b0-2633-11e7-a454-d017c2d0c0b8";

	// 咨询对象
	private String self_consultId = "2f04a210-2675-11e7-a454-d017c2d0c0b8";//工作人员（本人）
	/**
	 * Object ids set into consultings by the object buttons, sent as the reservation object, and
	 * compared when choosing the fee and the screen after submission.
	 */
	private String parents_consultId = "7018b765-2675-11e7-a454-d017c2d0c0b8";//工作人员（父母）
	private String mate_consultId = "7018baa9-2675-11e7-a454-d017c2d0c0b8";//工作人员（配偶）
	private String children_consultId = "7018bbe2-2675-11e7-a454-d017c2d0c0b8";//工作人员（子女）
	private String else_consultId = "6cfabd27-2675-11e7-a454-d017c2d0c0b8";//工作人员（他人）

	/**
	 * isFree comes from the first reservation object, and "1" turns several fee branches to 0.
	 * type comes from the intent, is forwarded to the next screens and is checked in onRestart.
	 */
	private String sex,type,reservation,isFree;
	/**
	 * Mobile number from the profile. Case 5 copies it into ed_phones, and affirmadd compares it
	 * with that field.
	 */
	String phone;

	/**
	 * User id from shared preferences, filled into the {userId} path of the profile and
	 * reservation-object requests and set on the posted model.
	 */
	private String userid;
	/**
	 * Counselor id from the launching intent, used for the detail request, the posted model and
	 * every screen this activity opens.
	 */
	String counselorId;

	public static EditText ed_birthday;
	public static EditText ed_marriage;
	private ScrollView scrollview;
	/**
	 * Fee row, hidden while any picker or panel is open and shown again when the overlay or a
	 * yes/no answer closes it.
	 */
	public static LinearLayout rl_fee;
	/**
	 * Network info read once in onCreate. getinit checks it again before starting the loads.
	 */
	NetworkInfo mobNetInfo, wifiNetInfo;
	ConnectivityManager connectivityManager;
	/**
	 * Job number from the profile, shown in the read-only employee field.
	 */
	public static String jobNumber ;
	/**
	 * Markers naming the question the shared yes/no panel answers. A click sets the marker text,
	 * and an answer clears it to "". The answer branches test counseling before diagnose, so the
	 * answer goes to whichever marker is still set, counseling first.
	 */
	String counseling,diagnose;
	String secede = "正在预约";
	/**
	 * Passed to OtherTools.showDialog with the handler when the user confirms the reservation.
	 */
	String hint = "确认预约2";

	/**
	 * Yes/no panel shared by the diagnosis and counseling questions, with diagnose_are for yes and
	 * diagnose_deny for no.
	 */
	private LinearLayout diagnose_ll;
	private RelativeLayout diagnose_are,diagnose_deny;
	/**
	 * Hour of the chosen appointment, set by the picker callback or taken from `now`. The submit
	 * check requires hour1 <= hour3 < hour2, so 9 and 17 pass and 18 fails.
	 */
	Integer hour3;

	//可预约时段（时）
	Integer hour1 = 9,hour2 = 18;

	List<String> data2,
				 data,
				 data3;
	List<String> data1,data4;

	//单价
	Integer rentCount;
	/**
	 * consult starts at the telephone method id, which matches bt_tel being drawn selected in
	 * getinit. popup is passed to FaceAdapter with isFree.
	 */
	String money,popup = "婚姻",consult = "d2cc2e58-2633-11e7-a454-d017c2d0c0b8";

	//咨询对象所需字段
	private ReservationBaseResponse responses;

	/**
	 * Sex ids. isWo_Man starts at the men id and is sent as the patient sex. The sex rows and case
	 * 5 overwrite it.
	 */
	public String men = "4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8"
					,women = "6a19ffc4-19ac-11e7-be9b-d017c2d0c0b8";
	private String isWo_Man = "4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8";

	//时间选择所需字段
	String timer = "请选择时间";
	/**
	 * customDatePicker1 picks a birthday as a date only, and customDatePicker2 picks the
	 * appointment date and time.
	 */
	private CustomDatePicker customDatePicker1, customDatePicker2;
	private PickerView finder_pv_year,finder_pv_month,finder_pv_day,finder_pv_hour,finder_pv_minute;
	/**
	 * names is passed to both pickers as their last argument. zixun is forwarded as an extra to
	 * the payment and completion screens.
	 */
	String names = "专家预约";
	String zixun = "咨询师预约";
	/**
	 * Starts at the self object id, which matches bt_self being drawn selected in getinit.
	 */
	String consultings = "2f04a210-2675-11e7-a454-d017c2d0c0b8";

	FaceActivity context;

	//获取当前时间
	String now;
	/**
	 * A non-blank value marks an enterprise user. It reveals the employee row and enables the
	 * enterprise fee and routing branches.
	 */
	String organizationId;
	String text1,text2,text3,text4,text5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face);

		// Kept so that the handler and the anonymous runnables can pass the activity as a Context.
		context=this;

		userid = GMZSharedPreference.getUserId(context);
		organizationId = GMZSharedPreference.getId(context);

		Intent intent=getIntent();
		// counselorId, reservation and type come from the caller. A missing extra leaves the field
		// null.
		counselorId = intent.getStringExtra("counselorId");
		reservation = intent.getStringExtra("reservation");
		type = intent.getStringExtra("type");

		face_image = (ImageView)findViewById(R.id.face_image);
		face_image.setOnClickListener(this);
		scrollview = (ScrollView)findViewById(R.id.face_scrollview);
		face_relative = (RelativeLayout)findViewById(R.id.face_relative);

		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(this);

		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("正在预约");

		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// When mobile info is missing or disconnected and wifi is disconnected, only a toast
		// appears. getinit never runs, so tv_digit stays null and onClick honors only back.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			getinit();
		}

	}
	/**
	 * Binds all form views, draws the default method (telephone) and object (self) as selected and
	 * sets the count to 1. It then starts the loads only if the network check passes again.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void getinit() {

		expert_image = (ImageView) findViewById(R.id.face_expert_image);
		expert_referral = (TextView) findViewById(R.id.face_expert_referral);
		expert_money = (TextView) findViewById(R.id.face_expert_money);
		expert_time = (TextView) findViewById(R.id.face_expert_time);

		message_name = (TextView) findViewById(R.id.face_message_name);
		message_age = (TextView) findViewById(R.id.face_message_age);

		face_rl_figure = (RelativeLayout)findViewById(R.id.face_rl_figure);
		face_rl_mode = (RelativeLayout)findViewById(R.id.face_rl_mode);

		bt_tel = (Button)findViewById(R.id.face_bt_tel);
		bt_tel.setOnClickListener(this);
		// Telephone is drawn selected to match the default consult id. Case 2 may redraw the
		// method buttons once the counselor detail arrives.
		bt_tel.setTextColor(getResources().getColor(R.color.colorffffff));
		bt_tel.setBackgroundResource(R.mipmap.reservation_true);

		bt_face = (Button)findViewById(R.id.face_bt_face);
		bt_face.setOnClickListener(this);
		bt_video = (Button)findViewById(R.id.face_bt_video);
		bt_video.setOnClickListener(this);

		bt_self = (Button)findViewById(R.id.face_bt_self);
		bt_self.setOnClickListener(this);
		// Self is drawn selected to match the default consultings id.
		bt_self.setTextColor(getResources().getColor(R.color.colorffffff));
		bt_self.setBackgroundResource(R.mipmap.reservation_true);
		bt_parents = (Button)findViewById(R.id.face_bt_parents);
		bt_parents.setOnClickListener(this);
		bt_mate = (Button)findViewById(R.id.face_bt_mate);
		bt_mate.setOnClickListener(this);
		bt_children = (Button)findViewById(R.id.face_bt_children);
		bt_children.setOnClickListener(this);
		bt_else = (Button)findViewById(R.id.face_bt_else);
		bt_else.setOnClickListener(this);

		rl_select_minus = (RelativeLayout)findViewById(R.id.face_rl_select_minus);
		select_minus = (ImageView)findViewById(R.id.face_select_minus);
		rl_select_minus.setOnClickListener(this);

		select_digit = (RelativeLayout)findViewById(R.id.face_select_digit);


		// face_select_digit binds the same view id as select_digit.
		face_select_digit = (RelativeLayout)findViewById(R.id.face_select_digit);
		tv_digit = (TextView)findViewById(R.id.face_tv_digit);
		// Count starts at 1. onClick treats a non-null tv_digit as proof that getinit ran.
		tv_digit.setText("1");

		rl_select_add = (RelativeLayout)findViewById(R.id.face_rl_select_add);
		select_add = (ImageView)findViewById(R.id.face_select_add);
		rl_select_add.setOnClickListener(this);

		face_hour_rl = (RelativeLayout)findViewById(R.id.face_hour_rl);
		tv_timer = (EditText)findViewById(R.id.face_tv_timer);
		tv_timer.setOnClickListener(this);
		rl_employee = (RelativeLayout)findViewById(R.id.face_rl_employee);
		tv_employee = (TextView) findViewById(R.id.face_tv_employee);
		ed_employee = (EditText)findViewById(R.id.face_ed_employee);
		// Removing the key listener makes the employee field read-only, so only case 5 fills it,
		// with the job number.
		ed_employee.setKeyListener(null);
		rl_employee.setOnClickListener(this);
		face_rl_tv = (RelativeLayout)findViewById(R.id.face_rl_tv);
		face_rl_tv.setOnClickListener(this);
		face_rl_named = (RelativeLayout) findViewById(R.id.face_rl_name);
		tv_named = (TextView) findViewById(R.id.face_tv_name);
		ed_named = (EditText) findViewById(R.id.face_ed_name);
		rl_phones = (RelativeLayout) findViewById(R.id.face_rl_phones);
		tv_phones = (TextView) findViewById(R.id.face_tv_phones);
		ed_phones = (EditText)findViewById(R.id.face_ed_phones);

		rl_birthday= (RelativeLayout) findViewById(R.id.face_rl_birthday);
		ed_birthday = (EditText) findViewById(R.id.face_ed_birthday);
		rl_birthday.setOnClickListener(this);
		ed_birthday.setOnClickListener(this);

		rl_sex = (RelativeLayout) findViewById(R.id.face_rl_sex);
		tv_sex = (TextView) findViewById(R.id.face_tv_sex);
		face_rl_sex = (RelativeLayout) findViewById(R.id.face_rl_sex);
		face_rl_men = (RelativeLayout) findViewById(R.id.face_rl_men);
		face_image_men = (ImageView) findViewById(R.id.face_image_men);
		face_rl_women = (RelativeLayout) findViewById(R.id.face_rl_women);
		face_image_women = (ImageView) findViewById(R.id.face_image_women);
		face_rl_men.setOnClickListener(this);
		face_rl_women.setOnClickListener(this);

		rl_marriage = (RelativeLayout) findViewById(R.id.face_rl_marriage);
		tv_marriage = (TextView) findViewById(R.id.face_tv_marriage);
		ed_marriage = (EditText) findViewById(R.id.face_ed_marriage);
		ed_marriage.setOnClickListener(this);

		rl_contacts = (RelativeLayout) findViewById(R.id.face_rl_contacts);
		tv_contacts = (TextView) findViewById(R.id.face_tv_contacts);
		ed_contacts = (EditText) findViewById(R.id.face_ed_contacts);

		rl_phone = (RelativeLayout) findViewById(R.id.face_rl_phone);
		tv_phone = (TextView) findViewById(R.id.face_tv_phone);
		ed_phone = (EditText) findViewById(R.id.face_ed_phone);

		rl_diagnose = (RelativeLayout) findViewById(R.id.face_rl_diagnose);
		tv_diagnose = (TextView) findViewById(R.id.face_tv_diagnose);
		ed_diagnose = (EditText) findViewById(R.id.face_ed_diagnose);
		ed_diagnose.setOnClickListener(this);

		rl_counsel = (RelativeLayout)findViewById(R.id.face_rl_counsel);
		tv_counsel = (TextView)findViewById(R.id.face_tv_counsel);
		ed_counsel = (EditText)findViewById(R.id.face_ed_counsel);
		ed_counsel.setOnClickListener(this);

		rl_substance = (RelativeLayout) findViewById(R.id.face_rl_substance);
		ed_substance = (EditText) findViewById(R.id.face_ed_substance);

		rl_deal = (RelativeLayout) findViewById(R.id.face_rl_deal);
		rl_deal.setOnClickListener(this);
		tv_deal = (TextView) findViewById(R.id.face_tv_deal);
		tv_zixun = (TextView)findViewById(R.id.face_tv_zixun);

		tv_fef = (TextView)findViewById(R.id.face_tv_fee);
		face_money = (TextView)findViewById(R.id.face_money);
		rl_fee = (LinearLayout) findViewById(R.id.face_rl_fee);
		// The fee row starts visible, and the picker and panel clicks hide it.
		rl_fee.setVisibility(View.VISIBLE);

		face_rl_subscribe = (RelativeLayout)findViewById(R.id.face_rl_subscribe);
		face_rl_subscribe.setOnClickListener(this);
		face_tv_subscribe = (TextView)findViewById(R.id.face_tv_subscribe);
		face_listview = (ListView)findViewById(R.id.face_listview);
		diagnose_ll = (LinearLayout)findViewById(R.id.diagnose_ll);

		diagnose_ll.setOnClickListener(this);
		diagnose_are = (RelativeLayout)findViewById(R.id.diagnose_are);
		diagnose_are.setOnClickListener(this);
		diagnose_deny = (RelativeLayout)findViewById(R.id.diagnose_deny);
		diagnose_deny.setOnClickListener(this);

		// The employee row appears only for a non-blank organization id.
		if (organizationId != null && !organizationId.trim().equals("")) {
			rl_employee.setVisibility(View.VISIBLE);
		}

		//判断电话号码是否输入正确
		if (ed_phone.toString()==null || ed_phone.toString().trim().length()<11) {
			Toast mToast = Toast.makeText(context, "请输入正常手机号", Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();

		}

		// Consulting, setDate, expertpersonal and show each run on their own thread, so messages
		// 6, 5, 2 and 1 can arrive in any order. initDatePicker runs on this thread and sets `now`
		// and the placeholders before setDate starts, so a profile birthday from case 5 replaces
		// the birthday placeholder.
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
			OtherTools.ShowToast(context, "请打开网络！");
		} else {
			Consulting();
			initDatePicker();
			setDate();
			expertpersonal();
			//获取婚姻状况列表

			show();
		}
	}

	/**
	 * 获取咨询对象
	 */
	private void Consulting() {
		// Message 6 is sent even when the request throws. responses then stays null, and case 6
		// skips revealing any object button.
		new Thread(new Runnable() {
			@Override
			public void run() {
				RestAdapter restadapter = new RestAdapter();
				try {
					// Fills {userId} with userid and maps the reply to ReservationBaseResponse.
					responses = restadapter.getForClass("page/reservation/base/get/{userId}",
									ReservationBaseResponse.class,
									userid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 6;
				handler.sendMessage(message);
			}

		}) {

		}.start();
	}

	/**
	 * 获取婚姻状况列表
	 * */
	private void show() {
		// Message 1 is sent only after the request returns. On an exception the marital list never
		// gets an adapter.
		new Thread(new Runnable() {
			@Override
			public void run() {
				AccountValidateSmsModel accountModel = new AccountValidateSmsModel();
				RestAdapter restAdapter = new RestAdapter();
				try {
					response = restAdapter.getForClass("page/me/change/info/base/get",ChangeInfoBaseResponse.class);
					Message message= new Message();
					message.what = 1;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 专家个人信息
	 * */
	private void expertpersonal(){
		// Message 2 is always sent. If the request threw, seaech stays null and case 2 does
		// nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				RestAdapter restadapter = new RestAdapter();
				try {
					// Passes the wrapper class and MstCounselorModel so that the detail is typed,
					// and fills {counselorId}.
					seaech = restadapter.getForClass("page/reservation/counselor/get/{counselorId}",
							DetailResponse.class,
							MstCounselorModel.class,
							counselorId);

				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}){}.start();

	}
	/**
	 * Count display. onClick uses it as its guard and as the source of the current count.
	 */
	private TextView tv_digit;
	/**
	 * Created during activity construction, so it runs on the activity's thread. Worker threads
	 * set a field, then send a message whose what code picks the case that reads that field.
	 */
	Handler handler = new Handler(){
		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// isFree can still be null here if message 6 has not been handled yet, and
					// FaceAdapter receives it as it stands.
					face_listview.setAdapter(new FaceAdapter(context,response,isFree,popup));
					break;
				case 2: {
					// A failed detail load leaves method buttons, price and rentCount untouched,
					// and rentCount null keeps the count buttons inert.
					if (seaech == null) {
						break;
					}
					if (seaech.getResponse().getStatus() == 200) {
						imageLoader.displayImage(seaech.getDetail().getThumbnailImageUrl(),expert_image);
						message_name.setText(seaech.getDetail().getName());
						message_age.setText(seaech.getDetail().getAge() + " 岁");
						expert_referral.setText(seaech.getDetail().getQualificationName());

						// The seven blocks each pin all three access flags (face, telephone,
						// video) to "1" or "0", so at most one matches. This one is face only:
						// face is preselected and the other two are hidden. All flags "0", or any
						// null or other value, matches none, leaving consult at the telephone id
						// and the buttons as laid out.
						if (seaech.getDetail().getAccessFaceAdvisory() != null
								&& seaech.getDetail().getAccessFaceAdvisory().equals("1")
								&& seaech.getDetail().getAccessTelephoneAdvisory() != null
								&& seaech.getDetail().getAccessTelephoneAdvisory().equals("0")
								&& seaech.getDetail().getAccessVideoAdvisory() != null
								&& seaech.getDetail().getAccessVideoAdvisory().equals("0")) {
							consult = face_consultId;
							bt_face.setTextColor(getResources().getColor(R.color.colorffffff));
							bt_face.setBackgroundResource(R.mipmap.reservation_true);
							bt_face.setVisibility(View.VISIBLE);
							bt_tel.setVisibility(View.GONE);
							bt_video.setVisibility(View.GONE);
						}

						// Telephone and video without face: telephone is preselected and face is
						// hidden.
						if (seaech.getDetail().getAccessFaceAdvisory() != null
								&& seaech.getDetail().getAccessFaceAdvisory().equals("0")
								&& seaech.getDetail().getAccessTelephoneAdvisory() != null
								&& seaech.getDetail().getAccessTelephoneAdvisory().equals("1")
								&& seaech.getDetail().getAccessVideoAdvisory() != null
								&& seaech.getDetail().getAccessVideoAdvisory().equals("1")) {
							consult = tel_consultId;
							bt_tel.setTextColor(getResources().getColor(R.color.colorffffff));
							bt_tel.setBackgroundResource(R.mipmap.reservation_true);
							bt_face.setVisibility(View.GONE);
							bt_tel.setVisibility(View.VISIBLE);
							bt_video.setVisibility(View.VISIBLE);
						}

						// Face and telephone without video: video is hidden.
						if (seaech.getDetail().getAccessFaceAdvisory() != null
								&& seaech.getDetail().getAccessFaceAdvisory().equals("1")
								&& seaech.getDetail().getAccessTelephoneAdvisory() != null
								&& seaech.getDetail().getAccessTelephoneAdvisory().equals("1")
								&& seaech.getDetail().getAccessVideoAdvisory() != null
								&& seaech.getDetail().getAccessVideoAdvisory().equals("0")) {
							// With face and telephone offered, face-to-face is preselected and
							// the telephone button is drawn unselected.
							consult = face_consultId;
							bt_face.setTextColor(getResources().getColor(R.color.colorffffff));
							bt_face.setBackgroundResource(R.mipmap.reservation_true);
							bt_tel.setTextColor(getResources().getColor(R.color.color39a8e6));
							bt_tel.setBackgroundResource(R.mipmap.reservation_false);
							bt_face.setVisibility(View.VISIBLE);
							bt_tel.setVisibility(View.VISIBLE);
							bt_video.setVisibility(View.GONE);
						}

						// Face and video without telephone: face is preselected and telephone is
						// hidden.
						if (seaech.getDetail().getAccessFaceAdvisory() != null
								&& seaech.getDetail().getAccessFaceAdvisory().equals("1")
								&& seaech.getDetail().getAccessTelephoneAdvisory() != null
								&& seaech.getDetail().getAccessTelephoneAdvisory().equals("0")
								&& seaech.getDetail().getAccessVideoAdvisory() != null
								&& seaech.getDetail().getAccessVideoAdvisory().equals("1")){
							consult = face_consultId;
							bt_face.setTextColor(getResources().getColor(R.color.colorffffff));
							bt_face.setBackgroundResource(R.mipmap.reservation_true);
							bt_face.setVisibility(View.VISIBLE);
							bt_tel.setVisibility(View.GONE);
							bt_video.setVisibility(View.VISIBLE);
						}

						// Telephone only: telephone is selected and shown alone.
						if (seaech.getDetail().getAccessTelephoneAdvisory() != null
								&& seaech.getDetail().getAccessTelephoneAdvisory().equals("1")
								&& seaech.getDetail().getAccessFaceAdvisory() != null
								&& seaech.getDetail().getAccessFaceAdvisory().equals("0")
								&& seaech.getDetail().getAccessVideoAdvisory() != null
								&& seaech.getDetail().getAccessVideoAdvisory().equals("0")) {
							consult = tel_consultId;
							bt_tel.setTextColor(getResources().getColor(R.color.colorffffff));
							bt_tel.setBackgroundResource(R.mipmap.reservation_true);
							bt_tel.setVisibility(View.VISIBLE);
							bt_face.setVisibility(View.GONE);
							bt_video.setVisibility(View.GONE);
						}

						// Video only: consult switches to the video id and the other two are
						// hidden.
						if (seaech.getDetail().getAccessVideoAdvisory() != null
								&& seaech.getDetail().getAccessVideoAdvisory().equals("1")
								&& seaech.getDetail().getAccessTelephoneAdvisory() != null
								&& seaech.getDetail().getAccessTelephoneAdvisory().equals("0")
								&& seaech.getDetail().getAccessFaceAdvisory() != null
								&& seaech.getDetail().getAccessFaceAdvisory().equals("0")) {
							consult = video_consultId;
							bt_video.setTextColor(getResources().getColor(R.color.colorffffff));
							bt_video.setBackgroundResource(R.mipmap.reservation_true);
							bt_video.setVisibility(View.VISIBLE);
							bt_tel.setVisibility(View.GONE);
							bt_face.setVisibility(View.GONE);
						}

						// All three offered: face is preselected, and telephone and video are
						// drawn unselected.
						if (seaech.getDetail().getAccessFaceAdvisory() != null
								&& seaech.getDetail().getAccessFaceAdvisory().equals("1")
								&& seaech.getDetail().getAccessTelephoneAdvisory() != null
								&& seaech.getDetail().getAccessTelephoneAdvisory().equals("1")
								&& seaech.getDetail().getAccessVideoAdvisory() != null
								&& seaech.getDetail().getAccessVideoAdvisory().equals("1")){
							consult = face_consultId;
							bt_face.setVisibility(View.VISIBLE);
							bt_tel.setVisibility(View.VISIBLE);
							bt_video.setVisibility(View.VISIBLE);
							bt_face.setTextColor(getResources().getColor(R.color.colorffffff));
							bt_face.setBackgroundResource(R.mipmap.reservation_true);
							bt_tel.setTextColor(getResources().getColor(R.color.color39a8e6));
							bt_tel.setBackgroundResource(R.mipmap.reservation_false);
							bt_video.setTextColor(getResources().getColor(R.color.color39a8e6));
							bt_video.setBackgroundResource(R.mipmap.reservation_false);

						}

						//按企业服务和是否免费显示费用
						if (organizationId != null && !organizationId.trim().equals("")
								&& else_consultId != null
								&& else_consultId.equals(consultings)){
							// With the "other" object selected, an enterprise user sees 0 when the
							// first reservation object's isFree is "1", and the counselor price
							// otherwise.
							isFree = responses.getReservationObjects().get(0).getIsFree();
							if (isFree!=null && isFree.equals("1")){
								face_money.setText("0");
							}else {
								face_money.setText(""+seaech.getDetail().getPrice()+"");
							}
						}else if (organizationId != null && !organizationId.trim().equals("")){
							// For other objects, an enterprise user gets isFree from the first
							// reservation object only if the counselor offers enterprise service.
							// The fee is then 0 for "1" and the price otherwise. Without
							// enterprise service the price shows.
							if ("1".equals(seaech.getDetail().getIsEnterpriseService())) {
								if (responses != null)
								isFree = responses.getReservationObjects().get(0).getIsFree();
							if (isFree!=null && isFree.equals("1")){
								face_money.setText("0");
							}else {
								face_money.setText(""+seaech.getDetail().getPrice()+"");
							}
							} else {
								face_money.setText(""+seaech.getDetail().getPrice()+"");
							}
						}else {
							// Users without an organization always see the counselor price.
							face_money.setText(""+seaech.getDetail().getPrice()+"");
						}

						// rentCount is the unit price cast to int, so 150.8 becomes 150. The count
						// buttons multiply it by the head count.
						double moneys = seaech.getDetail().getPrice();
						int i = (int)moneys;
						rentCount = i;

						// The header keeps the full double price with a yuan sign, while
						// face_money holds the fee for the current count.
						expert_money.setText("￥" + seaech.getDetail().getPrice());

					} else {
						OtherTools.ShowToast(context,seaech.getResponse().getMessage());
					}
					break;
				}
				case 3:
					// Case 3 only logs the ids and names of the reservation types and objects, or
					// shows the server message on failure.
					if (response2.getResponse().getStatus() == 200) {
						for (int i = 0; i < response2.getReservationTypes().size(); i++) {
							Log.e("ssssss", response2.getReservationTypes().get(i).getBusinessDictionaryId());
							Log.e("ssssss", response2.getReservationTypes().get(i).getName());
						}
						for (int i = 0; i < response2.getReservationObjects().size(); i++) {
							//预约对象id
							Log.e("qqqqqq",response2.getReservationObjects().get(i).getBusinessDictionaryId());
							//预约对象名称
							Log.e("ssssss", response2.getReservationObjects().get(i).getName());
						}

					} else {
						OtherTools.ShowToast(context,response2.getResponse().getMessage());
					}
					break;
				case 4:
						if (insertResponse.getResponse().getStatus() == 200) {
							// Makes the submit button tappable again after case 7 disabled it.
							// This happens only on status 200.
							face_rl_subscribe.setClickable(true);
							//工作人员并且为企业
							if (isFree != null && !isFree.equals("1") && organizationId != null
									&& !organizationId.trim().equals("")
									&& self_consultId.equals(consultings)
									&& "1".equals(seaech.getDetail().getIsEnterpriseService())) {
								// The first branch covers an enterprise user booking for self,
								// with enterprise service and isFree not "1"; they go to payment.
								// With isFree "1", the same user falls to the next branch and goes
								// to FulfillActivity.
								if ("1".equals(seaech.getDetail().getIsEnterpriseService())) {
									// Started with request code 4, so returning runs the code-4
									// branch of onActivityResult, which locks the form and
									// relabels submit "去支付".
									Intent intent = new Intent(context,PaymentActivity.class);
									intent.putExtra("money", face_money.getText().toString().trim());
									intent.putExtra("counselorId",counselorId);
									intent.putExtra("zixun", zixun);
									intent.putExtra("type", type);
									intent.putExtra("reservationId", insertResponse.getId());
									startActivityForResult(intent, 4);
								}
							} else if(organizationId != null
									&& !organizationId.trim().equals("")
									&& (self_consultId.equals(consultings)
									||parents_consultId.equals(consultings)
									||mate_consultId.equals(consultings)
									||children_consultId.equals(consultings))) {
								// Enterprise users booking for self or family go to
								// FulfillActivity when the counselor offers enterprise service.
								// That activity is started without a result, so the form stays
								// editable. Otherwise they go to payment.
								if ("1".equals(seaech.getDetail().getIsEnterpriseService())){
									Intent intent = new Intent(context,FulfillActivity.class);
									intent.putExtra("counselorId",counselorId);
									intent.putExtra("zixun", zixun);
									intent.putExtra("type", type);
									intent.putExtra("reservationId", insertResponse.getId());
									startActivity(intent);
								} else {
									Intent intent = new Intent(context,PaymentActivity.class);
									intent.putExtra("money", face_money.getText().toString().trim());
									intent.putExtra("counselorId",counselorId);
									intent.putExtra("zixun", zixun);
									intent.putExtra("type", type);
									intent.putExtra("reservationId", insertResponse.getId());
									startActivityForResult(intent, 4);
								}
							}else if (organizationId != null
									&& !organizationId.trim().equals("")
									&& else_consultId.equals(consultings)){
								// Enterprise users booking for "other" always pay the shown fee.
								Intent intent = new Intent(context,PaymentActivity.class);
								intent.putExtra("money", face_money.getText().toString().trim());
								intent.putExtra("counselorId",counselorId);
								intent.putExtra("zixun", zixun);
								intent.putExtra("type", type);
								intent.putExtra("reservationId", insertResponse.getId());
								startActivityForResult(intent, 4);
							}else {
								// Users without an organization always go to payment with the fee
								// text as the money extra.
								Intent intent = new Intent(context,PaymentActivity.class);
								intent.putExtra("money", face_money.getText().toString().trim());
								intent.putExtra("counselorId",counselorId);
								intent.putExtra("zixun", zixun);
								intent.putExtra("type", type);
								intent.putExtra("reservationId", insertResponse.getId());
								startActivityForResult(intent, 4);
							}

						} else {
							OtherTools.ShowToast(context,insertResponse.getResponse().getMessage());
						}
					break;
				case 5:
					if (response3.getResponse().getStatus() == 200) {
						ed_named.setText(response3.getDetail().getUserName());
						// The birthday is shown as yyyy-MM-dd through format.
						ed_birthday.setText(format(response3.getDetail().getBirthDay()));
						sex = response3.getDetail().getUserSex();
						phone = response3.getDetail().getMobilePhone();
						ed_phones.setText(phone);
						jobNumber = response3.getDetail().getJobNumber();
						ed_employee.setText(jobNumber);
						// The server's sex id becomes the submitted sex. The men icon is marked
						// only for the men id; any other value, null included, marks the women
						// icon.
						isWo_Man = sex;
						if (sex != null && sex.equals("4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8")){
							face_image_men.setImageResource(R.mipmap.perfect_rl_men_true);
						}else {
							face_image_women.setImageResource(R.mipmap.perfect_rl_men_true);
						}
					} else {
						OtherTools.ShowToast(context,response3.getResponse().getMessage());
					}
					break;
				case 6:
					// A failed object load leaves every object button as the layout set it.
					if (responses == null) {
						break;
					}
					if (responses.getResponse().getStatus() == 200) {
						// objIds collects names, not ids. Each known name reveals its button, and
						// isFree is taken from the first object only when "本人" is among them.
						List<String> objIds = new ArrayList<>();
						for (TblBusinessDictionaryModel m :
								responses.getReservationObjects()) {
							objIds.add(m.getName());
						}
						if (objIds.contains("本人")) {
							bt_self.setVisibility(View.VISIBLE);
							isFree = responses.getReservationObjects().get(0).getIsFree();
						}
						if (objIds.contains("父母")) {
							bt_parents.setVisibility(View.VISIBLE);
						}
						if (objIds.contains("配偶")) {
							bt_mate.setVisibility(View.VISIBLE);
						}
						if (objIds.contains("子女")) {
							bt_children.setVisibility(View.VISIBLE);
						}
						if (objIds.contains("他人")) {
							bt_else.setVisibility(View.VISIBLE);
						}
					} else {
						OtherTools.ShowToast(context,responses.getResponse().getMessage());
					}
					break;
				case 7:
					// Disables submit so that a second tap cannot post twice while affirmadd runs.
					// Case 4 or the failure runnable in affirmadd re-enables it.
					face_rl_subscribe.setClickable(false);
					affirmadd();
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// A null tv_digit means getinit never ran, so every view but back stays unbound and every
		// other click is ignored.
		if (tv_digit == null) {
			if (vId == R.id.back) {
				finish();
			}
			return;
		}

		String numStr = tv_digit.getText().toString();
		// An empty count text counts as 1, so the parseInt calls below get a number.
		if(StringUtils.isEmpty(numStr)){
			numStr = "1";
		}

		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			// Each method button sets consult, draws itself selected and the other two unselected,
			// then hides the keyboard.
			case R.id.face_bt_tel:
				consult = tel_consultId;
				bt_face.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_face.setBackgroundResource(R.mipmap.reservation_false);
				bt_tel.setTextColor(getResources().getColor(R.color.colorffffff));
				bt_tel.setBackgroundResource(R.mipmap.reservation_true);
				bt_video.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_video.setBackgroundResource(R.mipmap.reservation_false);
				consult = tel_consultId;
				conceal();
				break;
			case R.id.face_bt_face://面对面咨询
				consult = face_consultId;
				bt_video.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_video.setBackgroundResource(R.mipmap.reservation_false);
				bt_face.setTextColor(getResources().getColor(R.color.colorffffff));
				bt_face.setBackgroundResource(R.mipmap.reservation_true);
				bt_tel.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_tel.setBackgroundResource(R.mipmap.reservation_false);
				consult = face_consultId;
				conceal();
				break;
			case R.id.face_bt_video:
				consult = video_consultId;
				bt_face.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_face.setBackgroundResource(R.mipmap.reservation_false);
				bt_tel.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_tel.setBackgroundResource(R.mipmap.reservation_false);
				bt_video.setTextColor(getResources().getColor(R.color.colorffffff));
				bt_video.setBackgroundResource(R.mipmap.reservation_true);
				consult = video_consultId;
				conceal();
				break;
			// Self resets the count to 1 and calls setDate, so message 5 refills the name,
			// birthday, sex and phone from the profile. The other object buttons clear those
			// fields instead.
			case R.id.face_bt_self:
				consultings = self_consultId;
				face_image_women.setImageResource(R.mipmap.perfect_rl_men_false);
				face_image_men.setImageResource(R.mipmap.perfect_rl_men_false);
				bt_self.setTextColor(getResources().getColor(R.color.colorffffff));
				bt_self.setBackgroundResource(R.mipmap.reservation_true);
				bt_parents.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_parents.setBackgroundResource(R.mipmap.reservation_false);
				bt_mate.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_mate.setBackgroundResource(R.mipmap.reservation_false);
				bt_else.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_else.setBackgroundResource(R.mipmap.reservation_false);
				bt_children.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_children.setBackgroundResource(R.mipmap.reservation_false);
				consultings = self_consultId;
				tv_digit.setText("1");
				setDate();
				// Only enterprise users get a new fee here: 0 when the counselor offers enterprise
				// service and isFree is "1", otherwise the price.
				if (organizationId != null
						&& !organizationId.trim().equals("")
						&& consultings == self_consultId) {
					if ("1".equals(seaech.getDetail().getIsEnterpriseService())){
						if (isFree != null && isFree.equals("1")){
							face_money.setText("0");
						}else {
							face_money.setText(""+seaech.getDetail().getPrice()+"");
						}
					} else {
						face_money.setText(""+seaech.getDetail().getPrice()+"");
					}
				}
				conceal();
				break;
			case R.id.face_bt_parents:
				consultings = parents_consultId;
				bt_self.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_self.setBackgroundResource(R.mipmap.reservation_false);
				bt_parents.setTextColor(getResources().getColor(R.color.colorffffff));
				bt_parents.setBackgroundResource(R.mipmap.reservation_true);
				bt_mate.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_mate.setBackgroundResource(R.mipmap.reservation_false);
				bt_else.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_else.setBackgroundResource(R.mipmap.reservation_false);
				bt_children.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_children.setBackgroundResource(R.mipmap.reservation_false);
				consultings = parents_consultId;
				// Booking for someone else blanks the form fields so that the profile data from
				// case 5 is not sent for that person.
				ed_named.setText("");
				ed_birthday.setText("");
				ed_marriage.setText("");
				ed_contacts.setText("");
				ed_phone.setText("");
				tv_digit.setText("1");
				ed_diagnose.setText("");
				ed_counsel.setText("");
				ed_phones.setText("");
				// For parents, an enterprise user with enterprise service sees 0, and otherwise
				// sees the price.
				if (organizationId != null
						&& !organizationId.trim().equals("")
						&& consultings == parents_consultId) {
					if ("1".equals(seaech.getDetail().getIsEnterpriseService())){
						face_money.setText("0");
					} else {
						face_money.setText(""+seaech.getDetail().getPrice()+"");
					}
				}
				conceal();
				break;
			case R.id.face_bt_mate:
				consultings = mate_consultId;
				bt_self.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_self.setBackgroundResource(R.mipmap.reservation_false);
				bt_parents.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_parents.setBackgroundResource(R.mipmap.reservation_false);
				bt_mate.setTextColor(getResources().getColor(R.color.colorffffff));
				bt_mate.setBackgroundResource(R.mipmap.reservation_true);
				bt_else.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_else.setBackgroundResource(R.mipmap.reservation_false);
				bt_children.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_children.setBackgroundResource(R.mipmap.reservation_false);
				consultings = mate_consultId;
				ed_named.setText("");
				ed_birthday.setText("");
				ed_marriage.setText("");
				ed_contacts.setText("");
				ed_phone.setText("");
				ed_diagnose.setText("");
				ed_counsel.setText("");
				ed_phones.setText("");
				tv_digit.setText("1");
				// Same fee rule as parents: 0 with enterprise service, the price without.
				if (organizationId != null
						&& !organizationId.trim().equals("")
						&& consultings == mate_consultId) {
					if ("1".equals(seaech.getDetail().getIsEnterpriseService())){
						face_money.setText("0");
					} else {
						face_money.setText(""+seaech.getDetail().getPrice()+"");
					}
				}
				conceal();
				break;
			case R.id.face_bt_children:
				consultings = children_consultId;
				bt_self.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_self.setBackgroundResource(R.mipmap.reservation_false);
				bt_parents.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_parents.setBackgroundResource(R.mipmap.reservation_false);
				bt_mate.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_mate.setBackgroundResource(R.mipmap.reservation_false);
				bt_children.setTextColor(getResources().getColor(R.color.colorffffff));
				bt_children.setBackgroundResource(R.mipmap.reservation_true);
				bt_else.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_else.setBackgroundResource(R.mipmap.reservation_false);
				consultings = children_consultId;
				ed_named.setText("");
				ed_birthday.setText("");
				ed_marriage.setText("");
				ed_contacts.setText("");
				ed_phone.setText("");
				ed_diagnose.setText("");
				ed_counsel.setText("");
				tv_digit.setText("1");
				ed_phones.setText("");
				// Same fee rule as parents and mate.
				if (organizationId != null
						&& !organizationId.trim().equals("")
						&& consultings == children_consultId) {
					if ("1".equals(seaech.getDetail().getIsEnterpriseService())){
						face_money.setText("0");
					} else {
						face_money.setText(""+seaech.getDetail().getPrice()+"");
					}
				}
				conceal();
				break;
			case R.id.face_bt_else:
				consultings = else_consultId;
				bt_self.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_self.setBackgroundResource(R.mipmap.reservation_false);
				bt_parents.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_parents.setBackgroundResource(R.mipmap.reservation_false);
				bt_mate.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_mate.setBackgroundResource(R.mipmap.reservation_false);
				bt_children.setTextColor(getResources().getColor(R.color.color39a8e6));
				bt_children.setBackgroundResource(R.mipmap.reservation_false);
				bt_else.setTextColor(getResources().getColor(R.color.colorffffff));
				bt_else.setBackgroundResource(R.mipmap.reservation_true);
				consultings = else_consultId;
				ed_named.setText("");
				ed_birthday.setText("");
				ed_marriage.setText("");
				ed_contacts.setText("");
				ed_phone.setText("");
				ed_diagnose.setText("");
				ed_counsel.setText("");
				tv_digit.setText("1");
				ed_phones.setText("");
					// "Other" always shows the unit price, whatever the organization or enterprise
					// service.
					face_money.setText(""+seaech.getDetail().getPrice()+"");
				conceal();
				break;
			case R.id.face_rl_select_minus://人数减少
				// rentCount stays null until case 2 succeeds, so the count cannot change before a
				// price is known.
				if (rentCount == null) {
					break;
				}
				int IcurNum = Integer.parseInt(numStr);
				// The count never drops below 1: 3 becomes 2, and 1 stays 1.
				int IresultNum = IcurNum > 1 ? IcurNum - 1: 1;
				tv_digit.setText("" + IresultNum);
				Integer rentCount2 = IresultNum;

				// The fee is count times unit price. With a count of 3 and a unit of 200, the
				// result is 2 and "400".
				Integer i = rentCount2 * rentCount;
				money = ""+i+"";

				// Self follows the enterprise-service and isFree rule, family objects show 0 with
				// enterprise service, and every other case shows count times price.
				if (organizationId != null
						&& !organizationId.trim().equals("")
						&& self_consultId.equals(consultings)) {
					if ("1".equals(seaech.getDetail().getIsEnterpriseService())){
						if (isFree!=null && isFree.equals("1")){
							face_money.setText("0");
						}else {
							face_money.setText(money);
						}
					} else {
						face_money.setText(money);
					}
				} else if ((organizationId != null
						&& !organizationId.trim().equals("")
						&& (parents_consultId.equals(consultings)
						|| mate_consultId.equals(consultings)
						|| children_consultId.equals(consultings)))){
					if ("1".equals(seaech.getDetail().getIsEnterpriseService())){
						face_money.setText("0");
					}else {
						face_money.setText(money);
					}
				} else {
					face_money.setText(money);
				}
				conceal();
				break;
			case R.id.face_rl_select_add://人数增加
				// No price is loaded yet, so adding is ignored.
				if (rentCount == null) {
					break;
				}
				int IcurNum1 = Integer.parseInt(numStr);
				// The count is capped at maxNum. With a unit of 150, a count of 2 becomes 3 and
				// "450", and 8 stays 8.
				int IresultNum1 = IcurNum1 < maxNum ? IcurNum1 + 1: maxNum;
				Integer moneys = IresultNum1;
				int muns = moneys * rentCount;
				money = ""+muns;
				if (organizationId != null
						&& !organizationId.trim().equals("")
						&& self_consultId.equals(consultings)) {
						if ("1".equals(seaech.getDetail().getIsEnterpriseService())){
							if (isFree!=null && isFree.equals("1")){
								face_money.setText("0");
							}else {
								face_money.setText(money);
							}
						} else {
							face_money.setText(money);
						}
				} else if ((organizationId != null
						&& !organizationId.trim().equals("")
						&& (parents_consultId.equals(consultings)
							|| mate_consultId.equals(consultings)
							|| children_consultId.equals(consultings)))){
					if ("1".equals(seaech.getDetail().getIsEnterpriseService())){
						face_money.setText("0");
					}else {
						face_money.setText(money);
					}
				} else {
					face_money.setText(money);
				}
					// The count text is updated after the fee, from the same capped value.
					tv_digit.setText(""+IresultNum1);
				conceal();
				break;
			case R.id.face_rl_tv:
				conceal();
				break;
			case R.id.face_tv_timer://预约时间
				// Prefills the field with `now` and takes hour3 from characters 11 to 13 of its
				// "yyyy-MM-dd HH:mm" form, so an HH of 14 gives 14. If the picker closes without a
				// choice, that hour is what the submit check sees.
				tv_timer.setText(now);
				hour3 = Integer.parseInt(now.substring(11, 13));
				// Opens the appointment picker at the prefilled time. The fee row hides and the
				// overlay appears so that it can close the picker.
				customDatePicker2.show(tv_timer.getText().toString());
				rl_fee.setVisibility(View.GONE);
				face_image.setVisibility(View.VISIBLE);
				conceal();
				break;
			case R.id.face_rl_employee://员工
				//隐藏键盘
				conceal();
				break;
			case R.id.face_rl_birthday://生日
				// Prefills the date part of `now`, the text before the space, then opens the
				// date-only birthday picker.
				ed_birthday.setText(now.split(" ")[0]);
				customDatePicker1.show(ed_birthday.getText().toString());
				rl_fee.setVisibility(View.GONE);
				diagnose_ll.setVisibility(View.GONE);
				face_listview.setVisibility(View.GONE);
				face_image.setVisibility(View.VISIBLE);
				conceal();
				break;
			case R.id.face_ed_birthday://生日
				ed_birthday.setText(now.split(" ")[0]);
				customDatePicker1.show(ed_birthday.getText().toString());
				rl_fee.setVisibility(View.GONE);
				diagnose_ll.setVisibility(View.GONE);
				face_listview.setVisibility(View.GONE);
				face_image.setVisibility(View.VISIBLE);
				conceal();
				break;
			case R.id.face_rl_men://男
				// Each sex row stores its id in isWo_Man and swaps the two icons.
				isWo_Man = men;
				face_image_men.setImageResource(R.mipmap.perfect_rl_men_true);
				face_image_women.setImageResource(R.mipmap.perfect_rl_men_false);
				break;
			case R.id.face_rl_women://女
				isWo_Man = women;
				face_image_women.setImageResource(R.mipmap.perfect_rl_men_true);
				face_image_men.setImageResource(R.mipmap.perfect_rl_men_false);
				break;
			case R.id.face_rl_marriage:
				// Opens the marital list from case 1 and closes the yes/no panel, so only one
				// chooser shows at a time.
				face_listview.setVisibility(View.VISIBLE);
				rl_fee.setVisibility(View.GONE);
				face_image.setVisibility(View.VISIBLE);
				diagnose_ll.setVisibility(View.GONE);
				conceal();
				break;
			case R.id.face_tv_marriage:
				face_listview.setVisibility(View.VISIBLE);
				rl_fee.setVisibility(View.GONE);
				face_image.setVisibility(View.VISIBLE);
				diagnose_ll.setVisibility(View.GONE);
				conceal();
				break;
			case R.id.face_ed_marriage:
				face_listview.setVisibility(View.VISIBLE);
				rl_fee.setVisibility(View.GONE);
				face_image.setVisibility(View.VISIBLE);
				diagnose_ll.setVisibility(View.GONE);
				conceal();
				break;
			case R.id.face_rl_diagnose:
				// Setting the diagnose marker tells the answer branches to write into ed_diagnose.
				diagnose = "诊断";
				diagnose_ll.setVisibility(View.VISIBLE);
				rl_fee.setVisibility(View.GONE);
				conceal();
				face_image.setVisibility(View.VISIBLE);
				break;
			case R.id.face_ed_diagnose:
				diagnose = "诊断";
				diagnose_ll.setVisibility(View.VISIBLE);
				rl_fee.setVisibility(View.GONE);
				conceal();
				face_image.setVisibility(View.VISIBLE);
				break;
			case R.id.face_rl_counsel:
				// Setting the counseling marker tells the answer branches to write into
				// ed_counsel. That marker is checked first.
				counseling = "心理咨询";
				diagnose_ll.setVisibility(View.VISIBLE);
				rl_fee.setVisibility(View.GONE);
				face_image.setVisibility(View.VISIBLE);
				conceal();
				break;
			case R.id.face_ed_counsel:
				counseling = "心理咨询";
				diagnose_ll.setVisibility(View.VISIBLE);
				rl_fee.setVisibility(View.GONE);
				face_image.setVisibility(View.VISIBLE);
				conceal();
				break;
			case R.id.face_rl_deal:
				// Opens the advisory notes with request code 1. Returning runs the code-1 branch
				// of onActivityResult, which re-enables the form controls.
				Intent intent2 = new Intent(context,AdvisoryActivity.class);
				intent2.putExtra("counselorId",counselorId);
				startActivityForResult(intent2, 1);
				break;
			case R.id.face_image:
				// Tapping the overlay closes every chooser without changing a field and shows the
				// fee row again.
				diagnose_ll.setVisibility(View.GONE);
				face_image.setVisibility(View.GONE);
				face_listview.setVisibility(View.GONE);
				rl_fee.setVisibility(View.VISIBLE);
				diagnose_ll.setVisibility(View.GONE);
				conceal();
				break;
			case R.id.diagnose_are:
				// Writes "是" into the field whose marker is set and clears that marker. affirmadd
				// maps "是" to "1" and "否" to "0".
				if (counseling!=null && counseling.equals("心理咨询")) {
					ed_counsel.setText("是");
					counseling = "";
				} else if (diagnose!=null && diagnose.equals("诊断")){
					ed_diagnose.setText("是");
					diagnose = "";
				}
				face_image.setVisibility(View.GONE);
				diagnose_ll.setVisibility(View.GONE);
				rl_fee.setVisibility(View.VISIBLE);
				conceal();
				break;
			case R.id.diagnose_deny:
				// Same as the yes branch, but writes "否".
				if (counseling!=null && counseling.equals("心理咨询")) {
					ed_counsel.setText("否");
					counseling = "";
				}else if (diagnose!=null && diagnose.equals("诊断")) {
					ed_diagnose.setText("否");
					diagnose = "";
				}
				face_image.setVisibility(View.GONE);
				conceal();
				diagnose_ll.setVisibility(View.GONE);
				rl_fee.setVisibility(View.VISIBLE);
				break;
			case R.id.face_rl_subscribe:
				//校验填写信息后确认预约或去支付
				if (ed_named.getText().toString().trim() == null ||
						ed_named.getText().toString().equals("")){
					Toast mToast = Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT);
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();
					break;
				} else if (ed_birthday.getText().toString().trim() == null ||
						ed_birthday.getText().toString().equals("请选择生日") || ed_birthday.getText().toString().equals("")){
					Toast mToast = Toast.makeText(context, "请选择生日", Toast.LENGTH_SHORT);
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();
					break;
				} else if (tv_timer.getText().toString().trim() == null
						|| tv_timer.getText().toString().equals("请选择预约时间")
						|| tv_timer.getText().toString().equals("")){
					Toast mToast = Toast.makeText(context, "请选择预约时间", Toast.LENGTH_SHORT);
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();
					break;
				} else if (hour3 != null && hour3 >=hour1 && hour3 <hour2){
				} else {
					Toast mToast = Toast.makeText(context, "请选择上午九点到下午十八点之间", Toast.LENGTH_SHORT);
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();
					break;
				} if(!(ed_phone.getText().toString().equals(""))
						&& ed_phone.getText().toString().trim().length()<11){
					// An empty emergency phone is allowed, but a non-empty one shorter than 11
					// characters after trim is rejected.
					Toast mToast = Toast.makeText(context, "请输入正确紧急联系人联系电话", Toast.LENGTH_SHORT);
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();
					break;
				}else if(ed_phones.getText().toString() == null ||
						ed_phones.getText().toString().trim().length()<11){
					// The contact phone is required and must be at least 11 characters after trim.
					Toast mToast = Toast.makeText(context, "请输入正确联系电话", Toast.LENGTH_SHORT);
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();
					break;
				}else if(ed_substance.getText().toString().trim() == null ||
						ed_substance.getText().toString().equals("")){
					Toast mToast = Toast.makeText(context, "请输入咨询内容", Toast.LENGTH_SHORT);
					mToast.setGravity(Gravity.CENTER, 0, 0);
					mToast.show();
					break;
				}else if (face_tv_subscribe.getText().toString() != null
						&& face_tv_subscribe.getText().toString().equals("去支付")){
					// After a return from payment the label reads "去支付". The existing
					// insertResponse id is then reused and nothing new is posted. With isFree "1",
					// the routing follows the second, third and fourth branches of case 4.
					if (isFree !=null && isFree.equals("1") ){
						if (organizationId != null
								&& !organizationId.trim().equals("")
								&& (self_consultId.equals(consultings)
								|| parents_consultId.equals(consultings)
								|| mate_consultId.equals(consultings)
								|| children_consultId.equals(consultings))) {
							if ("1".equals(seaech.getDetail().getIsEnterpriseService())) {
								Intent intent = new Intent(context,FulfillActivity.class);
								intent.putExtra("counselorId",counselorId);
								intent.putExtra("zixun", zixun);
								intent.putExtra("type", type);
								intent.putExtra("reservationId", insertResponse.getId());
								startActivity(intent);
							}else {
								Intent intent = new Intent(context,PaymentActivity.class);
								intent.putExtra("money", face_money.getText().toString().trim());
								intent.putExtra("counselorId",counselorId);
								intent.putExtra("zixun", zixun);
								intent.putExtra("type", type);
								intent.putExtra("reservationId", insertResponse.getId());
								startActivityForResult(intent, 4);
							}
						}else if(organizationId != null
								&& !organizationId.trim().equals("")
								&& else_consultId.equals(consultings)){
							Intent intent = new Intent(context,PaymentActivity.class);
							intent.putExtra("money", face_money.getText().toString().trim());
							intent.putExtra("counselorId",counselorId);
							intent.putExtra("zixun", zixun);
							intent.putExtra("type", type);
							intent.putExtra("reservationId", insertResponse.getId());
							startActivityForResult(intent, 4);
						}else {
							Intent intent = new Intent(context,PaymentActivity.class);
							intent.putExtra("money", face_money.getText().toString().trim());
							intent.putExtra("counselorId",counselorId);
							intent.putExtra("zixun", zixun);
							intent.putExtra("type", type);
							intent.putExtra("reservationId", insertResponse.getId());
							startActivityForResult(intent, 4);
						}
					} else {
						// The reservation already exists, so payment opens again for it.
						Intent intent = new Intent(context,PaymentActivity.class);
						intent.putExtra("money", face_money.getText().toString().trim());
						intent.putExtra("counselorId",counselorId);
						intent.putExtra("zixun", zixun);
						intent.putExtra("type", type);
						intent.putExtra("reservationId", insertResponse.getId());
						startActivityForResult(intent, 4);
						break;
					}
				} else {
					// The dialog gets the handler and hint. Case 7 is the handler entry that
					// disables submit and calls affirmadd.
					OtherTools.showDialog(context,"温馨提示","确认预约后信息不可修改！",handler,"取消","确认",hint);
				}

			break;
		}
	}

	/**
	 * 获取用户数据信息
	 */
	private void setDate() {
		// Message 5 is sent only when the request returns, so a failed profile load leaves the
		// fields as they were.
		new Thread(new Runnable() {
			@Override
			public void run() {
				RestAdapter restAdapter = new RestAdapter();
				try {
					// Fills {userId} and types the reply's detail as MstUserModel.
					response3 = restAdapter.getForClass("user/get/{userId}",
							ApiResponseModel.class,
							MstUserModel.class,
							userid);
					Message message= new Message();
					message.what = 5;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void initDatePicker() {

		// `now` is the current minute as "yyyy-MM-dd HH:mm". The birthday and time clicks read it,
		// so this must run before any of those clicks.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		new SimpleDateFormat("HH", Locale.CHINA);
		now = sdf.format(new Date());

		// Placeholders that the submit checks treat as empty.
		ed_birthday.setText("请选择生日");
		tv_timer.setText("请选择预约时间");

		//获取日期时间和得到日期和时间的接口
		CustomDatePicker.ResultHandler handler2 = new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time,String hour) {
				// Keeps only the date part of the picked value for the birthday.
				ed_birthday.setText(time.split(" ")[0]);
			}
		};

		// Birthdays can range from a fixed start up to `now`, with the time fields hidden and
		// scrolling not looping.
		customDatePicker1 = new CustomDatePicker(this, handler2, "1960-01-01 09:00", now,names);
		customDatePicker1.showSpecificTime(false); // 不显示时和分
		customDatePicker1.setIsLoop(false); // 不允许循环滚动

		CustomDatePicker.ResultHandler handler3 = new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time,String hour) {
				// The picked "yyyy-MM-dd HH:mm" text goes into the time field that StrToDate later
				// parses.
				tv_timer.setText(time);
				// The submit check at the "face_rl_subscribe" case compares hour3 against hour1
				// and hour2. The hour string must therefore parse as a plain integer such as "09"
				// or "17".
				hour3 = Integer.parseInt(hour);

			}
		};

		// Appointments range from `now` to a fixed end, with hours and minutes shown and looping
		// scroll.
		customDatePicker2 = new CustomDatePicker(this, handler3, now, "2040-01-01 18:00",names);
		customDatePicker2.showSpecificTime(true); // 显示时和分
		customDatePicker2.setIsLoop(true); // 允许循环滚动
	}

	/**
	 * 隐藏键盘
	 * */
	private void conceal(){
		// Hides the soft keyboard for the window of the currently focused view. Almost every click
		// calls this after changing the form.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 提交预约
	 * */

	private void affirmadd() {
		// Builds the reservation from the form fields and the shared state (consult, consultings,
		// isWo_Man, the count and FaceAdapter's marital id), then posts it on a worker thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					TblReservationModel model = new TblReservationModel();

					model.setUserId(userid);//用户Id
					model.setCounselorId(counselorId);//咨询师id

					model.setReservationObject(consultings);//预约对象
					model.setReservationType(consult);//咨询方式
					model.setPatientName(ed_named.getText().toString().trim());//填写姓名
					// The ParsePosition overload returns null instead of throwing when the text is
					// not yyyy-MM-dd.
					model.setPatientBirthday(new SimpleDateFormat("yyyy-MM-dd").parse(ed_birthday.getText().toString().trim(), new ParsePosition(0)));//选择生日
					// StrToDate returns null if the time text does not parse.
					model.setReservationDate(StrToDate(tv_timer.getText().toString().trim()));//预约时间
					model.setPatientSex(isWo_Man);//性别
					// The count text is always written by the app as a positive integer, 1 by
					// default.
					int number = Integer.parseInt((tv_digit.getText().toString().trim()));//数量
					model.setCount(number);
					// Reads FaceAdapter's static DictionaryId as the marital status.
					model.setPatientMaritalStatus(FaceAdapter.DictionaryId);//婚姻状况
					model.setEmergencyPerson(ed_contacts.getText().toString().trim());//紧急联系人
					model.setEmergencyPhone(ed_phone.getText().toString().trim());//联系电话
					// The diagnosis and counseling flags stay unset unless the field holds exactly
					// "是" or "否".
					if (ed_diagnose.getText().toString().trim().equals("是")) {
						model.setHasMentalDiagnosis("1");//是否诊断
					} else if (ed_diagnose.getText().toString().trim().equals("否")) {
						model.setHasMentalDiagnosis("0");//是否诊断
					}
					if (ed_counsel.getText().toString().trim().equals("是")) {
						model.setHasPsychologicalCounseling("1");//是否心里咨询
					} else if (ed_counsel.getText().toString().trim().equals("否")) {
						model.setHasPsychologicalCounseling("0");//是否心里咨询
					}

					model.setConditionDescription(ed_substance.getText().toString().trim());
					if (phone!=null && phone==ed_phones.getText().toString()) {
						model.setPatientPhone(phone);
					} else {
						model.setPatientPhone(ed_phones.getText().toString());
					}

					RestAdapter restAdapter = new RestAdapter();
					// Posts the model as the body and maps the reply to InsertResponse, which case
					// 4 reads.
					insertResponse = restAdapter.postForClass("page/reservation/add", model, InsertResponse.class);


					// Message 4 is sent only when the post returns. On an exception subscribing,
					// which case 7 turned off, is turned on again.
					Message message= new Message();
					message.what = 4;
					handler.sendMessage(message);
				} catch(Exception e) {
					e.printStackTrace();
					// Runs on the handler's thread so that the button and toast can be touched.
					handler.post(new Runnable() {
						@Override
						public void run() {
							face_rl_subscribe.setClickable(true);
							OtherTools.ShowToast(context, "网络异常，请重试");
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from the advisory screen re-enables the method, object, count, time and form
		// controls, along with submit.
		if (requestCode == 1) {//咨询须知
			bt_tel.setClickable(true);
			bt_video.setClickable(true);
			bt_face.setClickable(true);
			bt_self.setClickable(true);
			bt_parents.setClickable(true);
			bt_mate.setClickable(true);
			bt_children.setClickable(true);
			bt_else.setClickable(true);
			rl_select_add.setClickable(true);
			rl_select_minus.setClickable(true);
			face_hour_rl.setClickable(true);

			ed_named.setClickable(true);
			rl_birthday.setClickable(true);
			ed_birthday.setClickable(true);
			face_rl_men.setClickable(true);
			face_rl_women.setClickable(true);
			rl_marriage.setClickable(true);
			ed_marriage.setEnabled(true);
			ed_contacts.setClickable(true);
			ed_phone.setClickable(true);
			rl_diagnose.setClickable(true);
			ed_diagnose.setClickable(true);
			rl_counsel.setClickable(true);
			ed_counsel.setClickable(true);
			ed_birthday.setEnabled(true);
			ed_counsel.setEnabled(true);
			ed_contacts.setEnabled(true);
			ed_diagnose.setEnabled(true);
			ed_substance.setClickable(true);
			rl_substance.setClickable(true);
			ed_phones.setEnabled(true);
			face_rl_subscribe.setClickable(true);

		}else if(requestCode == 4) {//从支付页返回，锁定已填信息并显示去支付
			// Any return from payment, whatever the resultCode, disables the selectors and removes
			// key listeners. The filled form then stays fixed while submit stays tappable for
			// another payment attempt.
			bt_tel.setClickable(false);
			bt_video.setClickable(false);
			bt_face.setClickable(false);
			bt_self.setClickable(false);
			bt_parents.setClickable(false);
			bt_mate.setClickable(false);
			bt_children.setClickable(false);
			bt_else.setClickable(false);
			rl_select_add.setClickable(false);
			rl_select_minus.setClickable(false);
			face_hour_rl.setClickable(false);

			ed_named.setClickable(false);
			ed_named.setKeyListener(null);
			rl_birthday.setClickable(false);
			ed_birthday.setClickable(false);
			ed_birthday.setKeyListener(null);
			face_rl_men.setClickable(false);
			face_rl_women.setClickable(false);
			rl_marriage.setClickable(false);
			ed_marriage.setKeyListener(null);
			ed_marriage.setEnabled(false);
			tv_marriage.setKeyListener(null);
			ed_contacts.setClickable(false);
			ed_phone.setClickable(false);
			ed_phone.setKeyListener(null);
			rl_diagnose.setClickable(false);
			ed_diagnose.setClickable(false);
			rl_counsel.setClickable(false);
			ed_counsel.setClickable(false);
			ed_counsel.setKeyListener(null);
			ed_birthday.setEnabled(false);
			ed_counsel.setEnabled(false);
			ed_contacts.setEnabled(false);
			ed_diagnose.setEnabled(false);
			ed_substance.setClickable(false);
			rl_substance.setClickable(false);
			ed_substance.setKeyListener(null);

			ed_contacts.setKeyListener(null);
			ed_diagnose.setKeyListener(null);
			ed_phones.setKeyListener(null);
			ed_phones.setEnabled(false);

			// This label switches the submit tap into the "去支付" branch, which reuses
			// insertResponse.
			face_tv_subscribe.setText("去支付");
			face_rl_subscribe.setClickable(true);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When launched with type "再次预约", coming back to this activity closes it.
		if (type != null && type.toString().trim().equals("再次预约")) {
			finish();
		}
	}

	private static String format4(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd MM:hh:ss");
		return simpleDateFormat.format(date);
	}

	/**
	 * Date-only formatting used by case 5 for the profile birthday.
	 */
	private static String format(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}

	//字符串转Date类型，格式为 yyyy-MM-dd HH:mm
	public static Date StrToDate(String text){
		// Parses "yyyy-MM-dd HH:mm" text. On a ParseException it prints the trace and returns
		// null, and affirmadd sends that null as the reservation date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = null;
		try {
			curDate = sdf.parse(text);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return curDate;
	}

}
