/*
 * Lets the signed-in user replace their phone number in two network steps: first a code request
 * for the new number, then a change request that carries that code. Each request runs on its own
 * worker thread and passes its result to the shared handler field, which reads the response from
 * response2 or response, so each field must be set before its message is sent. Text watchers on
 * the new-number and code fields switch the code button and the finish button between active and
 * greyed looks as the user types. A sent code starts a 60-second countdown on the code button, and
 * a successful change returns the new number to the caller and closes the screen.
 */
package com.melvatec.yxy.yxl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatec.yxy.yxl.R;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.ErrorCodeUtils;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.melvatec.yxy.yxl.utlies.OtherTools;
import com.brarenor.project.yxy.api.model.AccountValidateSmsModel;
import com.brarenor.project.yxy.api.response.UpdateResponse;
import com.brarenor.project.yxy.api.response.VerificationCodeResponse;

import java.io.IOException;

public class ChangeActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private TextView title_name;
    /**
     * Holds this activity so the inner classes can pass it as the Context and as the click
     * listener.
     */
    ChangeActivity context;
    private RelativeLayout forcephone,new_phone,code_rl;
    private EditText edit_ForcePhone,edit_new_phone,edit_code;
    private Button Verify_code,bangding;
    String cookieid="";
    String userid="";
    private String userId;
    /**
     * Static, so every instance shares it and it outlives this screen; it is set true only when
     * the server accepts a code request.
     */
    public static boolean code_sent=false;
    /**
     * Filled by the code-request thread before it sends what=1; handler case 1 reads it on the
     * main thread.
     */
    UpdateResponse response2;
    String phone;//上一个页面传过来的值
    VerificationCodeResponse response;//更换服务器响应内容的返回，成功或者失败
    private String newphone;//最新换成的电话
    private MyCount mc;//验证按钮上面的xx秒的功能
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        context =this;
        back = (ImageView) findViewById(R.id.back);
        // The current number from the previous screen; it is shown in the first field and sent as
        // the old number in setData.
        phone = getIntent().getStringExtra("phone");
        back.setOnClickListener(this);
        // Read once here and sent with both the code request and the change request.
        userId = GMZSharedPreference.getUserId(context);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("更换手机号");

        forcephone = (RelativeLayout) findViewById(R.id.change_ForcePhone);
        edit_ForcePhone = (EditText) findViewById(R.id.change_edit_ForcePhone);
        edit_ForcePhone.setText(phone);


        new_phone = (RelativeLayout) findViewById(R.id.change_new_phone);
        edit_new_phone = (EditText) findViewById(R.id.change_edit_new_phone);
        edit_new_phone.setOnClickListener(null);
        code_rl = (RelativeLayout) findViewById(R.id.chage_rl_code);
        edit_code = (EditText) findViewById(R.id.chage_edit_code);
        // onClick has no case for this field's id, so a tap on it falls through the switch and
        // does nothing.
        edit_code.setOnClickListener(this);
        Verify_code = (Button) findViewById(R.id.chage_Verify_code);
        // The code button starts with no listener; the new-number watcher attaches one on the
        // first edit and from then on decides whether it can be clicked.
        Verify_code.setOnClickListener(null);//获取验证码监听
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_WIFI);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(connectivityManager.TYPE_MOBILE);
        // getNetworkInfo returns null for the mobile type on devices without it, which counts as
        // not connected. With no network the user is told so; the watchers below are attached all
        // the same, so the screen works once the network is on.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            OtherTools.ShowToast(context,"请打开网络！");
        }
            bangding = (Button) findViewById(R.id.chage_bt);
            // The finish button follows the same pattern as the code button, with the code field's
            // watcher attaching its listener on the first edit.
            bangding.setOnClickListener(null);//完成按钮监听
            edit_code.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {//当edittext的内容发生变化时，调用此方法
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {//当edittext内的文本变化时，调用此方法
                    // Here count is the number of characters about to be replaced, not the field's
                    // length; afterTextChanged runs next on the finished text and sets the final
                    // state.
                    if (count >= 4) {
                        bangding.setBackgroundResource(R.mipmap.login_button_true);
                        // setOnClickListener makes a view clickable, so setClickable must come
                        // after it in each branch for the false case to hold.
                        bangding.setOnClickListener(context);
                        bangding.setClickable(true);
                    } else {
                        bangding.setBackgroundResource(R.mipmap.login_button1);
                        bangding.setOnClickListener(context);
                        bangding.setClickable(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {//当edittext的内容发生变化时，调用此方法
                    // Four characters after trimming enable the finish button, so " 1234" counts
                    // as 4, while "123" leaves it greyed and unclickable.
                    if (s.toString().trim().length() >= 4) {
                        bangding.setBackgroundResource(R.mipmap.login_button_true);
                        bangding.setOnClickListener(context);
                        bangding.setClickable(true);
                    } else {
                        bangding.setBackgroundResource(R.mipmap.login_button1);
                        bangding.setOnClickListener(context);
                        bangding.setClickable(false);
                    }
                }
            });

            //验证获取按钮状态
            edit_new_phone.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {//当edittext的内容发生变化时，调用此方法
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {//当edittext内的文本变化时，调用此方法
                    if (count >= 11) {
                        Verify_code.setBackgroundResource(R.mipmap.login_button_true);
                        Verify_code.setOnClickListener(context);
                        Verify_code.setClickable(true);
                    } else {
                        Verify_code.setBackgroundResource(R.mipmap.login_button1);
                        Verify_code.setOnClickListener(context);
                        Verify_code.setClickable(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {//当edittext的内容发生变化时，调用此方法
                    // An 11-character trimmed number such as 13800000000 activates the code
                    // button; 10 characters or fewer greys it out again.
                    if (s.toString().trim().length() >= 11) {
                        Verify_code.setBackgroundResource(R.mipmap.login_button_true);
                        Verify_code.setOnClickListener(context);
                        Verify_code.setClickable(true);
                    } else {
                        Verify_code.setBackgroundResource(R.mipmap.login_button1);
                        Verify_code.setOnClickListener(context);
                        Verify_code.setClickable(false);
                    }
                }
            });

        // Reads the field only once, at creation; the click handler and the request threads read
        // edit_new_phone again rather than this value.
        newphone = edit_new_phone.getText().toString().trim();

        }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                 break;
            case R.id.chage_Verify_code://发送验证码
            // The request runs off the main thread. Results are handed to handler as what=1. An
            // IOException is only logged, so the user sees no message and the countdown does not
            // start. A refused request shows the server's message and starts no countdown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AccountValidateSmsModel model = new AccountValidateSmsModel();
                    // The untrimmed field text is sent here, unlike setData, which trims it.
                    model.setMobilePhone(edit_new_phone.getText().toString());//手机号
                    model.setUserId(userId);//userid
                    RestAdapter restAdapter = new RestAdapter();
                    try {
                        // Only a completed request reaches the handler; its status is checked
                        // there on the main thread.
                        response2 = restAdapter.postForClass("/account/verification/code/generate", model, UpdateResponse.class);
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            break;
            case R.id.chage_bt://完成按钮
                // The checks run in order, so a short number is reported before a short code; an
                // 11-digit number with a 4-character code reaches setData.
                if (edit_new_phone.getText().toString().trim()!=null&&edit_new_phone.getText().toString().trim().length()>=11){
                  if (edit_code.getText().toString().trim()!=null&&edit_code.getText().toString().trim().length()>=4){
                      setData();
                  }else {
                      OtherTools.ShowToast(context,"请您输入验证码");
                  }
                }else{
                    OtherTools.ShowToast(context,"请您输入手机号");
                }
                break;
        }
    }
    //修改手机号的访问接口
    private void setData() {
        // Sends the new number, the old number from the intent, the user id and the trimmed code
        // together; any exception is only logged, so no message reaches the handler and the screen
        // stays as it is.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountValidateSmsModel model = new AccountValidateSmsModel();//创建访问数据传输对象
                model.setMobilePhone(edit_new_phone.getText().toString().trim());//新手机号码
                model.setOldMobilePhone(phone);  //旧手机号
                model.setUserId(userId);//userid
                model.setVerificationCode(edit_code.getText().toString().trim());//验证码
                RestAdapter restAdapter = new RestAdapter();//创建访问对象
                try {
                    response = restAdapter.postForClass("account/mobile/change",model, VerificationCodeResponse.class);//获取响应信息
                    Message message = new Message();//handler识别
                    message.what = 3;
                    handler.sendMessage(message);//回传数据

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //获取验证码的回调
    Handler handler = new Handler() {
        // Runs on the main thread, where the view updates must happen. what=1 answers the code
        // request, 2 is an error code to show, and 3 is the change result.
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    if (response2.getResponse().getStatus() != 200) {
                        OtherTools.ShowToast(context, response2.getResponse().getMessage());
                        break;
                    }
                    OtherTools.ShowToast(context,"验证码已发送");
                    // 60000 ms in 1000 ms steps gives about sixty ticks, and each tick relabels
                    // the button with the whole seconds left.
                    mc = new MyCount(60000,1000);
                    mc.start();
                    // Blocks new requests until onFinish makes the button clickable again.
                    Verify_code.setClickable(false);
                    cookieid = (String)msg.obj;
                    code_sent = true;
                    break;
                case 2:
                    // Case 2 expects an error-code string in msg.obj and lets ErrorCodeUtils show
                    // the message for it.
                    String errorCode = (String)msg.obj;
                    ErrorCodeUtils.showToast(context,errorCode);
                    break;
                case 3:
                    // Only status 200 closes the screen; any other status shows the server's
                    // message and keeps what the user entered for another try.
                    if (response.getResponse().getStatus() == 200) {
                        OtherTools.ShowToast(context, "修改完成");
                        Intent intent = new Intent(context,PersonalActivity.class);
                        intent.putExtra("phone",edit_new_phone.getText().toString().trim());
                        // setResult returns the intent to the activity that started this one for a
                        // result, with result code 1 and the new trimmed number under "phone"; the
                        // class named in the intent is not started here.
                        setResult(1,intent);
                        finish();
                    }else{
                        OtherTools.ShowToast(context, response.getResponse().getMessage());
                    }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Created in handler case 1 on the main thread, so its callbacks can change the button
     * directly.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the 60 seconds run out, the button gets the retry label and can be clicked
            // again.
            Verify_code.setText("重新获取");
            Verify_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 42500 ms left shows "42 秒".
            Verify_code.setText(millisUntilFinished / 1000 + " 秒");
        }
    }
}
