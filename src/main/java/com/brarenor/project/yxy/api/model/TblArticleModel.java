/*
 * Describes one article: text, image and page links, category, module, organization id, counters,
 * a kept flag and release date. It extends PageParameter, so inherited members travel with each
 * instance. Every field is set on its own and none is derived, so categoryName is not looked up
 * from categoryId.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description：文章
 * @className：TblArticleModel
 */
public class TblArticleModel extends PageParameter implements Serializable {

    private static final long serialVersionUID = 2700333202324391119L;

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
     * 图片
     */
    private String imageUrl;

    /**
     * 缩略图
     */
    private String thumbnailImageUrl;

    /**
     * 文章页面地址
     */
    private String h5Url;

    /**
     * 分类ID
     */
    private String categoryId;

    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * 模块名称
     */
    private String moduleName;

    /**
     * 机构ID
     */
    private String organizationId;

    /**
     * 收藏数
     */
    private Integer keepCount;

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

    public String getArticleId() {
        return articleId;
    }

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

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * imageUrl and thumbnailImageUrl are separate strings; setting one does not fill the other.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Changing categoryId leaves categoryName as it was; set both together to keep them matching.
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

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    /**
     * Only the organization id is kept here, unlike MstUserModel, which embeds a full
     * MstOrganizationModel.
     */
    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getKeepCount() {
        return keepCount;
    }

    /**
     * keepCount and readCount are boxed Integers starting at null; unboxing either before it is
     * set, as in getKeepCount() + 1, throws NullPointerException, and int arithmetic wraps
     * 2147483647 + 1 to -2147483648.
     */
    public void setKeepCount(Integer keepCount) {
        this.keepCount = keepCount;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public String getIsKeep() {
        return isKeep;
    }

    /**
     * isKeep is text, not a Boolean, and is not tied to keepCount; setting it does not change the
     * count.
     */
    public void setIsKeep(String isKeep) {
        this.isKeep = isKeep;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    /**
     * Stores the given Date reference; later changes to that object change the release date.
     */
    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }
}
