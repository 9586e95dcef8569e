package com.brarenor.project.yxy.api.constants.article;

/**
 * 文章分类
 *
 */
public class ArticleCategory {
    /**
     * 推荐企业类型文章分类id
     */
    public static final String ENTERPRISE_LEADER = "02b91684-33c2-11e7-828c-d017c2d0c0b8";
}
