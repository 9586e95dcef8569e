/*
 * Links one user to one article and carries the article's display fields, read count, kept flag
 * and release date alongside the two ids. Ids are plain strings; nothing here loads or checks the
 * referenced user or article.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description：用户文章关系
 * @className：RetUserArticleModel
 */
public class RetUserArticleModel implements Serializable {

    private static final long serialVersionUID = 1019559973940353740L;

    /**
     * 用户文章关系ID
     */
    private String retUserArticleId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 文章ID
     */
    private String articleId;

    /**
     * 文章标题
     */
    private String articleTitle;

    /**
     * 摘要
     */
    private String description;

    /**
     * 缩略图
     */
    private String thumbnailImageUrl;

    /**
     * 文章页面地址
     */
    private String h5Url;

    /**
     * 阅读数
     */
    private Integer readCount;

    /**
     * 是否收藏（0-否/1-是）
     */
    private String isKeep;

    /**
     * 发布时间
     */
    private Date releaseDate;

    public String getRetUserArticleId() {
        return retUserArticleId;
    }

    public void setRetUserArticleId(String retUserArticleId) {
        this.retUserArticleId = retUserArticleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getArticleId() {
        return articleId;
    }

    /**
     * Setting articleId alone does not refresh title, description, images or URL; the caller must
     * set those to match.
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public Integer getReadCount() {
        return readCount;
    }

    /**
     * readCount is a boxed Integer that starts null; unboxing it, as in getReadCount() + 1, throws
     * NullPointerException until a value is set.
     */
    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public String getIsKeep() {
        return isKeep;
    }

    /**
     * The kept flag is a String, so a check uses text comparison such as "1".equals(isKeep).
     */
    public void setIsKeep(String isKeep) {
        this.isKeep = isKeep;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    /**
     * Keeps the caller's Date instance, not a copy.
     */
    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }
}
