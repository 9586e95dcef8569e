/*
 * Runs the checkout screen for one profession purchase: the user picks Alipay or WeChat Pay, and a
 * background thread asks the server for a preorder. The background threads store their responses
 * in fields and post numbered messages to the handler, which reads those fields on the UI thread.
 * Code 3 fills and sends a WeChat pay request, and code 4 starts the Alipay SDK on another thread.
 * That thread reports back with code 5, which shows the outcome and, on success, opens
 * PurchaseActivity. The identifiers arrive as intent extras in onCreate and are passed on to the
 * next screen.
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
import java.util.Iterator;
import java.util.Map;

public class Payment2Activity extends Activity implements View.OnClickListener {
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI msgApi;
    private ImageView payment_image_zhifu, payment_select_zhifu, payment_image_weixin, payment_select_weixin, back;
    private TextView payment_tv, payment_tv_zhifu, payment_tv_weixin, title_name, payment_tv_money;
    private Button payment_button;
    private RelativeLayout payment_rl_zhifu, payment_rl_weixin;
    /**
     * Set to this in onCreate; used for toasts and for building intents inside the handler and the
     * anonymous runnables.
     */
    Payment2Activity context;
    /**
     * Background threads write these: response holds the WeChat preorder reply and alpay2 the
     * Alipay one. The handler reads them only after the matching message arrives.
     */
    DetailResponse response, alpay2;
    Date mtime;
    public String name;
    String money;
    /**
     * Starts on the Alipay value, matching onCreate making the Alipay selection mark visible;
     * onClick switches it between the two labels.
     */
    String payment = "支付宝";
    private String price, professionExaminationId,userProfessionId,reservationId,counselorId;
    /**
     * The WeChat signing parameters taken from the preorder detail in handler case 3.
     */
    Map<String, String> param;
    Map<String, String> alpay2_param;
    UpdateResponse update;
    /**
     * Created once in onCreate and refilled on each WeChat attempt.
     */
    private PayReq req;
    /**
     * Must equal the case label 5 in handleMessage, since the Alipay thread posts its result with
     * this code.
     */
    private static final int SDK_PAY_FLAG = 5;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread even though every message is posted from a worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // response stays null if the first preorder request threw before assignment.
                    // In that case nothing is sent to WeChat.
                    if (response == null) {
                        break;
                    }
                    if (response.getResponse().getStatus() == 200) {
                        // The detail is expected to be a map whose "param" entry is itself a map
                        // holding appid, sign, partnerid, noncestr, prepayid and timestamp.
                        Map<String, Object> map = (HashMap<String, Object>) response.getDetail();
                        param = (Map<String, String>) map.get("param");
                        req.appId = param.get("appid");
                        req.sign = param.get("sign");
                        req.partnerId = param.get("partnerid");
                        req.nonceStr = param.get("noncestr");
                        req.prepayId = param.get("prepayid");
                        req.packageValue = "Sign=WXPay";
                        // The map cast is unchecked, so String.valueOf turns whatever object the
                        // parser stored for the timestamp into text.
                        req.timeStamp = String.valueOf(param.get("timestamp"));
                        msgApi.sendReq(req);
                        // Copies the record identifiers into static fields of WXPayEntryActivity
                        // right after the request is sent.
                        WXPayEntryActivity.name=name;
                        WXPayEntryActivity.userProfessionId=userProfessionId;
                        WXPayEntryActivity.professionExaminationId=professionExaminationId;
                    } else {
                        OtherTools.ShowToast(context, response.getResponse().getMessage());
                    }
                    break;
                case 5:
                    @SuppressWarnings("unchecked")
                    Gson gson = new Gson();
                    // msg.obj is the Map returned by payV2. Serialising it back to JSON and
                    // parsing it as PayResult maps the SDK's keys onto PayResult's fields.
                    PayResult payResult = gson.fromJson(gson.toJson(msg.obj), PayResult.class);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        // Forwards the same three extras this screen received, so the next screen
                        // knows which profession was bought.
                        Intent intent = new Intent(context, PurchaseActivity.class);
                        intent.putExtra("professionExaminationId", professionExaminationId);
                        intent.putExtra("userProfessionId", userProfessionId);
                        intent.putExtra("name", name);
                        startActivity(intent);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 4://跳转支付宝
                    // Same guard as case 3: the request thread posts code 4 even when the request
                    // threw.
                    if (alpay2 == null) {
                        break;
                    }
                    switch (alpay2.getResponse().getStatus()) {
                        case 200:
                            HashMap<String, String> map = (HashMap<String, String>) alpay2.getDetail();
                             // Stored in a field so the anonymous Runnable below can read its
                             // "payString" entry.
                             alpay2_param  =  (Map<String, String>) alpay2.getDetail();
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        PayTask alipay = new PayTask(Payment2Activity.this);
                                        // payV2 blocks until the user finishes or leaves the
                                        // Alipay flow and then returns the result map. The true
                                        // flag asks the SDK to show its loading indicator.
                                        Map<String, String> result = alipay.payV2(String.valueOf(alpay2_param.get("payString")), true);

                                        // Posting the result back as SDK_PAY_FLAG moves its
                                        // handling onto the UI thread in case 5.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    } catch (Exception e) {
                                        // If the SDK call throws, no message is posted, so the
                                        // user sees neither a success nor a failure toast.
                                        e.printStackTrace();
                                    }
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                            break;
                        default:
                            OtherTools.ShowToast(context, alpay2.getResponse().getMessage());
                            break;
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        context = this;
        Intent i = getIntent();
        // The amount is shown exactly as received in the extra; this class never parses it.
        money = i.getStringExtra("money");
        professionExaminationId=i.getStringExtra("professionExaminationId");
        userProfessionId = i.getStringExtra("userProfessionId");
        name=i.getStringExtra("name");
        reservationId=i.getStringExtra("reservationId");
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
        // Pre-selects Alipay to match the initial value of payment.
        payment_select_zhifu.setVisibility(View.VISIBLE);
        payment_rl_weixin = (RelativeLayout) findViewById(R.id.payment_rl_weixin);
        payment_rl_weixin.setOnClickListener(this);
        payment_image_weixin = (ImageView) findViewById(R.id.payment_image_weixin);
        payment_tv_weixin = (TextView) findViewById(R.id.payment_tv_weixin);
        payment_select_weixin = (ImageView) findViewById(R.id.payment_select_weixin);
        payment_button = (Button) findViewById(R.id.payment_button);
        payment_button.setOnClickListener(this);
        // The WeChat API object is created and registered once here and reused by every later
        // sendReq call.
        req = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Both networks count as down when their info is null or not connected. The early return
        // skips only the rest of onCreate; the listeners are already attached, so payment_button
        // re-checks the network itself.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            OtherTools.ShowToast(context, "请打开网络！");
            return;
        }
        if (payment != null && payment.equals("支付宝")) {
        }
    }

    private void alipay(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetches the Alipay preorder for userProfessionId, which fills the
                    // {userProfessionId} path variable.
                    RestAdapter restAdapter = new RestAdapter();
                    alpay2=restAdapter.getForClass("page/pay/alipay/preorder/profession/{userProfessionId}/get",DetailResponse.class,userProfessionId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    OtherTools.ShowToast(context, "当前无法支付");
                }
                // Code 4 is posted even after an exception. The handler then sees alpay2 as null,
                // or as whatever an earlier call stored.
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        }) {}.start();
    }

    private void complete() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Builds the completion record from mtime and reservationId and posts it to the
                // pay-done endpoint.
                TblReservationModel model = new TblReservationModel();
                model.setMtime(mtime);
                model.setReservationId(reservationId);
                RestAdapter restadapter = new RestAdapter();
                try {
                    update = restadapter.postForClass("page/pay/done", model, UpdateResponse.class);
                    if (update.getResponse().getStatus() == 200) {
                    }
                    // Message 2 is posted only when postForClass returns without an IOException.
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (IOException e) {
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
            case R.id.payment_rl_zhifu:
                // Each row sets payment and shows its own selection mark while hiding the other,
                // so exactly one mark is visible after a tap.
                payment = "支付宝";
                payment_select_zhifu.setVisibility(View.VISIBLE);
                payment_select_weixin.setVisibility(View.GONE);
                break;
            case R.id.payment_rl_weixin:
                payment = "微信";
                payment_select_weixin.setVisibility(View.VISIBLE);
                payment_select_zhifu.setVisibility(View.GONE);
                break;
            case R.id.payment_button:
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Same connectivity test as onCreate, repeated because the network may have
                // changed since the screen opened.
                if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                    OtherTools.ShowToast(context, "无网络!");
                    return;
                }
                // Dispatches on the selected label. Each branch starts a worker thread, and the
                // handler takes over when the reply arrives.
                if (payment != null && payment.equals("微信")) {
                    weixin();
                } else if (payment != null && payment.equals("支付宝")) {
                    alipay();
                }
                break;
        }
    }

    /**
     * Joins entries as key, an apostrophe, then value, with "^" between entries. For example,
     * {a=1, b=null} gives "a'1^b'", because a null value becomes empty text. The output order
     * follows the map's iteration order.
     */
    public static String transMapToString(Map map) {
        java.util.Map.Entry entry;
        StringBuffer sb = new StringBuffer();
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            entry = (java.util.Map.Entry) iterator.next();
            sb.append(entry.getKey().toString()).append("'").append(null == entry.getValue() ? "" :
                    entry.getValue().toString()).append(iterator.hasNext() ? "^" : "");
        }
        return sb.toString();
    }

    private void weixin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RestAdapter restAdapter = new RestAdapter();
                    // Same request pattern as alipay(), against the WeChat preorder endpoint. A
                    // non-200 status is toasted here, and handler case 3 toasts it again when it
                    // checks the status.
                    response = restAdapter.getForClass("page/pay/weixin/preorder/profession/{userProfessionId}/get", DetailResponse.class, userProfessionId);
                    if (response.getResponse().getStatus() != 200) {
                        OtherTools.ShowToast(context, response.getResponse().getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    OtherTools.ShowToast(context, "当前无法支付");
                }
                // Code 3 is posted whether or not the request succeeded, so case 3 must handle a
                // null or failed response.
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Formats as a four-digit year, then two-digit month and day, joined by hyphens. A new
     * formatter is built on each call because SimpleDateFormat instances are not thread-safe.
     */
    private static String format4(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press finishes the activity. The event is still passed
        // to super, which runs its own back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
