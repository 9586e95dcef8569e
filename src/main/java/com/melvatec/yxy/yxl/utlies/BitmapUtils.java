package com.melvatec.yxy.yxl.utlies;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * 读取 sdcard 上的本地图片（如欢迎页图片）。
 */
public class BitmapUtils {
    // 本地图片目录，以分隔符结尾
    public static String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yxl/";

    /**
     * 文件不存在或无法解码时返回 null
     */
    public static Bitmap getLoacalBitmap(String path) {
        if (!new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
