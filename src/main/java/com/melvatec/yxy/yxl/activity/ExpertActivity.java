/*
 * Shows one counselor's detail page and routes the user toward booking. onCreate reads the
 * counselor id from the launching intent and binds the views. If Wi-Fi or mobile data is
 * connected, setdata fetches the counselor record on a background thread and stores it in seaech.
 * It then posts message 2 so the handler runs show() and fills the views. The subscribe button
 * reads that same record together with the stored user id and organization id to pick login, a
 * dialog, a toast or FaceActivity.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.brarenor.project.yxy.api.model.MstCounselorModel;
import com.brarenor.project.yxy.api.response.DetailResponse;

public class ExpertActivity extends Activity implements
        View.OnClickListener {
    ImageView back;
    TextView title_name;
    private ImageView title_image;
    ImageView expaert_image;
    TextView name;
    TextView age;
    TextView advisory;
    TextView specialist;
    private TextView face;
    private View face_views;
    private View tel_views;
    private TextView tel;
    private TextView video;
    TextView experts;
    RelativeLayout expert_rl3;
    TextView expert_backdrop;
    TextView backdrop_tv;
    RelativeLayout expert_rl4;
    TextView expert_work;
    TextView expert_work_tv;
    ImageView image_subscribe;
    LinearLayout expert_ll5;
    TextView erpert_tv_personal;
    TextView erpert_tv_personal2;

    TextView erpert_tv_family;
    TextView erpert_tv_family2;

    TextView erpert_tv_Workplace;
    TextView erpert_tv_Workplace2;
    RelativeLayout expert_rl6;
    private TextView consultation_tv;
    RelativeLayout expert_rl7;
    TextView expert_schools;
    TextView expert_schools_tv;
    TextView expert_cost;
    TextView expert_money;
    TextView expert_timer;
    RelativeLayout expert_rl_subscribe;
    TextView tv_subscribe;
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();
    /**
     * Taken from the "counselorId" intent extra only when "type" is "1", "2" or "3"; otherwise it
     * stays null and is still substituted into the request path.
     */
    String counselorId;
    private String names;
    private String organizationId;
    /**
     * Written by the background thread in setdata and read on the main thread by show() and
     * onClick; it stays null until a request returns, and also when the network check fails.
     */
    DetailResponse<MstCounselorModel> seaech;
    /**
     * Holds the "name" intent extra; it is forwarded to FaceActivity as "type" and compared in
     * onRestart.
     */
    String types;
    ExpertActivity context;
    /**
     * Read once in onCreate, so a login finished while this screen is open is not seen until the
     * activity is recreated.
     */
    String userid;
    TextView title2;
    // 1: go to login, 2: show loaded details, 3: open the reservation screen
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Intent jump_to_Login = new Intent(context, LoginActivity.class);
                    // Passes secede, the same label given to the not-logged-in dialog, to
                    // LoginActivity under "specialist".
                    jump_to_Login.putExtra("specialist", secede);
                    startActivityForResult(jump_to_Login, 5);
                    // The activity finishes right after starting login, so no result for request
                    // code 5 comes back to it.
                    ExpertActivity.this.finish();
                    break;
                case 2:
                    show();
                    break;
                case 3:
                    Intent intent = new Intent(context, FaceActivity.class);
                    intent.putExtra("counselorId", counselorId);
                    intent.putExtra("type", types);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Labels passed to OtherTools.showDialog: secede for the login prompt and in case 1, secedes
     * for the enterprise-user dialog.
     */
    String secede = "专家详情";
    String secedes ="进入预约";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert);
        context = this;
        userid = GMZSharedPreference.getUserId(context);
        organizationId = GMZSharedPreference.getId(context);
        Intent intent = getIntent();

        // "name" is read for every launch, but names is filled only when type is "1".
        types = intent.getStringExtra("name");
        String type = intent.getStringExtra("type");
        // Types are compared after trim, so " 2" counts as "2"; a null or unknown type leaves
        // counselorId unset.
        if (type != null && type.trim().equals("2")) {
            counselorId = intent.getStringExtra("counselorId");
        } else if (type != null && type.trim().equals("1")) {
            names = intent.getStringExtra("name");
            counselorId = intent.getStringExtra("counselorId");
        } else if (type != null && type.trim().equals("3")) {
            counselorId = intent.getStringExtra("counselorId");
        }
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setOnClickListener(this);
        title_name.setText("专家介绍");

        title_image = (ImageView) findViewById(R.id.title_image2);
        title_image.setImageResource(R.mipmap.title_image_2);
        title_image.setOnClickListener(this);
        title_image.setVisibility(View.VISIBLE);

        expaert_image = (ImageView) findViewById(R.id.expaert_image);
        name = (TextView) findViewById(R.id.expaert_name);
        age = (TextView) findViewById(R.id.expaert_age);
        advisory = (TextView) findViewById(R.id.expaert_advisory);
        specialist = (TextView) findViewById(R.id.expaert_specialist);
        face = (TextView) findViewById(R.id.expaert_face);
        face_views = findViewById(R.id.expaert_face_views1);
        tel_views = findViewById(R.id.expaert_tel_views);
        tel = (TextView) findViewById(R.id.expaert_tel);
        video = (TextView) findViewById(R.id.expaert_video);
        experts = (TextView) findViewById(R.id.expaert_experts);

        expert_rl3 = (RelativeLayout) findViewById(R.id.expert_rl3);
        expert_backdrop = (TextView) findViewById(R.id.expert_backdrop);
        backdrop_tv = (TextView) findViewById(R.id.expert_backdrop_tv);

        expert_rl4 = (RelativeLayout) findViewById(R.id.expert_rl4);
        expert_work = (TextView) findViewById(R.id.expert_work);
        expert_work_tv = (TextView) findViewById(R.id.expert_work_tv);

        expert_ll5 = (LinearLayout) findViewById(R.id.expert_ll5);
        erpert_tv_personal = (TextView) findViewById(R.id.erpert_tv_personal);
        erpert_tv_personal2 = (TextView) findViewById(R.id.erpert_tv_personal2);

        erpert_tv_family = (TextView) findViewById(R.id.erpert_tv_family);
        erpert_tv_family2 = (TextView) findViewById(R.id.erpert_tv_family2);

        erpert_tv_Workplace = (TextView) findViewById(R.id.erpert_tv_Workplace);
        erpert_tv_Workplace2 = (TextView) findViewById(R.id.erpert_tv_Workplace2);

        expert_rl6 = (RelativeLayout) findViewById(R.id.expert_rl6);
        consultation_tv = (TextView) findViewById(R.id.expert_consultation_tv);

        expert_rl7 = (RelativeLayout) findViewById(R.id.expert_rl7);
        expert_schools = (TextView) findViewById(R.id.expert_schools);
        expert_schools_tv = (TextView) findViewById(R.id.expert_schools_tv);

        expert_cost = (TextView) findViewById(R.id.expert_cost);
        expert_money = (TextView) findViewById(R.id.expert_money);
        expert_timer = (TextView) findViewById(R.id.expert_timer);
        expert_rl_subscribe = (RelativeLayout) findViewById(R.id.expert_rl_subscribe);
        tv_subscribe = (TextView) findViewById(R.id.expert_tv_subscribe);
        expert_rl_subscribe.setOnClickListener(this);
        // A type "1" launch relabels the subscribe button with the same literal that onRestart
        // compares against types.
        if (type != null && type.trim().equals("1")) {
            tv_subscribe.setText("再次预约");
        }

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Each network type is null-checked because getNetworkInfo can return null on devices
        // without that radio. If neither is connected, only a toast is shown and the detail views
        // keep their layout defaults.
        if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            setdata();
        } else {
            OtherTools.ShowToast(context, "请打开网络！");
        }
    }


    private void show() {
        // Sets the placeholder first so an empty or missing URL still shows an image; displayImage
        // loads the remote picture asynchronously and replaces it.
        expaert_image.setImageResource(R.mipmap.img);
        if (seaech.getDetail().getImageUrl() != null && !seaech.getDetail().getImageUrl().equals("")) {
            imageLoader.displayImage(seaech.getDetail().getImageUrl(), expaert_image);
        }
        name.setText(seaech.getDetail().getName());
        // String concatenation turns a null age into the text "null" instead of throwing.
        age.setText(seaech.getDetail().getAge() + " 岁");
        advisory.setText("" + seaech.getDetail().getVisitCount());
        specialist.setText(seaech.getDetail().getQualificationName());
        experts.setText(seaech.getDetail().getConsultationConcept());
        backdrop_tv.setText(seaech.getDetail().getBackground());
        expert_work_tv.setText(seaech.getDetail().getTechnicalOrientation());
        erpert_tv_personal2.setText(seaech.getDetail().getStrZXLYGR());
        erpert_tv_family2.setText(seaech.getDetail().getStrZXLYJT());
        erpert_tv_Workplace2.setText(seaech.getDetail().getStrZXLYZC());
        consultation_tv.setText(seaech.getDetail().getStrZXDX());
        expert_schools_tv.setText(seaech.getDetail().getStrZXLP());
        // Each contact mode uses "1" for visible and "0" for gone; null or any other value leaves
        // the view's layout visibility unchanged.
        if (seaech.getDetail().getAccessFaceAdvisory()!=null&&seaech.getDetail().getAccessFaceAdvisory().equals("1")){
            face.setVisibility(View.VISIBLE);
        }else if (seaech.getDetail().getAccessFaceAdvisory()!=null&&seaech.getDetail().getAccessFaceAdvisory().equals("0")){
            face.setVisibility(View.GONE);
        }
        if (seaech.getDetail().getAccessTelephoneAdvisory() !=null&&seaech.getDetail().getAccessTelephoneAdvisory().equals("1")){
            tel.setVisibility(View.VISIBLE);
        }else if (seaech.getDetail().getAccessTelephoneAdvisory() !=null&&seaech.getDetail().getAccessTelephoneAdvisory().equals("0")){
            tel.setVisibility(View.GONE);
        }
        if (seaech.getDetail().getAccessVideoAdvisory()!=null&&seaech.getDetail().getAccessVideoAdvisory().equals("1")){
            video.setVisibility(View.VISIBLE);
        }else if (seaech.getDetail().getAccessVideoAdvisory()!=null&&seaech.getDetail().getAccessVideoAdvisory().equals("0")){
            video.setVisibility(View.GONE);
        }

        backdrop_tv.setText(seaech.getDetail().getBackground());
        expert_work_tv.setText(seaech.getDetail().getTechnicalOrientation());
        // The price is prefixed with a full-width yuan sign, so a price of 300 shows as "￥300".
        expert_money.setText("￥"+seaech.getDetail().getPrice());
    }

    private void setdata() {
        // The request runs off the main thread; only the status-200 path reaches the UI, through
        // the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RestAdapter restadapter = new RestAdapter();
                try {
                    // getForClass substitutes counselorId into the {counselorId} placeholder and
                    // parses the body as DetailResponse wrapping MstCounselorModel. For id "42"
                    // the path becomes page/reservation/counselor/get/42.
                    seaech = restadapter.getForClass("page/reservation/counselor/get/{counselorId}", DetailResponse.class, MstCounselorModel.class, counselorId);

                    // Any status other than 200 shows the server's message; the views are never
                    // filled in that case.
                    if (seaech.getResponse().getStatus() == 200) {
                        final Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    } else {
                        OtherTools.ShowToast(context, seaech.getResponse().getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.expert_rl_subscribe:
                // A blank or whitespace-only user id counts as logged out and leads to the login
                // dialog instead of a booking.
                if (userid !=null&&!userid.trim().equals("")) {
                    // Guards the case where the fetch failed or has not finished yet; the click
                    // then does nothing.
                    if (seaech == null || seaech.getDetail() == null) {
                        break;
                    }
                    // Booking is blocked only when isOnlineReservation is null or "0"; any other
                    // value, not just "1", counts as allowed.
                    if (seaech.getDetail().getIsOnlineReservation()!=null&&!seaech.getDetail().getIsOnlineReservation().equals("0")){
                        // Enterprise-service counselors open FaceActivity with the reservation
                        // flag as an extra; this branch breaks early, so the price refresh below
                        // is skipped.
                        if (seaech.getDetail().getIsEnterpriseService()!=null&&seaech.getDetail().getIsEnterpriseService().equals("1")){
                            Intent intent = new Intent(context, FaceActivity.class);
                            intent.putExtra("counselorId", counselorId);
                            intent.putExtra("reservation",seaech.getDetail().getIsOnlineReservation());
                            intent.putExtra("type", types);
                            startActivity(intent);
                            break;
                        }
                        else if (organizationId !=null&&!organizationId.trim().equals("")) {
                            OtherTools.showDialog(context, "提示", "该咨询师不提供企业用户的免费咨询", handler, "取消", "确定",secedes);
                        }else {
                            Intent intent = new Intent(context, FaceActivity.class);
                            intent.putExtra("counselorId", counselorId);
                            intent.putExtra("type", types);
                            startActivity(intent);
                        }
                        // Reached after either the dialog or the non-enterprise FaceActivity
                        // launch, and rewrites the price text with the same format as show().
                        expert_money.setText("￥"+seaech.getDetail().getPrice());
                    }else {
                        OtherTools.ShowToast(context,"该咨询师暂不提供在线预约，如需预约请拨打客服电话");
                    }
                } else {
                    OtherTools.showDialog(context, "提示", "您尚未登录，请先登录！", handler, "取消", "确认", secede);
                }

                break;
            case R.id.title_image2:
                Intent intent2 =new Intent(context,GuideActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes this screen when it comes back to the foreground if it was opened with a "name"
        // extra equal to the re-booking label. It then does not linger under the booking flow.
        if (types != null && types.toString().trim().equals("再次预约")) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes explicitly, and the key event is still passed to the
        // superclass. A repeated key event does nothing here and goes straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
