/*
 * Receives WeChat SDK results in a full-screen activity. In a login result with ERR_OK, setData
 * posts the code with the push registration id on a worker thread and stores the LoginResponse. It
 * then signals handler, which on the main thread routes the user to binding, profile completion or
 * the home screen. Share results only show a toast. The activity calls finish() right after each
 * result, so the navigation runs after it has started closing.
 */
package com.melvatec.yxy.yxl.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melvatec.yxy.yxl.activity.BanddingActivity;
import com.melvatec.yxy.yxl.activity.HomeActiviy;
import com.melvatec.yxy.yxl.activity.PerfectActivity;
import com.melvatec.yxy.yxl.adapter.RestAdapter;
import com.melvatec.yxy.yxl.utlies.GMZSharedPreference;
import com.brarenor.project.yxy.api.model.AccountValidateWeChatModel;
import com.brarenor.project.yxy.api.response.LoginResponse;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;
    /**
     * Compared against the response type to tell a login result from a share result.
     */
    public int WX_LOGIN = 1; //微信登录
    private WXEntryActivity context;
    /**
     * Written by the worker thread in setData and read by handler after the message arrives. It
     * keeps its old value when a request fails.
     */
    LoginResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        context = this;
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);       //全屏
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        // handleIntent parses the intent that launched this activity and calls onReq or onResp on
        // this activity.
        iwxapi= WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        iwxapi.handleIntent(getIntent(), this);
        Log.i("weixin", "ERR_OK"+iwxapi.toString());
    }
    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("weixin", "ERR_OK"+"..............");

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == WX_LOGIN) {
            //微信登录回调
            SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
            // Denied and cancelled logins do nothing here and fall through to finish().
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:      //拒绝授权
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:      //用户取消
                    break;
                case BaseResp.ErrCode.ERR_OK:               //验证成功并获取授权
                    // String.valueOf turns a null code into the text "null" instead of throwing.
                    String code=String.valueOf(resp.code);
                    Log.i("weixin", "ERR_OK"+code);
                    setData(code);
                    break;
            }
        } else {
            //微信分享回调
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:      //拒绝授权
                    Toast.makeText(this, "分享拒绝", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:      //用户取消
                    Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:               //验证成功并获取授权
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        // Runs for every response type, including right after the login thread has started.
        finish();
    }
    private void setData(final String code) {
        // The request runs off the main thread because network calls are not allowed on it.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    AccountValidateWeChatModel accountValidateWechatModel = new AccountValidateWeChatModel();
                    // The push registration id is sent as the device identification together with
                    // the WeChat code.
                    String capabilityIdentification = JPushInterface.getRegistrationID(WXEntryActivity.this);
                    accountValidateWechatModel.setOauthCode(code);
                    accountValidateWechatModel.setDeviceIdentification(capabilityIdentification);
                    accountValidateWechatModel.setVersionCode("1.0.5");
                    RestAdapter restadapter = new RestAdapter();
                    response = restadapter.postForClass("/account/validate/wechat/{clientType}", accountValidateWechatModel, LoginResponse.class, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("sdfds","失败.........");
                }
                // The message is sent after success and after failure alike, so handler always
                // gets what == 1.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        thread.start();
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    /**
                     * 登录判断
                     * status 200 登录正常
                     */
                    if (response != null && response.getResponse().getStatus() == 200) {
                        GMZSharedPreference.setIsOpen(true, context);
                        JPushInterface.resumePush(getApplicationContext());
                        Log.e("sdfds",response.getResponse().getMessage());
                        /**
                         * 手机号码为空则跳转绑定手机号码
                         */
                        if (response.getMobilePhone() == null || response.getMobilePhone().equals("")) {
                            Intent intent = new Intent(WXEntryActivity.this, BanddingActivity.class);
                            intent.putExtra("image", response.getIcoImage());
                            intent.putExtra("userid", response.getUserId());
                            intent.putExtra("sexid", response.getUserSex());
                            intent.putExtra("nickname", response.getUserNickname());
                            startActivity(intent);
                        } else {
                            /**
                             * 判断是否需要完善资料
                             * 0无需完善，否则进入完善资料
                             */
                            if ("0".equals(response.getIsNeedImprove())) {
                                GMZSharedPreference.setUserId(response.getUserId(), WXEntryActivity.this);
                                Intent intent = new Intent(WXEntryActivity.this, HomeActiviy.class);
                                intent.putExtra("image", response.getIcoImage());
                                intent.putExtra("userid", response.getUserId());
                                intent.putExtra("sexid", response.getUserSex());
                                intent.putExtra("nickname", response.getUserNickname());
                                // CLEAR_TOP removes activities stacked above an existing home
                                // screen, so going back does not return to the login flow.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                GMZSharedPreference.setUserId(response.getUserId(), WXEntryActivity.this);
                                Intent intent = new Intent(WXEntryActivity.this, PerfectActivity.class);
                                intent.putExtra("image", response.getIcoImage());
                                intent.putExtra("userid", response.getUserId());
                                intent.putExtra("sexid", response.getUserSex());
                                intent.putExtra("nickname", response.getUserNickname());
                                startActivity(intent);
                            }
                        }
                    }break;
                default:
                    break;
            }
        }
    };
}
