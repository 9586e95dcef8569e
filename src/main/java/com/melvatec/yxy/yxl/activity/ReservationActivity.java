/*
 * Runs a consultation booking form in which the user picks a mode (phone, face-to-face or video),
 * whom the booking is for, a counselor, a session count, a time and patient details, and then
 * posts a reservation. When a network is up, getinit starts four worker threads. They fetch the
 * reservation base data twice (into responses and response2), the user profile and the
 * marital-status dictionary, and each posts a Message to the shared handler. The handler's what
 * codes 6, 3, 5 and 1 fill the UI on the main thread, in whatever order the replies arrive.
 * onClick changes the shared fields consult, consulting, isWo_Man, values, isFree and Others and
 * recomputes the price in face_money. Submitting opens a confirm dialog that is given the handler;
 * its case 7 runs affirmadd, whose what 4 reply sends the user to payment or to a completion
 * screen, and a return from payment (request 3) locks the form.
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
import com.melvatec.yxy.yxl.adapter.SelectsAdapter;
import com.melvatec.yxy.yxl.utlies.CustomDatePicker;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.views.PickerView;
import com.melvatec.yxy.yxl.widget.AbstractSpinerAdapter;
import com.melvatec.yxy.yxl.widget.CustemObject;
import com.brarenor.project.yxy.api.model.AccountValidateSmsModel;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.TblBusinessDictionaryModel;
import com.brarenor.project.yxy.api.model.TblReservationModel;
import com.brarenor.project.yxy.api.response.ChangeInfoBaseResponse;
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
 * Implements OnClickListener, so every clickable view bound in getinit registers this instance and
 * onClick tells the clicks apart by view id.
 */
