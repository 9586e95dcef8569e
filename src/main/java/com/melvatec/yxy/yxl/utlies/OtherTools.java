package com.melvatec.yxy.yxl.utlies;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melvatec.yxy.yxl.activity.LoginActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 通用小工具：吐司提示和确认对话框。
 */
public class OtherTools {

    /**
     * 有的界面在请求服务器的子线程里提示，这时转到主线程再显示
     */
    public static void ShowToast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 两个按钮的确认对话框，取消只关闭对话框。确认时：
     * 传了 handler 的界面等的是按 tag 区分的消息（见 confirmWhat），msg.obj 为 tag；
     * 没传 handler 时，tag 为 null 拨打 message 里的号码，"注销"+"确定" 退出登录，
     * 其余 tag 打开登录页并把 tag 作为 "type" 传给 LoginActivity。
     * 必须在主线程调用（界面的 Handler 里调用即可）。
     */
    public static void showDialog(final Context context, String title, final String message,
                                  final Handler handler, String cancelText, final String confirmText,
                                  final String tag) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int what = confirmWhat(tag);
                        if (handler != null && what != 0) {
                            handler.sendMessage(handler.obtainMessage(what, tag));
                        } else if (tag == null) {
                            // 拨打客服热线：ACTION_DIAL 只打开拨号盘，不需要 CALL_PHONE 权限
                            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + message)));
                        } else {
                            if ("注销".equals(tag) && "确定".equals(confirmText)) {
                                logout(context);
                            }
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("type", tag);
                            context.startActivity(intent);
                        }
                    }
                })
                .show();
    }

    // 各界面 Handler 里等待确认的消息编号
    private static int confirmWhat(String tag) {
        if ("取消预约".equals(tag) || "专家详情".equals(tag)) {
            return 1;
        } else if ("进入预约".equals(tag) || "趣味测试".equals(tag) || "企业解绑".equals(tag)) {
            return 3;
        } else if ("分享".equals(tag) || "专业测试".equals(tag)) {
            return 4;
        } else if ("我的消息".equals(tag) || "确认预约1".equals(tag) || "确认预约2".equals(tag)) {
            return 7;
        }
        return 0;
    }

    // 退出登录：清掉登录时存下的用户和企业信息，停止推送（登录时会 resumePush）
    private static void logout(Context context) {
        GMZSharedPreference.setUserId(null, context);
        GMZSharedPreference.setOrganizationId(null, context);
        GMZSharedPreference.setId(null, context);
        GMZSharedPreference.setOrganizationName(null, context);
        GMZSharedPreference.setServiceIntroduce(null, context);
        GMZSharedPreference.setImage(null, context);
        GMZSharedPreference.clearShared(context);
        JPushInterface.stopPush(context.getApplicationContext());
    }
}
