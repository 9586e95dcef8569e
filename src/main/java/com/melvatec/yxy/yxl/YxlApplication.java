/*
 * Keeps the running application in a static field and creates and registers one WeChat API object
 * at start-up, both handed out by static getters.
 */
package com.melvatec.yxy.yxl;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口：保存全局 Context（ImageLoaderManager 据此初始化图片加载器），
 * 并向微信注册应用，供 WxShareAndLoginUtils 登录和分享使用。
 */
public class YxlApplication extends Application {
    // 与 PaymentActivity、WXEntryActivity 等处使用的 AppID 一致
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static YxlApplication instance;
    private static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so getInstance returns this
        // object in every activity.
        instance = this;
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public static YxlApplication getInstance() {
        return instance;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }
}