public class ReservationActivity extends Activity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous threads, the handler and the adapters can use it for
     * toasts, intents and inflation.
     */
    ReservationActivity context;
    private ImageView back;
    private TextView title_name;
    /**
     * Static field holding the marital-status list. Handler case 1 gives it an adapter, the
     * marriage rows make it visible and the mask hides it again.
     */
    public static ListView listview;
    /**
     * Counselor list, static like listview. Handler case 3 sets its adapter, the counselor row
     * shows it and the mask hides it.
     */
    public static ListView select_listview;
    private ScrollView scrollview;
    private RelativeLayout reservation_rl_figure;
    private RelativeLayout reservation_rl_mode;
    private Button bt_tel;
    private Button bt_face;
    private Button bt_video;
    private Button bt_self;
    private Button bt_parents;
    private Button bt_mate;
    private Button bt_children;
    private Button bt_else;
    private RelativeLayout reservation_select_rl;
    private RelativeLayout select_minus;
    private RelativeLayout select_digit;
    private RelativeLayout select_add;
    /**
     * Session count text, kept between 1 and maxNum by the minus and add rows. onClick reads it as
     * numStr, treats an empty value as "1", and multiplies it by adapter.money to get the price.
     */
    public static TextView tv_digit;
    private RelativeLayout reservation_hour_rl;
    /**
     * Appointment time text in "yyyy-MM-dd HH:mm" form, written by the picker callback or by a tap
     * on the row. affirmadd parses it with StrToDate.
     */
    public static TextView tv_timer;
    private RelativeLayout face_rl_named;
    private RelativeLayout face_rl_sex;
    private RelativeLayout face_rl_men;
    private RelativeLayout face_rl_women;
    private ImageView face_image_men;
    private ImageView face_image_women;
    private ImageView face_image_subscribe;
    private RelativeLayout face_rl_subscribe;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_select;
    private RelativeLayout rl_birthday;
    private RelativeLayout rl_marriage;
    private RelativeLayout rl_contacts;
    private RelativeLayout rl_employee;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_phones;
    private RelativeLayout rl_diagnose;
    private RelativeLayout rl_counsel;
    private RelativeLayout rl_substance;
    private RelativeLayout rl_tel;
    private RelativeLayout rl_age;
    private RelativeLayout rl_deal;
    private RelativeLayout rl_education;
    private RadioGroup rg_sex;
    public static EditText ed_marriage;
    /**
     * Selected counselor name. An empty value or the placeholder "请选择咨询师" means no counselor is
     * chosen yet; the count buttons and submission check for this before they go on.
     */
    public static TextView et_select;
    private EditText ed_contacts;
    private EditText ed_employee;
    private EditText ed_phone;
    private EditText ed_phones;
    private EditText ed_named;
    public static EditText ed_birthday;
    private EditText ed_age;
    private EditText ed_diagnose;
    private EditText ed_counsel;
    private EditText ed_substance;
    private EditText ed_tel;
    private EditText ed_education;
    private TextView tv_contacts;
    private TextView tv_employee;
    private TextView tv_phone;
    private TextView tv_phones;
    private TextView tv_named;
    private TextView tv_sex;
    private TextView tv_marriage;
    private TextView tv_ages;
    private TextView tv_diagnose;
    private TextView tv_counsel;
    private TextView tv_tel;
    private TextView tv_education;
    private TextView tv_charge;
    private TextView tv_deal;
    private TextView tv_zixun;
    private LinearLayout diagnose_ll;
    private RelativeLayout diagnose_are;
    private RelativeLayout diagnose_deny;
    private TextView face_timer_tv;
    /**
     * Displayed price as an integer string, starting at "0". affirmadd posts it as the price and
     * it is passed on as the "money" extra to payment and completion.
     */
    public static TextView face_money;
    private RadioButton rb_men;
    private RadioButton rb_women;
    /**
     * Mask overlay made visible whenever a list, picker or yes/no popup opens. Tapping it closes
     * every overlay, brings back the fee bar and hides the keyboard.
     */
    public static ImageView reservation_imageview;
    private ImageView image_select;
    private TextView face_tv_subscribe;
    /**
     * Fee and submit bar. It is hidden while any overlay is open and shown again when that overlay
     * closes.
     */
    public static LinearLayout ll_fee;
    private CheckBox cb_deal;
    private EditText ed_sex;
    private TextView tv_fef;

    private ImageView expert_image;
    private TextView expert_time;
    private TextView expert_referral;
    private TextView expert_money;
    /**
     * Upper bound for the session count; the add row clamps to it, so a count of 8 stays 8.
     */
    private int maxNum = 8;
    /**
     * Counselor adapter. It stays null until handler case 3 creates it, so onClick checks it
     * before reading money or writing consulting.
     */
    SelectsAdapter adapter;
    private CustomDatePicker customDatePicker1;
    private CustomDatePicker customDatePicker2;
    /**
     * Hour of the chosen appointment. It is set from now when the time row is tapped and from the
     * picker's hour argument. Submission accepts only hour1 <= hour3 < hour2, that is 9 to 17, so
     * 18:30 gives 18 and is rejected while 09:00 passes.
     */
    Integer hour3;
    Integer hour1 = 9;
    Integer hour2 = 18;
    /**
     * Passed as the last argument to OtherTools.showDialog when a booking is confirmed.
     */
    String hint = "确认预约1";
    private TextView finder_tv;
    private PickerView finder_pv_year;
    private PickerView finder_pv_month;
    private PickerView finder_pv_day;
    private PickerView finder_pv_hour;
    private PickerView finder_pv_minute;
    private TextView finder_affirm;
    private TextView finder_cancel;
    private TextView message_Praise;
    private TextView message_consulting;
    private TextView message_name;
    private TextView message_age;
    private TextView message_area;
    /**
     * Organization id from shared preferences. A null or blank value means no organization, which
     * hides the employee row and takes every organization-based pricing and routing branch out of
     * play.
     */
    private String organizationId;
    private String userid;
    public static int size;
    /**
     * Taken from the first reservation object in responses, or forced to "0" by the other-person
     * button. When it equals "1" the self branches show the price as "0".
     */
    private String isFree;
    List<String> data;
    List<String> data1;
    List<String> data2;
    List<String> data3;
    List<String> data4;
    String jobNumber;
    String rentCount;
    /**
     * Last total computed by the add or minus row, as adapter.money times the count in text form.
     * It stays null until one of them runs, and the parents, mate and children buttons display it
     * when they charge full price.
     */
    String values;
    /**
     * Reservation base data from Consulting. Handler case 6 uses the names of its reservation
     * objects to decide which buttons to show, and pricing and routing check those names too.
     */
    ReservationBaseResponse responses;
    ChangeInfoBaseResponse response;
    private InsertResponse insertResponse;
    /**
     * Mobile number from the profile (case 5), also written into ed_phones; affirmadd compares it
     * with the typed contact phone.
     */
    String phone;
    /**
     * Result of the same endpoint as responses, fetched by setData and used only to build the
     * counselor adapter in case 3.
     */
    private ReservationBaseResponse response2;
    ApiResponseModel<MstUserModel> response3;
    private String sex;
    /**
     * Intent extra forwarded unchanged to PaymentActivity and FulfillActivity.
     */
    String advisory;
    String text1;
    String text2;
    String text3;
    String text4;
    String text5;
    String birthday;
    /**
     * diagnose and counseling mark which yes/no field opened the shared diagnose popup. The rows
     * set one of them to its label and clear the other, and the yes and no buttons write only into
     * the field whose label is set.
     */
    String diagnose;
    String counseling;
    /**
     * Set to "他人" only by the other-person button. After that, the add and minus pricing gives
     * relatives the full price instead of 0.
     */
    String Others;

    /**
     * 条目集合
     */
    private List<CustemObject> nameList = new ArrayList<>();
    private AbstractSpinerAdapter mAdapter;
    /**
     * Reservation type id sent by affirmadd. It starts equal to face_consultId, which matches the
     * face button highlighted in getinit.
     */
    String consult = "d2cc32a1-2633-11e7-a454-d017c2d0c0b8";
    /**
     * Reservation object id sent by affirmadd and mirrored into adapter.consulting. It starts
     * equal to self_consultId to match the self button highlighted in getinit.
     */
    private String consulting = "2f04a210-2675-11e7-a454-d017c2d0c0b8";
    private String tel_consultId = "d2cc2e58-2633-11e7-a454-d017c2d0c0b8";
    private String face_consultId = "d2cc32a1-2633-11e7-a454-d017c2d0c0b8";
    private String video_consultId = "d2cc33b0-2633-11e7-a454-d017c2d0c0b8";
    private String self_consultId = "2f04a210-2675-11e7-a454-d017c2d0c0b8";
    private String parents_consultId = "7018b765-2675-11e7-a454-d017c2d0c0b8";
    private String mate_consultId = "7018baa9-2675-11e7-a454-d017c2d0c0b8";
    private String children_consultId = "7018bbe2-2675-11e7-a454-d017c2d0c0b8";
    private String else_consultId = "6cfabd27-2675-11e7-a454-d017c2d0c0b8";
    public String men = "4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8";
    public String women = "6a19ffc4-19ac-11e7-be9b-d017c2d0c0b8";
    /**
     * Patient sex id sent by affirmadd. It starts equal to men, is replaced by the profile sex in
     * case 5 and is changed again by the men and women rows.
     */
    private String isWo_Man = "4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8";
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();

    /**
     * Passed twice to FaceAdapter in handler case 1.
     */
    String popup = "预约";
    /**
     * Used as the screen title and forwarded as the "type" extra to payment and completion.
     */
    String type = "正在预约";
    String secede = "正在预约";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        context = this;
        userid = GMZSharedPreference.getUserId(context);
        organizationId = GMZSharedPreference.getId(context);
        Intent intent = getIntent();
        // Kept only to pass on to the next screen after a booking is made.
        advisory = intent.getStringExtra("advisory");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText(type);
        getinit();
    }

    @SuppressLint("WrongViewCast")
    private void getinit() {
        reservation_imageview = (ImageView) findViewById(R.id.reservation_imageview);
        reservation_imageview.setOnClickListener(this);
        scrollview = (ScrollView) findViewById(R.id.reservation_scrollview);
        reservation_rl_figure = (RelativeLayout) findViewById(R.id.reservation_rl_figure);
        reservation_rl_mode = (RelativeLayout) findViewById(R.id.reservation_rl_mode);
        bt_tel = (Button) findViewById(R.id.reservation_bt_tel);
        bt_tel.setOnClickListener(this);
        bt_face = (Button) findViewById(R.id.reservation_bt_face);
        bt_face.setOnClickListener(this);
        bt_face.setTextColor(getResources().getColor(R.color.colorffffff));
        bt_face.setBackgroundResource(R.mipmap.reservation_true);
        bt_video = (Button) findViewById(R.id.reservation_bt_video);
        bt_video.setOnClickListener(this);
        tv_charge = (TextView) findViewById(R.id.reservation_tv_charge);
        rl_select = (RelativeLayout) findViewById(R.id.reservation_rl_select);
        rl_select.setOnClickListener(this);
        et_select = (TextView) findViewById(R.id.reservation_et_select);
        image_select = (ImageView) findViewById(R.id.reservation_image_select);
        bt_self = (Button) findViewById(R.id.reservation_bt_self);
        bt_self.setOnClickListener(this);
        bt_self.setTextColor(getResources().getColor(R.color.colorffffff));
        bt_self.setBackgroundResource(R.mipmap.reservation_true);
        bt_parents = (Button) findViewById(R.id.reservation_bt_parents);
        bt_parents.setOnClickListener(this);
        bt_mate = (Button) findViewById(R.id.reservation_bt_mate);
        bt_mate.setOnClickListener(this);
        bt_children = (Button) findViewById(R.id.reservation_bt_children);
        bt_children.setOnClickListener(this);
        bt_else = (Button) findViewById(R.id.reservation_bt_else);
        bt_else.setOnClickListener(this);
        reservation_select_rl = (RelativeLayout) findViewById(R.id.reservation_select_rl);
        select_minus = (RelativeLayout) findViewById(R.id.reservation_rl_select_minus);
        select_minus.setOnClickListener(this);
        select_digit = (RelativeLayout) findViewById(R.id.reservation_select_digit);
        tv_digit = (TextView) findViewById(R.id.reservation_tv_digit);
        select_add = (RelativeLayout) findViewById(R.id.reservation_rl_select_add);
        select_add.setOnClickListener(this);
        reservation_hour_rl = (RelativeLayout) findViewById(R.id.reservation_hour_rl);
        tv_timer = (TextView) findViewById(R.id.reservation_tv_timer);
        tv_timer.setOnClickListener(this);
        rl_employee = (RelativeLayout) findViewById(R.id.reservation_rl_employee);
        tv_employee = (TextView) findViewById(R.id.reservation_tv_employee);
        ed_employee = (EditText) findViewById(R.id.reservation_ed_employee);
        // A null key listener blocks keyboard editing, so the employee field shows only the job
        // number filled in by case 5.
        ed_employee.setKeyListener(null);
        // The row keeps its layout visibility without an organization and is shown only when one
        // is bound.
        if (organizationId == null || organizationId.trim().equals("")) {
        } else {
            rl_employee.setVisibility(View.VISIBLE);
        }
        face_rl_named = (RelativeLayout) findViewById(R.id.reservation_rl_name);
        tv_named = (TextView) findViewById(R.id.reservation_tv_name);
        ed_named = (EditText) findViewById(R.id.reservation_ed_name);
        rl_phones = (RelativeLayout) findViewById(R.id.reservation_rl_phones);
        tv_phones = (TextView) findViewById(R.id.reservation_tv_phones);
        ed_phones = (EditText) findViewById(R.id.reservation_ed_phones);
        rl_birthday = (RelativeLayout) findViewById(R.id.reservation_rl_birthday);
        ed_birthday = (EditText) findViewById(R.id.reservation_ed_birthday);
        rl_birthday.setOnClickListener(this);
        ed_birthday.setOnClickListener(this);
        rl_sex = (RelativeLayout) findViewById(R.id.reservation_rl_sex);
        tv_sex = (TextView) findViewById(R.id.reservation_tv_sex);
        face_rl_sex = (RelativeLayout) findViewById(R.id.reservation_rl_sex);
        face_rl_men = (RelativeLayout) findViewById(R.id.reservation_rl_men);
        face_image_men = (ImageView) findViewById(R.id.reservation_image_men);
        face_rl_women = (RelativeLayout) findViewById(R.id.reservation_rl_women);
        face_image_women = (ImageView) findViewById(R.id.reservation_image_women);
        face_rl_men.setOnClickListener(this);
        face_rl_women.setOnClickListener(this);
        rl_marriage = (RelativeLayout) findViewById(R.id.reservation_rl_marriage);
        tv_marriage = (TextView) findViewById(R.id.reservation_tv_marriage);
        ed_marriage = (EditText) findViewById(R.id.reservation_ed_marriage);
        rl_marriage.setOnClickListener(this);
        ed_marriage.setOnClickListener(this);
        rl_contacts = (RelativeLayout) findViewById(R.id.reservation_rl_contacts);
        tv_contacts = (TextView) findViewById(R.id.reservation_tv_contacts);
        ed_contacts = (EditText) findViewById(R.id.reservation_ed_contacts);
        rl_phone = (RelativeLayout) findViewById(R.id.reservation_rl_phone);
        tv_phone = (TextView) findViewById(R.id.reservation_tv_phone);
        ed_phone = (EditText) findViewById(R.id.reservation_ed_phone);
        rl_diagnose = (RelativeLayout) findViewById(R.id.reservation_rl_diagnose);
        tv_diagnose = (TextView) findViewById(R.id.reservation_tv_diagnose);
        ed_diagnose = (EditText) findViewById(R.id.reservation_ed_diagnose);
        rl_diagnose.setOnClickListener(this);
        ed_diagnose.setOnClickListener(this);
        rl_counsel = (RelativeLayout) findViewById(R.id.reservation_rl_counsel);
        tv_counsel = (TextView) findViewById(R.id.reservation_tv_counsel);
        ed_counsel = (EditText) findViewById(R.id.reservation_ed_counsel);
        rl_counsel.setOnClickListener(this);
        ed_counsel.setOnClickListener(this);
        rl_substance = (RelativeLayout) findViewById(R.id.reservation_rl_substance);
        ed_substance = (EditText) findViewById(R.id.reservation_ed_substance);
        ll_fee = (LinearLayout) findViewById(R.id.reservation_ll_fee);
        rl_deal = (RelativeLayout) findViewById(R.id.reservation_rl_deal);
        rl_deal.setOnClickListener(this);
        tv_deal = (TextView) findViewById(R.id.reservation_tv_deal);
        tv_zixun = (TextView) findViewById(R.id.reservation_tv_zixun);
        tv_fef = (TextView) findViewById(R.id.reservation_tv_fee);
        face_money = (TextView) findViewById(R.id.reservation_money);
        // Starts the price at "0", so affirmadd always has a number to parse even if pricing never
        // ran.
        face_money.setText("0");
        face_rl_subscribe = (RelativeLayout) findViewById(R.id.reservation_rl_subscribe);
        face_rl_subscribe.setOnClickListener(this);
        face_tv_subscribe = (TextView) findViewById(R.id.reservation_tv_subscribe);
        listview = (ListView) findViewById(R.id.reservation_listview);
        select_listview = (ListView) findViewById(R.id.select_listview);
        diagnose_ll = (LinearLayout) findViewById(R.id.diagnose_ll);
        diagnose_ll.setOnClickListener(this);
        diagnose_are = (RelativeLayout) findViewById(R.id.diagnose_are);
        diagnose_are.setOnClickListener(this);
        diagnose_deny = (RelativeLayout) findViewById(R.id.diagnose_deny);
        diagnose_deny.setOnClickListener(this);
        // Checks the Wi-Fi and mobile network states. If neither is connected it only shows a
        // toast, so the pickers, lists and fetches below are set up only when a connection exists.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context, "请打开网络!");
        } else {
            // initDatePicker runs synchronously between the thread starts and sets now, which the
            // time and birthday rows use. The four threads may finish in any order; case 3 reads
            // responses only after a null check.
            Consulting();
            initDatePicker();
            setDate();
            show();
            setData();
        }
    }

    //查询个人所在机构绑定的主体(本人、子女/父母、配偶、其他)
    private void Consulting() {
        // Fetches the reservation base data for this user into responses and posts what 6. An
        // exception is only printed and no message is sent, so the mode and object buttons keep
        // their layout visibility.
        Thread thread = new Thread() {
            @Override
            public void run() {
                /**
                 *   找出所服务机构对应的所绑定的主体
                 *   根据这个开设的权限动态加载页面相应的主体
                 */
                RestAdapter restadapter = new RestAdapter();
                try {
                    responses = restadapter.getForClass("page/reservation/base/get/{userId}", ReservationBaseResponse.class, userid);
                    responses.getResponse().getStatus();
                    Message message = new Message();
                    message.what = 6;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    //获取用户个人信息
    private void setDate() {
        // Fetches the user profile into response3 and posts what 5. The self button calls it again
        // to refill the patient fields that the other-object buttons clear.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RestAdapter restAdapter = new RestAdapter();
                try {
                    response3 = restAdapter.getForClass("user/get/{userId}", ApiResponseModel.class, MstUserModel.class, userid);
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //加载婚姻状况列表
    private void show() {
        // Fetches the change-info base data into response and posts what 1, which fills the
        // marital-status list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountValidateSmsModel model = new AccountValidateSmsModel();
                RestAdapter restAdapter = new RestAdapter();
                try {
                    response = restAdapter.getForClass("page/me/change/info/base/get", ChangeInfoBaseResponse.class);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //加载咨询师列表
    private void setData() {
        // Calls the same endpoint as Consulting but stores the result in response2 and posts what
        // 3, where the counselor adapter is built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountValidateSmsModel model = new AccountValidateSmsModel();
                RestAdapter restAdapter = new RestAdapter();
                try {
                    response2 = restAdapter.getForClass("page/reservation/base/get/{userId}", ReservationBaseResponse.class, userid);
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String numStr = tv_digit.getText().toString();
        // Spring's StringUtils.isEmpty is true for both null and "".
        if (StringUtils.isEmpty(numStr)) {
            numStr = "1";
        }
        switch (v.getId()) {
            case R.id.back://返回键
                finish();
                break;
            // Writes "是" into whichever field opened the popup, then closes the popup and the mask
            // and shows the fee bar again.
            case R.id.diagnose_are://心理诊断心理咨询是否
                if (counseling != null && counseling == "心理咨询") {
                    ed_counsel.setText("是");
                }
                if (diagnose != null && diagnose == "诊断") {
                    ed_diagnose.setText("是");
                }
                diagnose_ll.setVisibility(View.GONE);
                reservation_imageview.setVisibility(View.GONE);
                ll_fee.setVisibility(View.VISIBLE);
                break;
            // Writes "否" into the field that opened the popup, trying counseling first, then
            // closes the popup the same way as the yes button.
            case R.id.diagnose_deny://心理诊断心理咨询否
                if (counseling != null && counseling == "心理咨询") {
                    ed_counsel.setText("否");
                } else {
                    if (diagnose != null && diagnose == "诊断") {
                        ed_diagnose.setText("否");
                    }
                }
                diagnose_ll.setVisibility(View.GONE);
                ll_fee.setVisibility(View.VISIBLE);
                reservation_imageview.setVisibility(View.GONE);
                break;
            // Each mode button stores its type id in consult and restyles all three, so only the
            // tapped one is drawn as selected.
            case R.id.reservation_bt_face://面谈
                consult = face_consultId;
                bt_video.setTextColor(getResources().getColor(R.color.color39a8e6));
                bt_video.setBackgroundResource(R.mipmap.reservation_false);
                bt_face.setTextColor(getResources().getColor(R.color.colorffffff));
                bt_face.setBackgroundResource(R.mipmap.reservation_true);
                bt_tel.setTextColor(getResources().getColor(R.color.color39a8e6));
                bt_tel.setBackgroundResource(R.mipmap.reservation_false);
                break;
            case R.id.reservation_bt_tel://电话
                consult = tel_consultId;
                bt_face.setTextColor(getResources().getColor(R.color.color39a8e6));
                bt_face.setBackgroundResource(R.mipmap.reservation_false);
                bt_tel.setTextColor(getResources().getColor(R.color.colorffffff));
                bt_tel.setBackgroundResource(R.mipmap.reservation_true);
                bt_video.setTextColor(getResources().getColor(R.color.color39a8e6));
                bt_video.setBackgroundResource(R.mipmap.reservation_false);
                break;
            case R.id.reservation_bt_video://视频
                consult = video_consultId;
                bt_face.setTextColor(getResources().getColor(R.color.color39a8e6));
                bt_face.setBackgroundResource(R.mipmap.reservation_false);
                bt_tel.setTextColor(getResources().getColor(R.color.color39a8e6));
                bt_tel.setBackgroundResource(R.mipmap.reservation_false);
                bt_video.setTextColor(getResources().getColor(R.color.colorffffff));
                bt_video.setBackgroundResource(R.mipmap.reservation_true);
                break;
            // Opens the counselor list with the mask behind it; picking a counselor is handled by
            // the adapter.
            case R.id.reservation_rl_select://选择
                select_listview.setVisibility(View.VISIBLE);
                reservation_imageview.setVisibility(View.VISIBLE);
                tv_digit.getText().toString().trim();
                break;
            // Selects the booking for oneself. It restyles the five object buttons and copies the
            // id into the adapter so the adapter knows the current object.
            case R.id.reservation_bt_self://本人
                consulting = self_consultId;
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
                if (adapter != null) {
                    adapter.consulting = self_consultId;
                }
                List<String> objIds1 = new ArrayList<>();
                if (responses != null && responses.getReservationObjects() != null) {
                    for (TblBusinessDictionaryModel model : responses.getReservationObjects()) {
                        objIds1.add(model.getName());
                    }
                }
                // The price is recalculated only when an organization is bound and "本人" is among
                // the offered objects; otherwise face_money is left as it was.
                if (organizationId == null || organizationId.trim().equals("")) {

                } else {
                    if (objIds1.contains("本人")) {
                        // isFree always comes from the first reservation object, whatever its
                        // name. With isFree "1" the price is "0"; otherwise adapter.money "200"
                        // and count 3 give "600", and a product of 0 shows "0".
                        isFree = responses.getReservationObjects().get(0).getIsFree();
                        if (isFree != null && isFree.equals("1")) {
                            face_money.setText("0");
                        } else {
                            if (adapter != null && adapter.money != null) {
                                int b = Integer.valueOf(adapter.money);
                                int index = Integer.valueOf(tv_digit.getText().toString());
                                int aa = b * index;
                                if (aa == 0) {
                                    face_money.setText("0");
                                } else {
                                    face_money.setText("" + aa);
                                }
                            } else {
                                face_money.setText("0");
                            }
                        }
                    }
                }
                // Reloads the profile so name, birthday, phones and sex are filled with the user's
                // own data again.
                setDate();
                break;
            // Books for parents. The patient fields are cleared because the patient is no longer
            // the logged-in user.
            case R.id.reservation_bt_parents://父母
                consulting = parents_consultId;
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
                if (adapter != null) {
                    adapter.consulting = parents_consultId;
                }
                ed_named.setText("");
                ed_birthday.setText("");
                ed_marriage.setText("");
                ed_phones.setText("");
                ed_contacts.setText("");
                ed_phone.setText("");
                List<String> objIds2 = new ArrayList<>();
                if (responses != null && responses.getReservationObjects() != null) {
                    for (TblBusinessDictionaryModel model : responses.getReservationObjects()) {
                        objIds2.add(model.getName());
                    }
                }
                // && binds tighter than ||, so this reads (organization set and "本人" offered) or
                // "父母", "配偶" or "子女" offered. When it is true the price is "0"; otherwise values
                // is shown, and values is null until the count has been changed.
                if (organizationId != null && !organizationId.trim().equals("") && objIds2.contains("本人") || objIds2.contains("父母") || objIds2.contains("配偶") || objIds2.contains("子女")) {
                    face_money.setText("0");
                } else {
                    face_money.setText(values);
                }
                break;
            case R.id.reservation_bt_mate://配偶
                consulting = mate_consultId;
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
                if (adapter != null) {
                    adapter.consulting = mate_consultId;
                }
                ed_named.setText("");
                ed_birthday.setText("");
                ed_marriage.setText("");
                ed_contacts.setText("");
                ed_phone.setText("");
                ed_phones.setText("");
                // Without an organization the spouse booking shows the last computed total in
                // values; with one it costs "0".
                if (organizationId == null || organizationId.trim().equals("")) {
                    face_money.setText(values);
                } else {
                    face_money.setText("0");
                }
                break;
            case R.id.reservation_bt_children://子女
                consulting = children_consultId;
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
                if (adapter != null) {
                    adapter.consulting = children_consultId;
                }
                ed_named.setText("");
                ed_birthday.setText("");
                ed_marriage.setText("");
                ed_contacts.setText("");
                ed_phone.setText("");
                ed_phones.setText("");
                // Same rule as the spouse button: values without an organization, "0" with one.
                if (organizationId == null || organizationId.trim().equals("")) {
                    face_money.setText(values);
                } else {
                    face_money.setText("0");
                }
                break;
            // Books for another person. It sets Others and resets isFree to "0", so the add and
            // minus pricing charges full price from now on.
            case R.id.reservation_bt_else://其他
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
                consulting = else_consultId;
                if (adapter != null) {
                    adapter.consulting = else_consultId;
                }
                Others = "他人";
                isFree = "0";
                ed_named.setText("");
                ed_birthday.setText("");
                ed_marriage.setText("");
                ed_contacts.setText("");
                ed_phone.setText("");
                ed_phones.setText("");
                // Prices the booking as money times count with no organization check; for example,
                // money "150" and count 2 show "300". Integer.valueOf throws if either text is not
                // a whole number.
                if (adapter != null && adapter.money != null) {
                    int b = Integer.valueOf(adapter.money);
                    int index = Integer.valueOf(tv_digit.getText().toString());
                    int aa = b * index;
                    face_money.setText("" + aa);
                }
                break;
            // Decreases the count but never below 1: 3 becomes 2, and 1 stays 1.
            case R.id.reservation_rl_select_minus://次数减
                int curNum = Integer.parseInt(numStr);
                int resultNum = 1;
                if (curNum > 1) {
                    resultNum = curNum - 1;
                } else {
                    resultNum = 1;
                }
                // The count is updated here, before the counselor check, so it changes even if the
                // price is not recomputed below.
                tv_digit.setText("" + resultNum);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                int i = 0;
                Integer rentCount2 = resultNum;
                // Recomputes values as count times adapter.money, for example 2 × "150" gives
                // "300". Without an adapter or money, values keeps its previous content.
                if (adapter != null && adapter.money != null) {
                    String moneys1 = adapter.money;
                    Integer rentCounts = Integer.valueOf(moneys1);
                    i = rentCount2 * rentCounts;
                    values = "" + i;
                }
                // Without a chosen counselor it shows a toast and stops, leaving face_money
                // unchanged.
                if (et_select == null || et_select.getText().toString().equals("") || et_select.getText().toString().equals("请选择咨询师")) {
                    Toast toast = Toast.makeText(context, "请选择咨询师", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                } else {
                    List<String> objId = new ArrayList<>();
                    if (responses != null && responses.getReservationObjects() != null) {
                        for (TblBusinessDictionaryModel model : responses.getReservationObjects()) {
                            objId.add(model.getName());
                        }
                    }
                    // Pricing order: with an organization and "本人" offered, the booking is free
                    // only when isFree is "1". Otherwise, if any relative object is offered (with
                    // the same && and || grouping as the parents button), it costs "0" unless
                    // Others is "他人". All other cases show values.
                    if (organizationId != null && !organizationId.trim().equals("") && objId.contains("本人")) {
                        if (isFree != null && isFree.equals("1")) {
                            face_money.setText("0");
                        } else {
                            face_money.setText(values);
                        }
                    } else if (organizationId != null && !organizationId.trim().equals("") && objId.contains("父母") || objId.contains("配偶") || objId.contains("子女")) {
                        if (Others != null && Others.equals("他人")) {
                            face_money.setText(values);
                        } else {
                            face_money.setText("0");
                        }
                    } else {
                        face_money.setText(values);
                    }
                    i = Integer.valueOf(adapter.money) * resultNum;
                    break;
                }
            // Increases the count up to maxNum: 2 becomes 3 and 8 stays 8. With money "150", going
            // from 2 to 3 sets values to "450".
            case R.id.reservation_rl_select_add://次数加
                int curNum1 = Integer.parseInt(numStr);
                int resultNum2 = 1;
                if (curNum1 < maxNum) {
                    resultNum2 = curNum1 + 1;
                } else {
                    resultNum2 = maxNum;
                }
                Integer moneyss = resultNum2;
                if (adapter != null && adapter.money != null) {
                    String value = adapter.money;
                    Integer rentCountss = Integer.valueOf(value);
                    Integer muns = moneyss * rentCountss;
                    values = "" + muns;
                }
                // Unlike minus, a missing counselor here stops before tv_digit is written, so the
                // shown count stays the same.
                if (et_select == null || et_select.getText().toString().equals("") || et_select.getText().toString().equals("请选择咨询师")) {
                    Toast toast = Toast.makeText(context, "请选择咨询师", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                } else {
                    List<String> objIds = new ArrayList<>();
                    if (responses != null && responses.getReservationObjects() != null) {
                        for (TblBusinessDictionaryModel model : responses.getReservationObjects()) {
                            objIds.add(model.getName());
                        }
                    }
                    if (organizationId != null && !organizationId.trim().equals("") && objIds.contains("本人")) {
                        if (isFree != null && isFree.equals("1")) {
                            face_money.setText("0");
                        } else {
                            face_money.setText(values);
                        }
                    } else if (organizationId != null && !organizationId.trim().equals("") && objIds.contains("父母") || objIds.contains("配偶") || objIds.contains("子女")) {
                        if (Others != null && Others.equals("他人")) {
                            face_money.setText(values);
                        } else {
                            face_money.setText("0");
                        }
                    } else {
                        face_money.setText(values);
                    }
                    // The new count is written only after pricing, then the adapter is refreshed
                    // so its rows see the new count.
                    tv_digit.setText("" + resultNum2);
                    adapter.notifyDataSetChanged();
                    i = Integer.valueOf(adapter.money) * resultNum2;
                    break;
                }
            // Prefills the field with now and takes hour3 from characters 11 to 13 of "yyyy-MM-dd
            // HH:mm", the HH part, so "…14:05" gives 14. The picker then opens at that value and
            // its callback overwrites both.
            case R.id.reservation_tv_timer://预约时间
                tv_timer.setText(now);
                hour3 = Integer.parseInt(now.substring(11, 13));
                customDatePicker2.show(tv_timer.getText().toString());
                ll_fee.setVisibility(View.GONE);
                reservation_imageview.setVisibility(View.VISIBLE);
                break;
            case R.id.reservation_rl_birthday://生日//被点击部位
                // Prefills the birthday with the date part of now, the text before the space, and
                // opens the date-only picker there. The row and the text field run the same steps.
                ed_birthday.setText(now.split(" ")[0]);
                customDatePicker1.show(ed_birthday.getText().toString());
                ll_fee.setVisibility(View.GONE);
                reservation_imageview.setVisibility(View.VISIBLE);
                break;
            case R.id.reservation_ed_birthday://生日//文字
                ed_birthday.setText(now.split(" ")[0]);
                customDatePicker1.show(ed_birthday.getText().toString());
                ll_fee.setVisibility(View.GONE);
                reservation_imageview.setVisibility(View.VISIBLE);
                break;
            // The sex rows set isWo_Man to the men or women id and swap the two check images.
            case R.id.reservation_rl_men://性别//男
                isWo_Man = men;
                face_image_men.setImageResource(R.mipmap.perfect_rl_men_true);
                face_image_women.setImageResource(R.mipmap.perfect_rl_men_false);
                break;
            case R.id.reservation_rl_women://性别//女
                isWo_Man = women;
                face_image_women.setImageResource(R.mipmap.perfect_rl_men_true);
                face_image_men.setImageResource(R.mipmap.perfect_rl_men_false);
                break;
            // Opens the marital-status list behind the mask; the adapter handles the choice. The
            // row and the text field do the same.
            case R.id.reservation_rl_marriage://婚否
                listview.setVisibility(View.VISIBLE);
                ll_fee.setVisibility(View.GONE);
                reservation_imageview.setVisibility(View.VISIBLE);
                break;
            case R.id.reservation_ed_marriage://婚否
                listview.setVisibility(View.VISIBLE);
                ll_fee.setVisibility(View.GONE);
                reservation_imageview.setVisibility(View.VISIBLE);
                break;
            // Marks the diagnose field as the target of the shared yes/no popup and opens it. The
            // row and the text field do the same.
            case R.id.reservation_rl_diagnose://诊断
                diagnose = "诊断";
                counseling = "";
                diagnose_ll.setVisibility(View.VISIBLE);
                ll_fee.setVisibility(View.GONE);
                reservation_imageview.setVisibility(View.VISIBLE);
                break;
            case R.id.reservation_ed_diagnose://诊断
                diagnose = "诊断";
                counseling = "";
                diagnose_ll.setVisibility(View.VISIBLE);
                ll_fee.setVisibility(View.GONE);
                reservation_imageview.setVisibility(View.VISIBLE);
                break;
            // Marks the counseling field as the popup's target instead, clearing the diagnose
            // mark.
            case R.id.reservation_rl_counsel://心理咨询
                counseling = "心理咨询";
                diagnose = "";
                diagnose_ll.setVisibility(View.VISIBLE);
                ll_fee.setVisibility(View.GONE);
                reservation_imageview.setVisibility(View.VISIBLE);
                break;
            case R.id.reservation_ed_counsel://心理咨询
                counseling = "心理咨询";
                diagnose = "";
                diagnose_ll.setVisibility(View.VISIBLE);
                ll_fee.setVisibility(View.GONE);
                reservation_imageview.setVisibility(View.VISIBLE);
                break;
            // Opens the agreement screen with request code 2; when it returns, onActivityResult
            // re-enables the form controls.
            case R.id.reservation_rl_deal://线上预约协议点击
                Intent intent2 = new Intent(context, AdvisoryActivity.class);
                intent2.putExtra("name", "在线预约");
                startActivityForResult(intent2, 2);
                break;
            // Closes every overlay, shows the fee bar again and hides the soft keyboard.
            case R.id.reservation_imageview://遮罩
                reservation_imageview.setVisibility(View.GONE);
                select_listview.setVisibility(View.GONE);
                diagnose_ll.setVisibility(View.GONE);
                ll_fee.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                conceal();
                break;
            // Shows the fee bar and hides the mask without touching the lists.
            case R.id.reservation_cancel:
                ll_fee.setVisibility(View.VISIBLE);
                reservation_imageview.setVisibility(View.GONE);
                break;
            case R.id.reservation_rl_subscribe:
                // Back from payment the form is locked and reads 去支付: the booking already made is paid.
                if (face_tv_subscribe.getText().toString().equals("去支付")) {
                    Intent intent = new Intent(context, PaymentActivity.class);
                    intent.putExtra("money", face_money.getText().toString().trim());
                    intent.putExtra("advisory", advisory);
                    intent.putExtra("type", type);
                    intent.putExtra("reservationId", insertResponse.getId());
                    startActivityForResult(intent, 3);
                } else if (ed_named.getText().toString() == null || ed_named.getText().toString().equals("")) {
                    Toast toast = Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (ed_birthday.getText().toString() == null || ed_birthday.getText().toString().equals("请选择生日") || ed_birthday.getText().toString().equals("")) {
                    Toast toast = Toast.makeText(context, "请选择生日", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (tv_timer.getText().toString().trim() == null || tv_timer.getText().toString().equals("请选择预约时间") || tv_timer.getText().toString().equals("")) {
                    Toast toast = Toast.makeText(context, "请选择预约时间", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (hour3 < hour1 || hour3 >= hour2) {
                    Toast toast = Toast.makeText(context, "请选择上午九点到下午十八点之间", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (et_select.getText().toString().trim() == null || et_select.getText().toString().trim().equals("请选择咨询师") || et_select.getText().toString().trim().equals("")) {
                    Toast toast = Toast.makeText(context, "请选择咨询师", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (!ed_phone.getText().toString().equals("") && ed_phone.getText().toString().trim().length() < 11) {
                    Toast toast = Toast.makeText(context, "请输入正确紧急联系人联系电话", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The contact phone is required and must have at least 11 characters after
                    // trimming.
                    if (ed_phones.getText().toString() == null || ed_phones.getText().toString().trim().length() < 11) {
                        Toast toast = Toast.makeText(context, "请输入正确联系电话", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        if (ed_substance.getText().toString().trim() == null || ed_substance.getText().toString().equals("")) {
                            Toast toast = Toast.makeText(context, "请输入咨询内容", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            // The dialog is given the handler; handler case 7 is where the actual
                            // submission begins.
                            OtherTools.showDialog(context, "温馨提示", "确认预约后信息不可修改！", handler, "取消", "确认", hint);
                        }
                    }
                }
                break;
        }

    }

    /**
     * Hides the soft keyboard for the window of the currently focused view.
     */
    private void conceal() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //时间
    String timer = "请选择时间";
    /**
     * Current time as "yyyy-MM-dd HH:mm", set in initDatePicker. It is the upper bound of the
     * birthday picker, the lower bound of the appointment picker and the default for both rows.
     */
    String now;
    String names = "正在预约";

    /**
     * Builds two pickers. The birthday picker runs from 1960-01-01 to now, shows the date only and
     * does not loop. The appointment picker runs from now to 2040-01-01, shows hours and minutes
     * and loops.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = sdf.format(new Date());
        ed_birthday.setText("请选择生日");
        if (timer != null) {
            tv_timer.setText("请选择预约时间");
        }
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, String hour) { // 回调接口，获得选中的时间
                // Keeps only the date part of the picked value, so the birthday matches the
                // "yyyy-MM-dd" parse in affirmadd.
                ed_birthday.setText(time.split(" ")[0]);
            }
        }, "1960-01-01 00:00", now, names);
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, String hour) { // 回调接口，获得选中的时间
                tv_timer.setText(time);
                // Takes hour3 from the picker's separate hour argument, which the submit check
                // compares with the 9-to-18 window.
                hour3 = Integer.parseInt(hour);
            }
        }, now, "2040-01-01 00:00", names);
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }

    /**
     * Builds the reservation on a worker thread from the current view texts and shared fields,
     * posts it, stores the reply in insertResponse and sends what 4. On an exception it goes back
     * to the main thread to make the submit row clickable again and show a toast.
     */
    private void affirmadd() {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                TblReservationModel model = new TblReservationModel();
                model.setUserId(userid);//用户id
                model.setReservationObject(consulting);//主体
                model.setReservationType(consult);//方式
                model.setQualificationName(et_select.getText().toString());//名字
                model.setPatientName(ed_named.getText().toString().trim());
                // Parsing with a ParsePosition returns null instead of throwing when the text does
                // not match "yyyy-MM-dd".
                model.setPatientBirthday(new SimpleDateFormat("yyyy-MM-dd").parse(ed_birthday.getText().toString().trim(), new ParsePosition(0)));
                // StrToDate returns null when the time text does not match "yyyy-MM-dd HH:mm".
                model.setReservationDate(StrToDate(tv_timer.getText().toString().trim()));
                model.setPatientSex(isWo_Man);
                // Counselor id taken from the static Ids field of SelectsAdapter.
                model.setQualification(SelectsAdapter.Ids);
                int number = Integer.parseInt(tv_digit.getText().toString().trim());
                model.setCount(number);//次数
                String moneyText = face_money.getText().toString().trim();
                // An empty price is sent as 0; "600" is sent as 600.0.
                double moneys = moneyText.isEmpty() ? 0 : Double.parseDouble(moneyText);
                model.setPrice(moneys);
                // Marital-status id taken from the static DictionaryId field of FaceAdapter.
                model.setPatientMaritalStatus(FaceAdapter.DictionaryId);
                model.setEmergencyPerson(ed_contacts.getText().toString().trim());
                model.setEmergencyPhone(ed_phone.getText().toString().trim());
                // "是" is sent as "1" and "否" as "0". Any other text leaves the flag unset, and the
                // counseling flag below follows the same rule.
                if (ed_diagnose.getText().toString().trim().equals("是")) {
                    model.setHasMentalDiagnosis("1");
                } else if (ed_diagnose.getText().toString().trim().equals("否")) {
                    model.setHasMentalDiagnosis("0");
                }
                if (ed_counsel.getText().toString().trim().equals("是")) {
                    model.setHasPsychologicalCounseling("1");
                } else if (ed_counsel.getText().toString().trim().equals("否")) {
                    model.setHasPsychologicalCounseling("0");
                }
                model.setConditionDescription(ed_substance.getText().toString().trim());
                if (phone != null && phone == ed_phones.getText().toString()) {
                    model.setPatientPhone(phone);
                } else {
                    model.setPatientPhone(ed_phones.getText().toString());
                }

                RestAdapter restAdapter = new RestAdapter();
                try {
                    insertResponse = restAdapter.postForClass("page/reservation/add", model, InsertResponse.class);
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // handler.post runs the block on the main thread, where views may be touched,
                    // and restores the clickability that case 7 removed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            face_rl_subscribe.setClickable(true);
                            OtherTools.ShowToast(context, "网络异常，请重试");
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Formats a date as "yyyy-MM-dd"; case 5 uses it to fill the birthday from the profile.
     */
    private static String format(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    private static String format4(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd MM:hh:ss");
        return simpleDateFormat.format(date);
    }

    //将字符串转为日期类型
    public static Date StrToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {

            bt_tel.setClickable(true);
            bt_video.setClickable(true);
            bt_face.setClickable(true);
            bt_self.setClickable(true);
            bt_parents.setClickable(true);
            bt_mate.setClickable(true);
            bt_children.setClickable(true);
            bt_else.setClickable(true);
            reservation_select_rl.setClickable(true);
            rl_select.setClickable(true);
            select_minus.setClickable(true);
            select_add.setClickable(true);
            reservation_hour_rl.setClickable(true);
            ed_birthday.setClickable(true);
            ed_birthday.setEnabled(true);
            rl_birthday.setClickable(true);
            rl_marriage.setClickable(true);
            tv_marriage.setClickable(true);
            ed_marriage.setClickable(true);
            ed_marriage.setEnabled(true);
            ed_phones.setEnabled(true);
            rl_diagnose.setClickable(true);
            ed_diagnose.setEnabled(true);
            rl_counsel.setClickable(true);
            ed_counsel.setEnabled(true);
            face_rl_sex.setClickable(true);
            face_rl_men.setClickable(true);
            face_rl_subscribe.setClickable(true);
            face_rl_women.setClickable(true);
        } else if (requestCode == 3) {
            bt_tel.setClickable(false);
            bt_video.setClickable(false);
            bt_face.setClickable(false);
            bt_self.setClickable(false);
            bt_parents.setClickable(false);
            bt_mate.setClickable(false);
            bt_children.setClickable(false);
            bt_else.setClickable(false);
            reservation_select_rl.setClickable(false);
            rl_select.setClickable(false);
            select_minus.setClickable(false);
            select_add.setClickable(false);
            reservation_hour_rl.setClickable(false);
            // Removing the key listener stops keyboard input while the field stays visible.
            ed_named.setKeyListener(null);
            ed_birthday.setClickable(false);
            ed_birthday.setKeyListener(null);
            ed_birthday.setEnabled(false);
            rl_birthday.setClickable(false);
            rl_marriage.setClickable(false);
            tv_marriage.setClickable(false);
            ed_marriage.setClickable(false);
            ed_marriage.setKeyListener(null);
            ed_marriage.setEnabled(false);
            tv_marriage.setKeyListener(null);
            ed_contacts.setKeyListener(null);
            ed_phone.setKeyListener(null);
            ed_phones.setEnabled(false);
            rl_diagnose.setClickable(false);
            ed_diagnose.setKeyListener(null);
            ed_diagnose.setEnabled(false);
            rl_counsel.setClickable(false);
            ed_counsel.setKeyListener(null);
            ed_counsel.setEnabled(false);
            face_rl_sex.setClickable(false);
            face_rl_men.setClickable(false);
            ed_substance.setKeyListener(null);
            // The submit row stays clickable so the "去支付" branch in onClick can run.
            face_rl_subscribe.setClickable(true);
            face_rl_women.setClickable(false);
            conceal();
            face_tv_subscribe.setText("去支付");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    //处理网络请求结果
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Fills the marital-status list from response.
                case 1:
                    listview.setAdapter(new FaceAdapter(context, response, popup, popup));
                    break;
                // On status 200 it takes isFree from responses if that has already arrived, then
                // builds the counselor adapter with the current count and object; otherwise it
                // shows the server message.
                case 3:
                    if (response2.getResponse().getStatus() == 200) {
                        if (responses != null && responses.getReservationObjects() != null) {
                            isFree = responses.getReservationObjects().get(0).getIsFree();
                        }
                        adapter = new SelectsAdapter(context, response2, organizationId, consulting, tv_digit.getText().toString(), isFree);
                        select_listview.setAdapter(adapter);
                    } else {
                        OtherTools.ShowToast(context, response2.getResponse().getMessage());
                    }
                    break;
                // After a successful booking, the form is routed by object and free state. A paid
                // self booking (isFree set and not "1", organization bound, "本人" offered and self
                // selected) goes to payment with request 3. A bound organization whose selected
                // object (self, parents, spouse or children) is offered goes to the completion
                // screen. Every other case goes to payment.
                case 4:
                    if (insertResponse.getResponse().getStatus() == 200) {
                        // Makes the submit row clickable again after case 7 disabled it.
                        face_rl_subscribe.setClickable(true);
                        List<String> objIds = new ArrayList<>();
                        if (responses != null && responses.getReservationObjects() != null) {
                            for (TblBusinessDictionaryModel m : responses.getReservationObjects()) {
                                objIds.add(m.getName());
                            }
                        }
                        if (responses != null && responses.getReservationObjects() != null && !responses.getReservationObjects().isEmpty()) {
                            // Rereads isFree from the first object, because the other-person
                            // button may have forced it to "0".
                            isFree = responses.getReservationObjects().get(0).getIsFree();
                        }
                        if (isFree != null && !isFree.equals("1") && organizationId != null && !organizationId.trim().equals("") && objIds.contains("本人") && self_consultId.equals(consulting)) {
                            Intent intent = new Intent(context, PaymentActivity.class);
                            intent.putExtra("money", face_money.getText().toString().trim());
                            intent.putExtra("advisory", advisory);
                            intent.putExtra("type", type);
                            intent.putExtra("reservationId", insertResponse.getId());
                            startActivityForResult(intent, 3);
                        } else {
                            if (organizationId != null && !organizationId.trim().equals("") && objIds.contains("本人") && self_consultId.equals(consulting)) {
                                Intent intent = new Intent(context, FulfillActivity.class);
                                intent.putExtra("advisory", advisory);
                                intent.putExtra("money", face_money.getText().toString().trim());
                                intent.putExtra("reservationId", insertResponse.getId());
                                intent.putExtra("type", type);
                                startActivity(intent);
                            } else {
                                if (organizationId != null && !organizationId.trim().equals("") && objIds.contains("父母") && parents_consultId.equals(consulting)) {
                                    Intent intent = new Intent(context, FulfillActivity.class);
                                    intent.putExtra("advisory", advisory);
                                    intent.putExtra("money", face_money.getText().toString().trim());
                                    intent.putExtra("reservationId", insertResponse.getId());
                                    intent.putExtra("type", type);
                                    startActivity(intent);
                                } else {
                                    if (organizationId != null && !organizationId.trim().equals("") && objIds.contains("配偶") && mate_consultId.equals(consulting)) {
                                        Intent intent = new Intent(context, FulfillActivity.class);
                                        intent.putExtra("advisory", advisory);
                                        intent.putExtra("money", face_money.getText().toString().trim());
                                        intent.putExtra("reservationId", insertResponse.getId());
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    } else {
                                        if (organizationId != null && !organizationId.trim().equals("") && objIds.contains("子女") && children_consultId.equals(consulting)) {
                                            Intent intent = new Intent(context, FulfillActivity.class);
                                            intent.putExtra("advisory", advisory);
                                            intent.putExtra("money", face_money.getText().toString().trim());
                                            intent.putExtra("reservationId", insertResponse.getId());
                                            intent.putExtra("type", type);
                                            startActivity(intent);
                                        } else {
                                            // The "他人" match and the final fallback both open
                                            // payment with request code 3, so onActivityResult
                                            // locks the form afterwards.
                                            if (organizationId != null && !organizationId.trim().equals("") && objIds.contains("他人") && else_consultId.equals(consulting)) {
                                                Intent intent = new Intent(context, PaymentActivity.class);
                                                intent.putExtra("money", face_money.getText().toString().trim());
                                                intent.putExtra("advisory", advisory);
                                                intent.putExtra("type", type);
                                                intent.putExtra("reservationId", insertResponse.getId());
                                                startActivityForResult(intent, 3);
                                            } else {
                                                Intent intent = new Intent(context, PaymentActivity.class);
                                                intent.putExtra("money", face_money.getText().toString().trim());
                                                intent.putExtra("advisory", advisory);
                                                intent.putExtra("type", type);
                                                intent.putExtra("reservationId", insertResponse.getId());
                                                startActivityForResult(intent, 3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        OtherTools.ShowToast(context, insertResponse.getResponse().getMessage());
                    }
                    break;
                // Fills the patient fields from the profile: name, birthday formatted as
                // "yyyy-MM-dd", phone and job number. When the profile sex equals the same literal
                // as the men field, the men image is checked; any other value checks the women
                // image.
                case 5:
                    if (response3.getResponse().getStatus() == 200) {
                        ed_named.setText(response3.getDetail().getUserName());
                        ed_birthday.setText(format(response3.getDetail().getBirthDay()));
                        sex = response3.getDetail().getUserSex();
                        phone = response3.getDetail().getMobilePhone();
                        ed_phones.setText(phone);
                        jobNumber = response3.getDetail().getJobNumber();
                        ed_employee.setText(jobNumber);
                        isWo_Man = sex;
                        if (sex != null && sex.equals("4e3efd3f-19ac-11e7-be9b-d017c2d0c0b8")) {
                            face_image_men.setImageResource(R.mipmap.perfect_rl_men_true);
                        } else {
                            face_image_women.setImageResource(R.mipmap.perfect_rl_men_true);
                        }
                    } else {
                        OtherTools.ShowToast(context, response3.getResponse().getMessage());
                    }
                    break;
                // On status 200 it shows the three mode buttons and one object button for each
                // name found among the reservation objects, and when "本人" is present it takes
                // isFree from the first object. Otherwise it shows the server message.
                case 6:
                    if (responses.getResponse().getStatus() == 200) {
                        bt_tel.setVisibility(View.VISIBLE);
                        bt_face.setVisibility(View.VISIBLE);
                        bt_video.setVisibility(View.VISIBLE);
                        List<String> objIds = new ArrayList<>();
                        for (TblBusinessDictionaryModel m : responses.getReservationObjects()) {
                            objIds.add(m.getName());
                        }
                        if (objIds.contains("本人") == true) {
                            bt_self.setVisibility(View.VISIBLE);
                            isFree = responses.getReservationObjects().get(0).getIsFree();
                        }
                        if (objIds.contains("父母") == true) {
                            bt_parents.setVisibility(View.VISIBLE);
                        }
                        if (objIds.contains("配偶") == true) {
                            bt_mate.setVisibility(View.VISIBLE);
                        }
                        if (objIds.contains("子女") == true) {
                            bt_children.setVisibility(View.VISIBLE);
                        }
                        if (objIds.contains("他人") == true) {
                            bt_else.setVisibility(View.VISIBLE);
                        }
                    } else {
                        OtherTools.ShowToast(context, responses.getResponse().getMessage());
                    }
                    break;
                // Case 7 is the message behind the confirm dialog: it starts the submission and
                // disables the submit row so repeated taps cannot post twice before case 4 or the
                // failure path enables it again.
                case 7:
                    affirmadd();
                    face_rl_subscribe.setClickable(false);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
