package com.melvatec.yxy.yxl.utlies;

import com.melvatec.yxy.yxl.YxlApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局图片加载器。界面常在字段初始化时（onCreate 之前）取用，
 * 所以第一次取用时用 YxlApplication 的 Context 初始化。
 */
public class ImageLoaderManager {

    public static synchronized ImageLoader getInstance() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(YxlApplication.getInstance())
                    .defaultDisplayImageOptions(options)
                    .build();
            imageLoader.init(config);
        }
        return imageLoader;
    }
}
