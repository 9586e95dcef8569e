package com.melvatec.yxy.yxl.utlies;

import android.content.Context;

/**
 * 把服务器返回的错误码转成提示；不认识的码直接显示服务器给的内容。
 */
public class ErrorCodeUtils {

    public static void showToast(Context context, String errorCode) {
        String msg;
        if (errorCode == null || errorCode.trim().equals("")) {
            msg = "请检查网络";
        } else if (errorCode.equals("400")) {
            msg = "请求参数错误";
        } else if (errorCode.equals("401")) {
            msg = "登录已失效，请重新登录";
        } else if (errorCode.equals("404")) {
            msg = "请求的内容不存在";
        } else if (errorCode.equals("500")) {
            msg = "服务器异常，请稍后再试";
        } else {
            msg = errorCode;
        }
        OtherTools.ShowToast(context, msg);
    }
}
