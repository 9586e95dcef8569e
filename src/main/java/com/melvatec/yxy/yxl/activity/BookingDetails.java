/*
 * Shows one reservation's details and lets the user act on it from this screen: pay, view payment,
 * cancel, review, or open the counselor. onCreate binds the views, starts a spinning loading
 * overlay, and, if a network is up, starts two background requests. setData fetches the
 * reservation into `search` and posts message 2. setDate fetches the current user into `response3`
 * and posts message 5. The handler fills the views on the main thread. The labels it writes into
 * `title_name2` and `details_zhifu` are the same text onClick compares against to decide what to
 * launch, so the two must change together.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.ApiResponseModel;
import com.brarenor.project.yxy.api.model.MstUserModel;
import com.brarenor.project.yxy.api.model.TblReservationModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 预约详情界面
 */

public class BookingDetails extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title_name;
    private TextView details_abstract;
    private TextView details_counsel2;
    private TextView details_advisory;
    private TextView details_age;
    private TextView details_appointment;
    private TextView details_diagnose2;
    private TextView details_substance;
    private TextView details_timer;
    private ImageView details_image;
    private TextView details_name;
    private RelativeLayout booking_details_rl;
    private RelativeLayout title_rl,details_site,rl_substance,details_rl_urgency,details_rl_timer;
    /**
     * Shared loader from ImageLoaderManager, used only to fetch the counselor thumbnail into
     * details_image.
     */
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();
    private TextView title_name2;
    private LinearLayout details_ll;
    private TextView details_location,details_zhifu,details_fee;
    private TextView details_refer,details_money,details_tv_advisory2,details_tv_minutes2,details_tv_time2,details_tv_name2,details_tv_birthday2
            ,details_tv_marriage2,details_tv_number2,details_tv_sex2,details_urgency2,details_way2,details_tv_timer;
    private TextView details_tv_tel2,details_tv_site;
    /**
     * reservationId comes from the launching Intent and fills both the reservation URL and every
     * outgoing extra. userid comes from shared preferences and is used only for the user request.
     */
    String reservationId,userid;
    /**
     * Written by the setData worker thread and read on the main thread by the handler, onClick and
     * onRestart. It stays null until the first request succeeds.
     */
    ApiResponseModel<TblReservationModel> search;
    private TextView details_tv;
    private RelativeLayout details_rl_abolish;
    private EditText details_breason;
    /**
     * Written by the setDate worker thread and read only by handler case 5.
     */
    ApiResponseModel<MstUserModel> response3;
    private ImageView progressber;
    private RelativeLayout booking_rl;
    /**
     * Created during activity construction, so it is bound to the main looper and every view
     * update below runs on the UI thread. `what` 2 comes from setData and 5 from setDate.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // setData posts message 2 even when its request threw, so `search` can still
                    // be null here. In that case nothing is shown and the loading overlay stays
                    // up.
                    if (search == null) {
                        break;
                    }
                    // The loading overlay is hidden only for a 200 response. Any other status
                    // leaves it visible and goes to the toast in the else branch.
                    if (search.getResponse().getStatus() == 200) {
                        booking_rl.setVisibility(View.GONE);

                        // With no thumbnail URL, a placeholder is shown and the counselor row's
                        // click listener is removed, so onClick's ExpertActivity jump cannot fire
                        // for it.
                        if(search.getDetail().getCounselor().getThumbnailImageUrl() == null || search.getDetail().getCounselor().getThumbnailImageUrl().equals("")){
                            details_image.setImageResource(R.mipmap.bookingdetails1);
                            booking_details_rl.setOnClickListener(null);
                        }else{
                            imageLoader.displayImage(search.getDetail().getCounselor().getThumbnailImageUrl(), details_image);
                        }
                        // Falls back to the qualification name when the counselor has no name.
                        if(search.getDetail().getCounselor().getName() == null){
                            details_name.setText(search.getDetail().getQualificationName());
                        }else{
                            details_name.setText(search.getDetail().getCounselor().getName());
                        }
                        // A null age is shown as "0 岁", not left blank.
                        if(search.getDetail().getCounselor().getAge() == null){
                            details_age.setText("0 岁");
                        }else{
                            details_age.setText(search.getDetail().getCounselor().getAge()+" 岁");
                        }
                        // Each branch matches one status id and sets the status text and color,
                        // the payment button label, and the header action label. onClick reacts to
                        // those exact labels. For example, the first id yields "去支付" (opens
                        // PaymentActivity) and "取消预约" (opens AbrogateActivity). A status matching
                        // no branch leaves these views as the layout or a previous load left them.
                        if(search.getDetail().getStatusName() !=null && search.getDetail().getStatus().equals("a97d62ad-266e-11e7-a454-d017c2d0c0b8")){
                            details_zhifu.setText("去支付");
                            details_tv.setText(search.getDetail().getStatusName());
                            details_tv.setTextColor(Color.parseColor("#fd8057"));
                            title_name2.setVisibility(View.VISIBLE);
                            title_name2.setText("取消预约");
                            details_rl_abolish.setVisibility(View.GONE);
                        }else if(search.getDetail().getStatusName() !=null && search.getDetail().getStatus().equals("a97d6718-266e-11e7-a454-d017c2d0c0b8")){
                            details_tv.setText(search.getDetail().getStatusName());
                            details_tv.setTextColor(Color.parseColor("#fd8057"));
                            details_zhifu.setText("查看支付详情");
                            title_name2.setVisibility(View.VISIBLE);
                            details_rl_abolish.setVisibility(View.GONE);
                            title_name2.setText("取消预约");
                        }else if(search.getDetail().getStatusName() !=null && search.getDetail().getStatus().equals("a97d6847-266e-11e7-a454-d017c2d0c0b8")){
                            details_tv.setText(search.getDetail().getStatusName());
                            details_tv.setTextColor(Color.parseColor("#fd392e"));
                            details_zhifu.setText("查看支付详情");
                            title_name2.setVisibility(View.VISIBLE);
                            details_rl_abolish.setVisibility(View.GONE);
                            title_name2.setText("取消预约");
                        }else if(search.getDetail().getStatusName() !=null && search.getDetail().getStatus().equals("a97d68f2-266e-11e7-a454-d017c2d0c0b8")){
                            details_tv.setText(search.getDetail().getStatusName());
                            details_tv.setTextColor(Color.parseColor("#999999"));
                            details_zhifu.setText("查看支付详情");
                            title_name2.setVisibility(View.VISIBLE);
                            // The header action depends on isEvaluation. "1" gives "查看评价" (request
                            // code 1 in onClick), and anything else gives "去评价" (request code 2).
                            if(search.getDetail().getIsEvaluation() !=null && search.getDetail().getIsEvaluation().equals("1")){
                                title_name2.setText("查看评价");
                            }else{
                                title_name2.setText("去评价");
                            }
                        }else if(search.getDetail().getStatusName() !=null && search.getDetail().getStatus().equals("a97d698c-266e-11e7-a454-d017c2d0c0b8")){
                            details_tv.setText(search.getDetail().getStatusName());
                            details_tv.setTextColor(Color.parseColor("#fd8057"));
                            details_zhifu.setText("退款中");
                            // The cancel-reason box is filled but made read-only. Passing null to
                            // setKeyListener stops keyboard input even if it is focused.
                            details_rl_abolish.setVisibility(View.VISIBLE);
                            details_breason.setEnabled(false);
                            details_breason.setKeyListener(null);
                            details_breason.setText(search.getDetail().getCancelReason());
                            details_rl_timer.setVisibility(View.VISIBLE);

                        }else if(search.getDetail().getStatusName() !=null && search.getDetail().getStatus().equals("a97d6a23-266e-11e7-a454-d017c2d0c0b8")){
                            details_tv.setText(search.getDetail().getStatusName());
                            details_tv.setTextColor(Color.parseColor("#fd392e"));
                            details_zhifu.setText("查看支付详情");
                            details_rl_abolish.setVisibility(View.VISIBLE);
                            details_breason.setEnabled(false);
                            details_breason.setKeyListener(null);
                            details_breason.setText(search.getDetail().getCancelReason());
                            details_rl_timer.setVisibility(View.VISIBLE);
                            // In this branch the timer row shows the record's ctime at second
                            // precision.
                            details_tv_timer.setText(format(search.getDetail().getCtime()));
                        }else if(search.getDetail().getStatusName() !=null && search.getDetail().getStatus().equals("ab0d73e9-3308-11e7-828c-d017c2d0c0b8")){
                            details_tv.setText(search.getDetail().getStatusName());
                            details_tv.setTextColor(Color.parseColor("#fd392e"));
                            details_zhifu.setText("查看支付详情");
                        }
                        details_abstract.setText(search.getDetail().getQualificationName());
                        details_location.setText(search.getDetail().getReservationAddress());
                        details_tv_tel2.setText(search.getDetail().getPatientPhone());
                        // details_timer shows the record's mtime, formatted to the second.
                        details_timer.setText(format(search.getDetail().getMtime()));
                        details_tv_name2.setText(search.getDetail().getPatientName());
                        details_advisory.setText(search.getDetail().getReservationTypeName());
                        // Reservation way "1" and "2" map to the two labels. Any other value
                        // leaves details_fee unchanged.
                        if (search.getDetail().getReservationWay() !=null && search.getDetail().getReservationWay().equals("1")) {
                            details_fee.setText("在线预约");
                        }else if(search.getDetail().getReservationWay() !=null && search.getDetail().getReservationWay().equals("2")){
                            details_fee.setText("客服预约");
                        }
                        details_money.setText("￥"+search.getDetail().getPrice());
                        details_tv_advisory2.setText(search.getDetail().getReservationObjectName());
                        // Concatenating with "" turns the count into a String, so setText treats
                        // it as text rather than as a resource id.
                        details_tv_minutes2.setText(""+search.getDetail().getCount());
                        // The null guard is needed because SimpleDateFormat.format cannot format a
                        // null Date. A missing date leaves the view's text unchanged.
                        if(search.getDetail().getReservationDate() != null) {
                            details_tv_time2.setText(format4(search.getDetail().getReservationDate()));
                        }
                        details_tv_sex2.setText(search.getDetail().getPatientSexName());
                        if(search.getDetail().getPatientBirthday() != null) {
                            // format4s uses the same minute-precision pattern as format4, so the
                            // birthday is shown with an hour and minute part.
                            details_tv_birthday2.setText(format4s(search.getDetail().getPatientBirthday()));
                        }
                        details_tv_marriage2.setText(search.getDetail().getPatientMaritalStatusName());
                        details_urgency2.setText(search.getDetail().getEmergencyPerson());
                        details_way2.setText(search.getDetail().getEmergencyPhone());
                        // Flags "1" and "0" become "是" and "否". Any other value, including null,
                        // leaves the field unchanged.
                        if(search.getDetail().getHasMentalDiagnosis() !=null && search.getDetail().getHasMentalDiagnosis().equals("1")){
                            details_diagnose2.setText("是");
                        }else if(search.getDetail().getHasMentalDiagnosis() !=null && search.getDetail().getHasMentalDiagnosis().equals("0")){
                            details_diagnose2.setText("否");
                        }
                        if(search.getDetail().getHasPsychologicalCounseling() !=null && search.getDetail().getHasPsychologicalCounseling().equals("1")){
                            details_counsel2.setText("是");
                        }else if(search.getDetail().getHasPsychologicalCounseling() !=null && search.getDetail().getHasPsychologicalCounseling().equals("0")){
                            details_counsel2.setText("否");
                        }
                        details_substance.setText(search.getDetail().getConditionDescription());
                    }else{
                        // A non-200 response shows the server's message, and the spinner overlay
                        // stays on screen.
                        OtherTools.ShowToast(context, search.getResponse().getMessage());
                    }
                    break;
                case 5:
                    // The job number comes from the user response, not the reservation. This
                    // message is posted only when the user request succeeded.
                    if(reservationId != null) {
                        details_tv_number2.setText(response3.getDetail().getJobNumber());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    BookingDetails context;
    private LinearLayout details_number;
    private RelativeLayout details_rl_name;
    /**
     * Fixed extras handed to ExpertActivity when the counselor row is tapped.
     */
    private String name = "再次预约";
    private String type = "1";
    String types = "我的预约";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup sequence: inflate the layout, hide the action bar in favor of the custom title
        // row, bind views, start the spinner, then load data only if a connection is up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_details);
        context = this;
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.hide();
        // Null if the launching Intent has no such extra. It is passed unchanged into the request
        // and into every launched screen.
        reservationId = getIntent().getStringExtra("reservationId");

        userid = GMZSharedPreference.getUserId(context);
        back = ((ImageView) findViewById(R.id.back));
        back.setOnClickListener(this);
        title_name = ((TextView) findViewById(R.id.title_name));
        title_name.setOnClickListener(this);
        title_name.setText("预约详情");
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_name2 = ((TextView) findViewById(R.id.title_name2));
        // The whole title row is the click target. onClick acts on title_name2's current text, not
        // on the row itself.
        title_rl.setOnClickListener(this);
        booking_details_rl = ((RelativeLayout) findViewById(R.id.booking_details_rl));
        booking_details_rl.setOnClickListener(this);
        details_image = (ImageView) findViewById(R.id.booking_details_image);
        details_name  = (TextView) findViewById(R.id.ooking_details_name);
        details_age = (TextView) findViewById(R.id.ooking_details_age);
        details_advisory = (TextView) findViewById(R.id.booking_details_advisory);
        details_tv = (TextView) findViewById(R.id.booking_details_tv);
        details_abstract = (TextView) findViewById(R.id.booking_details_abstract);
        details_appointment = (TextView) findViewById(R.id.booking_details_appointment);
        details_timer = (TextView) findViewById(R.id.booking_details_timer);
        details_site = (RelativeLayout) findViewById(R.id.booking_details_site);
        details_tv_site = (TextView) findViewById(R.id.booking_details_tv_site);
        details_location = (TextView) findViewById(R.id.booking_details_location);
        details_money = (TextView) findViewById(R.id.booking_details_money);
        details_fee = (TextView) findViewById(R.id.booking_details_fee);
        details_zhifu = (TextView) findViewById(R.id.booking_details_zhifu);
        details_zhifu.setOnClickListener(this);
        details_ll = (LinearLayout) findViewById(R.id.booking_details_ll);
        details_tv_advisory2 = (TextView) findViewById(R.id.booking_details_tv_advisory2);
        details_tv_minutes2 = (TextView) findViewById(R.id.booking_details_tv_minutes2);
        details_tv_time2 = (TextView) findViewById(R.id.booking_details_tv_time2);
        details_rl_name = (RelativeLayout) findViewById(R.id.booking_details_rl_name);
        details_tv_name2 = (TextView) findViewById(R.id.booking_details_tv_name2);
        details_tv_birthday2 = (TextView) findViewById(R.id.booking_details_tv_birthday2);
        details_tv_marriage2 = (TextView) findViewById(R.id.booking_details_tv_marriage2);
        details_number = (LinearLayout) findViewById(R.id.booking_details_number);
        details_tv_number2 = (TextView) findViewById(R.id.booking_details_tv_number2);
        details_tv_tel2 = (TextView) findViewById(R.id.booking_details_tv_tel2);
        details_tv_sex2 = (TextView) findViewById(R.id.booking_details_tv_sex2);
        details_rl_urgency = (RelativeLayout) findViewById(R.id.booking_details_rl_urgency);
        details_urgency2 = (TextView) findViewById(R.id.booking_details_urgency2);
        details_way2 = (TextView) findViewById(R.id.booking_details_way2);
        details_diagnose2 = (TextView) findViewById(R.id.booking_details_diagnose2);
        details_counsel2 = (TextView) findViewById(R.id.booking_details_counsel2);
        details_refer = (TextView) findViewById(R.id.booking_details_refer);
        rl_substance = (RelativeLayout)findViewById(R.id.booking_rl_substance);
        details_substance = (TextView) findViewById(R.id.booking_details_substance);
        details_rl_abolish = (RelativeLayout)findViewById(R.id.booking_details_rl_abolish);
        details_breason = (EditText)findViewById(R.id.booking_details_breason);
        details_rl_timer = (RelativeLayout)findViewById(R.id.booking_details_rl_timer);
        details_tv_timer = (TextView)findViewById(R.id.booking_details_tv_timer);
        booking_rl = (RelativeLayout)findViewById(R.id.booking_rl);
        progressber = (ImageView) findViewById(R.id.booking_progressbar);
        // The overlay is visible from the start and is hidden only by handler case 2 after a 200
        // response.
        booking_rl.setVisibility(View.VISIBLE);
        // Rotates around the image's own center from 0 to 360 degrees. The linear interpolator
        // keeps the speed constant, so each 3000 ms cycle is one even turn.
        RotateAnimation anim = new RotateAnimation(0f,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        LinearInterpolator lin = new LinearInterpolator();

        anim.setInterpolator(lin);
        anim.setFillAfter(true);
        anim.setDuration(3000);//设置动画持续周期
        // A repeat count of -1 equals Animation.INFINITE, so the spinner turns until the overlay
        // is hidden.
        anim.setRepeatCount(-1);//设置重复次数
        anim.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        progressber.setAnimation(anim);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Loading starts if either mobile data or Wi-Fi is connected. Otherwise a toast is shown,
        // and neither request runs, so the overlay keeps spinning.
        if ((mobNetInfo != null && mobNetInfo.isConnected()) || wifiNetInfo.isConnected()) {
            setData();
            setDate();
        }else{
            OtherTools.ShowToast(context, "请打开网络！");
        }
    }
    /**
     * Runs the reservation GET on a new thread because network calls are not allowed on the main
     * thread. The result reaches the views only through the handler.
     */
    private void setData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                RestAdapter restadapter = new RestAdapter();
                try {
                    // getForClass fills the {reservationId} placeholder from the Object array and
                    // parses the body as ApiResponseModel wrapping a TblReservationModel.
                    search = restadapter.getForClass("page/reservation/get/{reservationId}", ApiResponseModel.class, TblReservationModel.class, new Object[]{reservationId});

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent outside the try block, so case 2 runs even after a failure.
                // On a reload from onRestart, a failed request leaves the previous `search` in
                // place and it is shown again.
                Message message = new Message();
                message.what = 2;

                handler.sendMessage(message);

            }
        }).start();
    }

    //用户
    private void setDate() {

        // Same threading pattern as setData, for the signed-in user's record.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RestAdapter restAdapter = new RestAdapter();
                try {
                    response3 = restAdapter.getForClass("user/get/{userId}", ApiResponseModel.class, MstUserModel.class, new Object[]{userid});
                    // Unlike setData, the message is built inside the try block. A failed request
                    // posts nothing, and the job number simply stays empty.
                    Message message = new Message();
                    message.what = 5;

                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }
    @Override
    public void onClick(View v) {
        // Each action is chosen from the view id plus, for the title and payment views, the label
        // the handler last wrote. Editing those label strings in one place only would silently
        // disable the action.
        switch (v.getId()) {
            case R.id.title_rl:
                if(title_name2.getText().toString() != null && title_name2.getText().toString().equals("去评价")){
                    Intent intent = new Intent(context,CommentActivity.class);
                    intent.putExtra("reservationId",reservationId);
                    intent.putExtra("type","去评价");
                    // The reservation date is sent at minute precision, or as a null extra when
                    // the record has none.
                    String date = search.getDetail().getReservationDate() != null ? format4(search.getDetail().getReservationDate()) : null;
                    intent.putExtra("date",date);
                    // Request code 2 for writing a review and 1 for viewing one. onActivityResult
                    // treats both the same way.
                    startActivityForResult(intent, 2);
                }else if(title_name2.getText().toString() != null && title_name2.getText().toString().equals("查看评价")){
                    Intent intent = new Intent(context,CommentActivity.class);
                    intent.putExtra("reservationId",reservationId);
                    String date = search.getDetail().getReservationDate() != null ? format4(search.getDetail().getReservationDate()) : null;
                    intent.putExtra("date",date);
                    intent.putExtra("type","查看评价");
                    startActivityForResult(intent, 1);
                }else if(title_name2.getText().toString() != null && title_name2.getText().toString().equals("取消预约")){
                    // Started without a result code. The cancellation outcome is picked up in
                    // onRestart through AbrogateActivity.reason.
                    Intent intent = new Intent(context, AbrogateActivity.class);
                    intent.putExtra("reservationId",reservationId);
                    String date = search.getDetail().getReservationDate() != null ? format4(search.getDetail().getReservationDate()) : null;
                    intent.putExtra("date",date);
                    startActivity(intent);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.booking_details_rl:
                // Opens the counselor profile only when the reservation has a non-empty counselor
                // id.
                if (search.getDetail().getCounselorId() != null && !search.getDetail().getCounselorId().equals("")){
                    Intent intent = new Intent(context, ExpertActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("type", type);
                    intent.putExtra("counselorId", search.getDetail().getCounselorId());
                    startActivity(intent);
                }

                break;
            case R.id.booking_details_zhifu:
                // The label is trimmed before comparing, so surrounding whitespace in the text
                // does not block the match.
                if(details_zhifu.getText().toString() != null && details_zhifu.getText().toString().trim().equals("去支付")){
                    Intent intent1 = new Intent(context, PaymentActivity.class);
                    intent1.putExtra("counselorId",search.getDetail().getCounselorId());
                    intent1.putExtra("reservationId", reservationId);
                    // The price is sent as a String extra, so the receiver must read it with
                    // getStringExtra.
                    intent1.putExtra("money", search.getDetail().getPrice()+"");
                    intent1.putExtra("type", "预约详情");
                    startActivity(intent1);
                }
                // This is a separate if rather than an else-if. The two labels are distinct, so at
                // most one launch happens per tap.
                if(details_zhifu.getText().toString() != null && details_zhifu.getText().toString().trim().equals("查看支付详情")){
                    Intent intent1 = new Intent(context, PaymentParticulars.class);
                    intent1.putExtra("reservationId", reservationId);
                    intent1.putExtra("name","预约详情");
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 1){
            title_name2.setText("查看评价");
        }
        if (requestCode == 2){
            title_name2.setText("查看评价");
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onRestart() {
        // onRestart runs whenever the activity comes back from being stopped, for example after
        // AbrogateActivity or the payment screens close.
        super.onRestart();
        // A non-null static reason from AbrogateActivity switches the screen to the cancelled
        // look: read-only reason, creation time, and the header action hidden.
        if(AbrogateActivity.reason != null){
            details_rl_abolish.setVisibility(View.VISIBLE);
            details_breason.setText(AbrogateActivity.reason);
            details_rl_timer.setVisibility(View.VISIBLE);
            details_tv_timer.setText(format(search.getDetail().getCtime()));
            title_name2.setVisibility(View.GONE);
            details_breason.setEnabled(false);
            details_breason.setKeyListener(null);
        }
        // Always reloads the reservation. When the reload answers, case 2 reapplies the status
        // branches, which can overwrite what was just set above.
        setData();
    }
    /**
     * Second-precision pattern in the default locale and time zone. For example, 14:05:09 renders
     * with the date followed by "14:05:09". A fresh formatter is built on each call, so no
     * instance is shared.
     */
    private static String format(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }
    /**
     * Minute precision, used for the reservation date both on screen and in the extras sent to
     * other screens.
     */
    private static String format4(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }
    /**
     * Same pattern as format4 and used only for the patient birthday, so a value at 09:30 shows
     * its date followed by "09:30".
     */
    private static String format4s(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }
}
