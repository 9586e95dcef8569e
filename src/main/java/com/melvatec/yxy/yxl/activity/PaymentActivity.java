/*
 * Takes a reservation through payment with either Alipay or WeChat Pay. onCreate reads the order
 * context from the launching Intent and, if a network is up, loads the order's mtime and price.
 * The user then picks a method with the two rows and presses the pay button. alipay, weixin and
 * complete each run on a worker thread, keep their response in a field, and post a Message whose
 * what code (4, 3 or 2) tells the main-thread handler which field to read. A successful Alipay
 * result opens FulfillActivity, while WeChat results go to WXPayEntryActivity through its static
 * fields.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.alipay.PayResult;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.melvatec.yxy.yxl.wxapi.WXPayEntryActivity;
import com.brarenor.project.yxy.api.model.TblReservationModel;
import com.brarenor.project.yxy.api.response.DetailResponse;
import com.brarenor.project.yxy.api.response.UpdateResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PaymentActivity extends Activity implements View.OnClickListener {
    private String advisory;
    private ImageView back;
    private Button payment_button;
    private String reservationId;
    String money;
    private TextView title_name;
    private PayReq req;
    private IWXAPI msgApi;
    Map<String,String> param;
    DetailResponse response;
    private String type;
    private String zixun,firm;
    private TextView payment_tv_money,payment_tv;
    PaymentActivity context;
    private RelativeLayout payment_rl_zhifu, payment_rl_weixin;
    private ImageView payment_image_zhifu, payment_select_zhifu, payment_select_weixin, payment_image_weixin;
    private TextView payment_tv_zhifu, payment_tv_weixin;
    UpdateResponse update;
    /**
     * Selected payment method. It starts as "支付宝" to match the selection mark onCreate shows on
     * that row, and the pay button compares it to choose alipay() or weixin().
     */
    String payment = "支付宝";
    private String counselorId;


    /**
     * Reads six extras from the launching Intent, binds the views and registers the WeChat API.
     * Only when a network is connected does setData load the order; without one the screen still
     * opens, but mtime and price stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        context = PaymentActivity.this;
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        type = intent.getStringExtra("type");
        zixun = intent.getStringExtra("zixun");
        advisory = intent.getStringExtra("advisory");
        counselorId = intent.getStringExtra("counselorId");
        reservationId = intent.getStringExtra("reservationId");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("在线支付");
        payment_tv = (TextView) findViewById(R.id.payment_tv);
        payment_tv_money = (TextView) findViewById(R.id.payment_tv_money);
        payment_tv_money.setText(money);
        payment_rl_zhifu = (RelativeLayout) findViewById(R.id.payment_rl_zhifu);
        payment_rl_zhifu.setOnClickListener(this);
        payment_image_zhifu = (ImageView) findViewById(R.id.payment_image_zhifu);
        payment_tv_zhifu = (TextView) findViewById(R.id.payment_tv_zhifu);
        payment_select_zhifu = (ImageView) findViewById(R.id.payment_select_zhifu);
        payment_select_zhifu.setVisibility(View.VISIBLE);
        payment_rl_weixin = (RelativeLayout) findViewById(R.id.payment_rl_weixin);
        payment_rl_weixin.setOnClickListener(this);
        payment_image_weixin = (ImageView) findViewById(R.id.payment_image_weixin);
        payment_tv_weixin = (TextView) findViewById(R.id.payment_tv_weixin);
        payment_select_weixin = (ImageView) findViewById(R.id.payment_select_weixin);
        payment_button = (Button) findViewById(R.id.payment_button);
        payment_button.setOnClickListener(this);

        // One PayReq is reused for every WeChat attempt, because handler case 3 overwrites all its
        // fields before each sendReq.
        req = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // True only when the mobile network is absent or disconnected and Wi-Fi is disconnected as
        // well.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected() ) {
            OtherTools.ShowToast(context, "无网络!");
        } else {
            setData();
        }
    }

    /**
     * Alipay preorder response. The alipay() thread writes it and handler case 4 reads it,
     * skipping when it is null.
     */
    DetailResponse alpay2;
    Map<String,String> alpay2_param;
    NetworkInfo wifiNetInfo;
    NetworkInfo mobNetInfo;
    ConnectivityManager connectivityManager;
    /**
     * Requests the Alipay preorder for reservationId on a worker thread and always posts code 4,
     * so the handler decides what to do from alpay2.
     */
    private void alipay() {

        new Thread(){
            @Override
            public void run() {
                try {
                    RestAdapter restAdapter = new RestAdapter();
                    alpay2= restAdapter.getForClass("page/pay/alipay/preorder/reservations/{reservationId}/get", DetailResponse.class , reservationId);
                } catch (Exception e) {
                    e.printStackTrace();
                    OtherTools.ShowToast(context,"当前无法支付");
                }
                // Posted even after an exception. In that case alpay2 keeps whatever it held
                // before (null on a first attempt), and case 4 acts on that value.
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        }.start();
    }
    //获取订单信息
    private void setData() {
        // Loads the order for reservationId on a worker thread. An exception, including a null
        // reply, is only logged, and then no message is posted.
        Thread thread = new Thread() {
            @Override
            public void run() {

                RestAdapter restadapter = new RestAdapter();
                try {
                  final  com.brarenor.project.yxy.api.response.DetailResponse<TblReservationModel> reservation = restadapter.getForClass("page/pay/base/order/{reservationId}/get",DetailResponse.class,TblReservationModel.class ,reservationId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mtime and price are assigned on the UI thread, and complete() later
                            // reads mtime from its own thread.
                            if (reservation.getResponse().getStatus()==200){
                                mtime = reservation.getDetail().getMtime();
                                price = reservation.getDetail().getPrice()+"";
                            }
                        }
                    });
                    Message message = new Message();
                    // The response status becomes the message code. The handler only has cases 2,
                    // 3, 4 and 5, so a 200 from here passes through the switch without action.
                    message.what =reservation.getResponse().getStatus();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();
    }
    /**
     * Reservation modification time from setData, sent back unchanged by complete().
     */
    Date mtime;
    private String price;
    /**
     * Marks messages that carry the Alipay result map; the value 5 keeps them apart from codes 2,
     * 3 and 4 used by the other requests.
     */
    private static final int SDK_PAY_FLAG = 5;
    /**
     * Created as a field while the activity is constructed on the main thread, so it is bound to
     * the main looper and handleMessage runs where views and startActivity may be used.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
             switch (msg.what){
                 case 4:
                     if (alpay2 == null) {
                         break;
                     }
                     if (alpay2.getResponse().getStatus() == 200) {
                         HashMap<String, Object> detail = (HashMap<String, Object>) alpay2.getDetail();
                         // The preorder detail is a map whose "payString" entry is the order
                         // string handed to the Alipay SDK.
                         alpay2_param = (Map<String, String>) alpay2.getDetail();
                         Runnable payRunnable = new Runnable() {

                             @Override
                             public void run() {
                                 try {
                                 PayTask alipay = new PayTask(PaymentActivity.this);
                                 // payV2 blocks until the user leaves the Alipay flow and then
                                 // returns the result map, which is why it runs on payThread
                                 // rather than in the handler. The true flag asks the SDK to show
                                 // its loading indicator.
                                 Map<String, String> result = alipay.payV2(String.valueOf(alpay2_param.get("payString")), true);
                                 Message msg = new Message();
                                 msg.what = SDK_PAY_FLAG;
                                 msg.obj = result;
                                 handler.sendMessage(msg); } catch (Exception e) {
                                     e.printStackTrace();
                                 }

                             }
                         };

                             // 必须异步调用
                             Thread payThread = new Thread(payRunnable);
                             payThread.start();
                     }else {
                         OtherTools.ShowToast(context, alpay2.getResponse().getMessage());
                         // A status other than 200 shows the server's message and starts no
                         // payment.
                         return;
                     }
                 break;
                 case SDK_PAY_FLAG:
                     Gson gson = new Gson();
                     // The SDK's result map is turned into JSON and parsed again so Gson fills
                     // PayResult by key; for example, a map with resultStatus "9000" gives
                     // getResultStatus() equal to "9000".
                     PayResult pay = gson.fromJson(gson.toJson(msg.obj), PayResult.class);

                     String resultInfo = pay.getResult();// 同步返回需要验证的信息
                     String resultStatus = pay.getResultStatus();
                     // 判断resultStatus 为9000则代表支付成功
                     if (TextUtils.equals(resultStatus, "9000")) {
                         // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                         Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                         // This activity stays open underneath, and FulfillActivity receives the
                         // same six extras this screen was started with.
                         Intent intent = new Intent(context, FulfillActivity.class);
                         intent.putExtra("counselorId",counselorId);
                         intent.putExtra("reservationId",reservationId);
                         intent.putExtra("advisory",advisory);
                         intent.putExtra("money",money);
                         intent.putExtra("type",type);
                         intent.putExtra("zixun",zixun);
                         startActivity(intent);
                     } else {
                         // 其他值均视为支付失败
                         Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                     }
                     break;
                 case 2:

                     // Reply from complete(): status 200 opens FulfillActivity with the same
                     // extras, and any other status shows the server's message.
                     if (update.getResponse().getStatus()==200){
                         Intent intent = new Intent(context,FulfillActivity.class);
                         intent.putExtra("counselorId",counselorId);
                         intent.putExtra("reservationId",reservationId);
                         intent.putExtra("advisory",advisory);
                         intent.putExtra("money",money);
                         intent.putExtra("type",type);
                         intent.putExtra("zixun",zixun);
                         startActivity(intent);
                     }else{
                         OtherTools.ShowToast(context,update.getResponse().getMessage());
                     }
                     break;
                 case 3:
                     if (response == null) {
                         break;
                     }
                     if (response.getResponse().getStatus()==200){
                         Map<String,Object>detail= (HashMap<String, Object>) response.getDetail();
                         // The WeChat preorder detail holds a "param" map with appid, sign,
                         // partnerid, noncestr, prepayid and timestamp, each copied into the
                         // PayReq.
                         param= (Map<String, String>) detail.get("param");
                         req.appId = param.get("appid");
                         req.sign = param.get("sign");
                         req.partnerId = param.get("partnerid");
                         req.nonceStr = param.get("noncestr");
                         req.prepayId = param.get("prepayid");
                         // Fixed package value that the WeChat SDK expects for app payments.
                         req.packageValue = "Sign=WXPay";
                         req.timeStamp = String.valueOf(param.get("timestamp"));
                         // sendReq only hands the request to the WeChat app and returns. The
                         // result arrives later in WXPayEntryActivity, so the order context is
                         // copied into its static fields here, and name is cleared so no value
                         // from an earlier flow remains.
                         msgApi.sendReq(req);
                         WXPayEntryActivity.counselorId=counselorId;
                         WXPayEntryActivity.reservationId=reservationId;
                         WXPayEntryActivity.advisory=advisory;
                         WXPayEntryActivity.money=money;
                         WXPayEntryActivity.type=type;
                         WXPayEntryActivity.zixun=zixun;
                         WXPayEntryActivity.name=null;
                     }else {
                         OtherTools.ShowToast(context, response.getResponse().getMessage());
                     }
             }
        }
    };

    /**
     * Reports the payment as done by posting reservationId and the mtime from setData, which is
     * still null if setData has not finished. The reply goes into update and code 2 is posted; on
     * an IOException nothing is posted, so case 2 does not run for that attempt.
     */
    private void complete() {
        new Thread() {
            @Override
            public void run() {
                TblReservationModel model = new TblReservationModel();
                model.setMtime(mtime);
                model.setReservationId(reservationId);
                RestAdapter restadapter = new RestAdapter();
                try {
                    update = restadapter.postForClass("page/pay/done",model, UpdateResponse.class);
                    if (update.getResponse().getStatus() == 200) {
                    }
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                // setResult only returns this Intent to the caller's onActivityResult and does not
                // start the named class. Result code 3 is returned when type is "正在预约", and 4
                // otherwise.
                if (type!=null&&type.toString().equals("正在预约")) {
                    Intent intent = new Intent(context, ReservationActivity.class);
                    this.setResult(3, intent);
                    finish();
                }else{
                    Intent intent = new Intent(context, FaceActivity.class);
                    this.setResult(4, intent);
                    finish();
                }
                break;

            // The two rows toggle the selection marks so that exactly one is visible, and they set
            // payment to the matching literal.
            case R.id.payment_rl_zhifu:
                payment = "支付宝";
                payment_select_zhifu.setVisibility(View.VISIBLE);
                payment_select_weixin.setVisibility(View.GONE);

                break;
            case R.id.payment_rl_weixin:
                payment = "微信";
                payment_select_weixin.setVisibility(View.VISIBLE);
                payment_select_zhifu.setVisibility(View.GONE);

                break;
            case R.id.payment_button://立即支付
                if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected() ) {
                    OtherTools.ShowToast(context,"无网络!");
                    } else {
                // Only the two literal values start a payment.
                if (payment != null && payment.equals("微信")) {
                    weixin();
                } else if (payment != null && payment.equals("支付宝")) {
                    alipay();
                }
                }

                break;
        }
    }

    /**
     * Requests the WeChat preorder for reservationId on a worker thread into response and always
     * posts code 3. Handler case 3 builds and sends the PayReq when the status is 200, and does
     * nothing when response is null.
     */
    private void weixin() {
        new Thread(new Runnable() { @Override
        public void run() {
            try {
                RestAdapter restAdapter = new RestAdapter();
                response= restAdapter.getForClass("page/pay/weixin/preorder/reservations/{reservationId}/get", DetailResponse.class , reservationId);
                if (response.getResponse().getStatus()!=200){
                    OtherTools.ShowToast(context,response.getResponse().getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                OtherTools.ShowToast(context,"当前无法支付");
            }
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
        }).start();
    }

    /**
     * Formats a date as year-month-day with no time part. A new SimpleDateFormat is created on
     * each call because that class is not thread-safe to share.
     */
    private static String format4(Date date) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        return s.format(date);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key, on its first press only (repeat count 0), returns the same result
        // codes as the on-screen back button. The event is then passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (type!=null&&type.toString().equals("正在预约")) {
                Intent intent = new Intent(context, ReservationActivity.class);
                this.setResult(3, intent);
                finish();
            }else{
                Intent intent = new Intent(context, FaceActivity.class);
                this.setResult(4, intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }



}
