/*
 * Gathers fixed id strings for article modules and offers two methods that group some of those ids
 * into lists. Both methods build a fresh ArrayList on every call, so a caller may add or remove
 * entries without affecting any other caller. The two lists share four ids but in a different
 * order, and neither includes RELAX, FIX_ARTICLE or the modules marked 1:1.
 */
package com.brarenor.project.yxy.api.constants.article;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章模块常量定义
 *
 */
public class Module {
    /**
     * 心理日报
     */
    public static final String PSYCHOLOGICAL_DAILY = "b61b60a2-144e-11e7-be9b-d017c2d0c0b8";
    /**
     * 壹yu说
     */
    public static final String YXY = "b61b63be-144e-11e7-be9b-d017c2d0c0b8";
    /**
     * 服务介绍
     */
    public static final String SERVICE_INTRODUCE = "b61b64d5-144e-11e7-be9b-d017c2d0c0b8";
    /**
     * 近期热门
     */
    public static final String RECENTLY_POPULAR = "b61b6569-144e-11e7-be9b-d017c2d0c0b8";
    /**
     * 放松训练
     */
    public static final String RELAX = "b61b6673-144e-11e7-be9b-d017c2d0c0b8";
    /**
     * 咨询师推荐
     */
    public static final String COUNSELOR_RECOMMEND = "b61b65f2-144e-11e7-be9b-d017c2d0c0b8";
    /**
     * 推荐企业
     */
    public static final String ENTERPRISE = "6eaad013-1e89-11e7-be9b-d017c2d0c0b8";
    /**
     * 关于壹心语
     * <p>1:1</p>
     */
    public static final String ABOUT_US = "0ab86162-23e5-11e7-a454-d017c2d0c0b8";
    /**
     * 预约指南
     * <p>1:1</p>
     */
    public static final String RESERVATION_GUIDE = "1eb41caf-2fbb-11e7-a454-d017c2d0c0b8";

    /**
     * 使用指南
     * <p>1:1</p>
     */
    public static final String USE_GUIDE = "5d03de89-36d9-11e7-828c-d017c2d0c0b8";

    /**
     * 用户协议
     * <p>1:1</p>
     */
    public static final String USER_AGREEMENT = "5d03e353-36d9-11e7-828c-d017c2d0c0b8";

    /**
     * 文章管理模块（服务介绍， 心理日报， 近期热门， 壹yu说）
     */
    public static List<String> getArticleManagerModules() {
        List<String> list = new ArrayList<String>();
        // The order is service introduction, daily, popular, then yu-say, while the common list
        // puts daily first, so code that reads entries by index must use the matching method.
        list.add(SERVICE_INTRODUCE);
        list.add(PSYCHOLOGICAL_DAILY);
        list.add(RECENTLY_POPULAR);
        list.add(YXY);
        return list;
    }

    /**
     * 常规文章
     */
    public static List<String> getCommonArticleModules() {
        List<String> list = new ArrayList<String>();
        list.add(PSYCHOLOGICAL_DAILY);
        list.add(YXY);
        list.add(SERVICE_INTRODUCE);
        list.add(RECENTLY_POPULAR);
        // These two entries are what the common list adds beyond the four management modules,
        // giving six ids in all.
        list.add(COUNSELOR_RECOMMEND);
        list.add(ENTERPRISE);
        return list;
    }

    /**
     * 固定id 文章
     */
    public static final String FIX_ARTICLE = "db441508-555b-11e7-828c-d017c2d0c0b8";

}
