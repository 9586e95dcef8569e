/*
 * Pairs an article category id with its display name, both plain strings that are stored and
 * returned unchanged.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;

/**
 * @Description：文章分类
 * @className：MstArticleCategoryModel
 */
public class MstArticleCategoryModel implements Serializable {

    private static final long serialVersionUID = -2688598660398151349L;

    /**
     * 分类ID
     */
    private String categoryId;

    /**
     * 分类名称
     */
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * No check links the id to the name; either may be set alone or left null.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
