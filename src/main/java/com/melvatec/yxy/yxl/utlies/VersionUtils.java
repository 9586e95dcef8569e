package com.melvatec.yxy.yxl.utlies;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

/**
 * 版本号工具，版本名格式为 主.次.修订（如 1.0.6）。
 */
public class VersionUtils {

    /**
     * 当前应用的 versionName，取不到时返回 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 服务器版本比当前版本新时发送 what=6（界面据此弹出更新对话框）
     */
    public static void isDownload(Context context, Handler handler, String serverVersion) {
        String[] server = serverVersion.split("\\.");
        String[] app = getAppVersionName(context).split("\\.");
        // 按主、次、修订号依次比较
        for (int i = 0; i < 3; i++) {
            int s = Integer.parseInt(server[i].trim());
            int a = Integer.parseInt(app[i].trim());
            if (s != a) {
                if (s > a) {
                    handler.sendEmptyMessage(6);
                }
                return;
            }
        }
    }
}
