/*
 * Shows one profession assessment and routes the user to ordering, paying or taking it. onCreate
 * reads the launch extras, starts a background fetch of the detail and loads locally saved
 * progress. The worker stores its response in a field and sends message 1 to the main-thread
 * handler, which fills the views, runs a countdown and picks the visible buttons. A click creates
 * an order in the background when no order id exists, and message 2 then opens the test or payment
 * screen; with an order id it launches those screens directly. Worker threads, handler and clicks
 * share the order id, both responses and the progress count through fields.
 */
package com.melvatec.yxy.yxl.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.bean.QuestionsBean;
import com.melvatec.yxy.yxl.db.DatabaseUtil;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.ImageLoaderManager;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.TblProfessionExaminationModel;
import com.brarenor.project.yxy.api.model.TblUserProfessionModel;
import com.brarenor.project.yxy.api.response.DetailResponse;
import com.brarenor.project.yxy.api.response.InsertResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ProfessionalParticularsActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView title_nam;
    private ImageView back;
    /**
     * Alias of this activity, used as the Context for intents and toasts, including from the
     * worker threads.
     */
    private ProfessionalParticularsActivity context;
    String userid;//用户编号
    private String name;
    /**
     * Last countdown text produced by formatTime, refreshed on each tick.
     */
    String timer;
    String professionExaminationId;//测评编号
    /**
     * Order id: taken from the launch extras and replaced by the id returned when setinit creates
     * an order. Null means no order yet, which makes both start buttons create one first.
     */
    String userProfessionId;//订单购买
    private TextView particulars_title;//标题
    private ImageView particulars_image;//专业图片
    private TextView particulars_number;//人数
    private TextView particulars_number3;//人测过
    private TextView particulars_itemnumber;//题目数
    private TextView particulars_complete;//已完成
    private LinearLayout particulars_ll;
    private TextView particulars_start;//开始测评按钮
    private TextView content;//简介
    private TextView particulars_money;
    private TextView particulars_tv_fee;
    private RelativeLayout particulars_start_rl;
    private TextView particulars_next;//进入相关专业测评
    private TextView particulars_payment;//支付详情
    private ImageLoader imageLoader = ImageLoaderManager.getInstance();
    /**
     * Written by the setDate worker and read on the main thread by message 1 and the click
     * handlers; stays null if the request threw.
     */
    DetailResponse<TblProfessionExaminationModel> detailresponse;
    /**
     * Written by the setinit worker; message 2 acts on it only when its status is 200.
     */
    InsertResponse insertResponse;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Launch position extra, forwarded to the test screen.
     */
    private int positionS;
    DatabaseUtil databaseUtil;
    List<QuestionsBean> questions;
    /**
     * Number of questions already answered, read from the local database. It stays 0 when nothing
     * is saved, which selects the start label over the continue label.
     */
    int index = 0;
    /**
     * Total question count read from the same saved row.
     */
    int size;
    /**
     * These are fetched once in onCreate; every click check reuses these objects rather than
     * querying again.
     */
    NetworkInfo mobNetInfo;
    NetworkInfo wifiNetInfo;
    ConnectivityManager connectivityManager;
    /**
     * Payment status extra; "2" counts as paid for a charged assessment in message 1.
     */
    String PayStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professional_particulars);
        //隐藏标题栏
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        context = this;
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        professionExaminationId = intent.getStringExtra("professionExaminationId");
        userProfessionId = intent.getStringExtra("userProfessionId");
        PayStatus = intent.getStringExtra("PayStatus");
        // -1 is the fallback when no position extra was passed.
        positionS = intent.getIntExtra("position",-1);
        userid = GMZSharedPreference.getUserId(context);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_nam = (TextView) findViewById(R.id.title_name);
        title_nam.setText("测试详情");
        particulars_title = (TextView) findViewById(R.id.particulars_title);
        particulars_image = (ImageView) findViewById(R.id.particulars_image);
        particulars_number = (TextView) findViewById(R.id.particulars_number);
        particulars_number3 = (TextView) findViewById(R.id.particulars_number3);
        particulars_itemnumber = (TextView) findViewById(R.id.particulars_itemnumber);
        particulars_complete = (TextView) findViewById(R.id.particulars_complete);
        particulars_ll = (LinearLayout) findViewById(R.id.particulars_ll);
        particulars_start = (TextView) findViewById(R.id.particulars_start);
        content = (TextView) findViewById(R.id.particulars_content);
        particulars_tv_fee = (TextView) findViewById(R.id.particulars_tv_fee);
        particulars_start.setOnClickListener(this);
        particulars_money = (TextView) findViewById(R.id.particulars_money);
        particulars_start_rl = (RelativeLayout) findViewById(R.id.particulars_start_rl);
        particulars_start_rl.setOnClickListener(this);
        particulars_next = (TextView) findViewById(R.id.particulars_next);
        particulars_next.setOnClickListener(this);
        particulars_payment = (TextView) findViewById(R.id.particulars_payment);
        particulars_payment.setOnClickListener(this);
        // The fetch starts before the progress below is read. Its result is handled on this
        // thread's looper, so message 1 cannot run until onCreate returns, and by then index is
        // already set.
        setDate(professionExaminationId, userid);
        //初始化本地数据
        databaseUtil = new DatabaseUtil(this);
        connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        wifiNetInfo =connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Looks up progress saved for this order and user; an empty list leaves size and index at
        // 0.
        questions = databaseUtil.queryByname(userProfessionId, userid);
        if (!questions.isEmpty()){
            // The first row holds the total question count in its content field and the answered
            // count in its answer field, both as numeric strings. Integer.valueOf throws on a
            // non-numeric value.
            size=Integer.valueOf(questions.get(0).getContent());
            index=Integer.valueOf(questions.get(0).getAnswerContent());//获取数据库存的已完成的题目个数
        }
    }

    /*添加用户订单*/
    private void setinit(final String professionExaminationId, final String userid) {
        // Runs the network call off the main thread; its result reaches the UI only through the
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TblUserProfessionModel model = new TblUserProfessionModel();
                    model.setProfessionExaminationId(professionExaminationId);
                    model.setUserId(userid);
                    RestAdapter restadapter = new RestAdapter();
                    // Posts the exam and user ids to create an order; the response lands in the
                    // shared field that message 2 reads.
                    insertResponse = restadapter.postForClass("page/profession/examination/order/add", model, InsertResponse.class);
                    if (insertResponse.getResponse().getStatus() == 200) {
                        // Replaces the order id so later clicks go straight to the test or payment
                        // screen instead of ordering again.
                        userProfessionId = insertResponse.getId();
                    } else {
                        //将错误返回信息提示用户
                        OtherTools.ShowToast(context, insertResponse.getResponse().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Message 2 is sent even after a failed status or an exception. The handler checks
                // the status itself, so nothing opens unless the order succeeded.
                Message meseeage = new Message();
                meseeage.what = 2;
                handler.sendMessage(meseeage);
            }
        }).start();
    }

    /*专业测评详情数据*/
    private void setDate(final String professionExaminationId, final String userid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RestAdapter restadapter = new RestAdapter();
                    // The path placeholders are filled in order from the array, exam id first and
                    // then user id; the second class argument is the type of the detail payload.
                    detailresponse = restadapter.getForClass("page/profession/examination/with/question/get/{professionExaminationId}/{userId}", DetailResponse.class,
                            TblProfessionExaminationModel.class, new Object[]{professionExaminationId, userid});
                    if (detailresponse.getResponse().getStatus() != 200) {
                        //将错误返回信息提示用户
                        OtherTools.ShowToast(context, detailresponse.getResponse().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Message 1 goes out whether the request worked or not; the handler's null check
                // covers the failed case.
                Message meseeage = new Message();
                meseeage.what = 1;
                handler.sendMessage(meseeage);
            }
        }).start();
    }

    /**
     * Created by the field initializer on the main thread, so it handles messages on the main
     * looper and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Nothing is shown when the fetch failed or returned no detail.
                    if (detailresponse == null || detailresponse.getDetail() == null) break;
                    if (detailresponse.getDetail().getUserProfession().getCountDownTime() != null) {
                        // The countdown value is held in a one-element array so the inner Runnable
                        // can decrease it. It is treated as milliseconds left until the next
                        // attempt.
                        final long[] time = {detailresponse.getDetail().getUserProfession().getCountDownTime().getTime()};
                        final Handler mHandler = new Handler();
                        Runnable runnble = new Runnable() {
                            @Override
                            public void run() {
                                // Each tick subtracts one second, then reposts itself while time
                                // remains. For example, 3000 gives ticks at 2000 and 1000 showing
                                // the remaining time; at 0 the loop stops and the button becomes
                                // clickable.
                                time[0] -= 1000;
                                if (time[0] > 0) {
                                    mHandler.postDelayed(this, 1000);//自定义倒计时时间，单位为毫秒
                                    timer = formatTime(time[0]);
                                    if (timer != null && !timer.equals("")) {
                                        particulars_next.setText("距离下次还剩" + timer);
                                        particulars_next.setClickable(false);
                                    } else {
                                        particulars_next.setText("开始测评");
                                        particulars_next.setClickable(false);
                                    }
                                } else if (index > 0) {
                                    particulars_next.setText("继续测评");
                                    particulars_complete.setVisibility(View.VISIBLE);
                                    particulars_complete.setText("已完成" + index + "题");
                                    particulars_next.setClickable(true);
                                } else {
                                    particulars_next.setText("开始测评");
                                    particulars_complete.setVisibility(View.GONE);
                                    particulars_next.setClickable(true);
                                }
                            }
                        };
                        // The first tick runs one second later, so for a positive time the label
                        // stays unchanged until then.
                        mHandler.postDelayed(runnble, 1000);
                        // A countdown of exactly zero is settled at once instead of waiting for
                        // the first tick. The posted tick then sees -1000 and sets the same state.
                        if (time[0] == 0) {
                            if (index > 0){
                                particulars_next.setText("继续测评");
                                particulars_complete.setVisibility(View.VISIBLE);
                                particulars_complete.setText("已完成" + index + "题");
                                particulars_next.setClickable(true);
                            }else {
                                particulars_next.setText("开始测评");
                                particulars_complete.setVisibility(View.GONE);
                                particulars_next.setClickable(true);
                            }
                        }
                    }else{
                        // With no countdown the button is usable right away.
                        if (index > 0){
                            particulars_next.setText("继续测评");
                            particulars_complete.setVisibility(View.VISIBLE);
                            particulars_complete.setText("已完成" + index + "题");
                            particulars_next.setClickable(true);
                        }else {
                            particulars_next.setText("开始测评");
                            particulars_next.setClickable(true);
                        }
                    }
                    particulars_title.setText(detailresponse.getDetail().getExaminationName());
                    imageLoader.displayImage(detailresponse.getDetail().getImageUrl(), particulars_image);
                    particulars_number.setText(detailresponse.getDetail().getSubmitCount() + "");
                    particulars_number3.setText("人测试过");
                    particulars_itemnumber.setText("共" + detailresponse.getDetail().getExamination().getQuestionCount() + "题");
                    content.setText(detailresponse.getDetail().getExaminationDescription());
                    // isCharge "0" marks a free assessment: no price row, start button shown, no
                    // payment details.
                    if (detailresponse.getDetail().getIsCharge().equals("0")) {
                        particulars_ll.setVisibility(View.GONE);
                        particulars_next.setVisibility(View.VISIBLE);
                        particulars_payment.setVisibility(View.GONE);
                    } else {
                        // Charged and paid (status "2"): the start button shows, and payment
                        // details are hidden only when the name extra is "专业测评".
                        if (PayStatus != null && PayStatus.equals("2")) {
                            particulars_ll.setVisibility(View.GONE);
                            particulars_next.setVisibility(View.VISIBLE);
                            if (name != null && name.equals("专业测评")) {
                                particulars_payment.setVisibility(View.GONE);
                            } else {
                                particulars_payment.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Charged but unpaid: the unit price row is shown, and the start and
                            // payment-details buttons are hidden.
                            particulars_ll.setVisibility(View.VISIBLE);
                            particulars_tv_fee.setText("单价:");
                            particulars_money.setText("￥" + detailresponse.getDetail().getPrice());
                            particulars_next.setVisibility(View.GONE);
                            particulars_payment.setVisibility(View.GONE);
                        }
                    }
                    break;
                //添加用户订单
                case 2:
                    // Only a successful order creation continues; by now the new order id is
                    // already in userProfessionId.
                    if (insertResponse != null && insertResponse.getResponse().getStatus() == 200) {
                        // A free assessment goes straight to the test, started for a result so
                        // onActivityResult closes this screen on return. A charged one goes to
                        // payment with the price passed as a string.
                        if (detailresponse.getDetail().getIsCharge().equals("0")) {
                            Intent intent1 = new Intent(context, MajorTestsActivity.class);
                            intent1.putExtra("professionExaminationId", professionExaminationId);
                            intent1.putExtra("userProfessionId", userProfessionId);
                            intent1.putExtra("position", positionS);
                            intent1.putExtra("name", name);
                            startActivityForResult(intent1,1);
                        } else {
                            Intent intent = new Intent(context, Payment2Activity.class);
                            intent.putExtra("professionExaminationId", professionExaminationId);
                            intent.putExtra("userProfessionId", userProfessionId);
                            intent.putExtra("money", "" + detailresponse.getDetail().getPrice());
                            intent.putExtra("name", name);
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // When opened under the name "专业测评", coming back to this screen closes it instead of
        // showing it again.
        if (name != null && name.equals("专业测评")){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used only by the free-assessment launch in message 2, so returning
        // from that test closes this screen too.
        if (requestCode == 1) {
            finish();
        }
    }

    /*
    * 日期转毫秒
    * */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.back:
                // Hands a result with the major extra back to the caller before closing; the back
                // key does the same in onKeyDown.
                Intent intents = new Intent(context, PsychologicalActyivity.class);
                intents.putExtra("major", "专业测评");
                setResult(1, intents);
                finish();
                break;
            //支付详情
            case R.id.particulars_payment:
                // The device counts as offline only when mobile is missing or disconnected and
                // Wi-Fi is disconnected as well.
                if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()){
                    OtherTools.ShowToast(context,"请打开网络!");
                }else {
                    Intent intent3 = new Intent(context, PaymentParticulars.class);
                    intent3.putExtra("name", "我的专业测评");
                    // The reservation id is the order id from the fetched detail, not the
                    // userProfessionId field.
                    intent3.putExtra("reservationId",detailresponse.getDetail().getUserProfession().getUserProfessionId());
                    startActivity(intent3);
                }
                break;
            //付费测评，进入支付
            case R.id.particulars_start:
                if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()){
                    OtherTools.ShowToast(context,"请打开网络!");
                }else {
                    // Without an order, this click only creates one. Message 2 then opens payment,
                    // or the test for a free assessment, so no second tap is needed.
                    if (userProfessionId == null) {
                        setinit(professionExaminationId, userid);
                    } else {
                        Intent intent2 = new Intent(context, Payment2Activity.class);
                        intent2.putExtra("professionExaminationId", professionExaminationId);
                        intent2.putExtra("userProfessionId", userProfessionId);
                        intent2.putExtra("money", "" + detailresponse.getDetail().getPrice());
                        intent2.putExtra("name", name);
                        startActivity(intent2);
                    }
                }
                break;
            //开始/继续测评
            case R.id.particulars_next:
                if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()){
                    OtherTools.ShowToast(context,"请打开网络!");
                }else {
                    if (userProfessionId == null) {
                        setinit(professionExaminationId, userid);
                    } else {
                        // Unlike the free path in message 2, this launch is not for a result, so
                        // this screen stays open underneath.
                        Intent intent = new Intent(context, MajorTestsActivity.class);
                        intent.putExtra("professionExaminationId", professionExaminationId);
                        intent.putExtra("userProfessionId", userProfessionId);
                        intent.putExtra("name", name);
                        intent.putExtra("position", positionS);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    //系统物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event sets the result and closes; repeats from a held key skip
        // this.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intents = new Intent(context, PsychologicalActyivity.class);
            intents.putExtra("major", "专业测评");
            setResult(1, intents);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Formats a date's time of day as hours:minutes:seconds in the default time zone.
     */
    private static String format4(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        return f.format(date);
    }

    /**
     * Turns a millisecond duration into a zero-padded hours, minutes and seconds label. For
     * example, 3,723,000 gives "01小时02 分钟 03 秒" and 90,000,000 gives "25小时00 分钟 00 秒".
     */
    public static String formatTime(long ms) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        long day = ms / dd;
        // Total hours, not hours within a day, so a value can exceed 24; minutes and seconds come
        // from what is left after the whole hours.
        long hour = ms / hh;
        long minute = (ms - hh * hour) / mi;
        long second = (ms - hh * hour - mi * minute) / ss;
        long milliSecond = ms - hh * hour - mi * minute - ss * second;

        // Values below 10 get a leading zero, so each part has at least two digits.
        String strDay = day < 10 ? "0" + day : ""+day;
        String strHour = hour < 10 ? "0" + hour : ""+hour;
        String strMinute = minute < 10 ? "0" + minute : ""+minute;
        String strSecond = second < 10 ? "0" + second : ""+second;
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : ""+milliSecond;
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : ""+strMilliSecond;
        return strHour + "小时" + strMinute + " 分钟 " + strSecond +" 秒";
    }

}
