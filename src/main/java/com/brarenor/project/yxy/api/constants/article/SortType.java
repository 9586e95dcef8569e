package com.brarenor.project.yxy.api.constants.article;

/**
 * 排序类型定义
 *
 */
public class SortType {
    /**
     * 创建时间逆序
     */
    public static final String MTIME_DESC = " mtime desc ";
    /**
     * 创建时间顺序
     */
    public static final String MTIME_ASC = " mtime asc ";

    /**
     * 收藏量逆序
     */
    public static final String KEEP_COUNT_DESC = " keep_count desc ";
    /**
     * 收藏量顺序
     */
    public static final String KEEP_COUNT_ASC = " keep_count asc ";
    /**
     * 阅读量逆序
     */
    public static final String READ_COUNT_DESC =
            " read_count desc ";
    /**
     * 阅读量顺序
     */
    public static final String READ_COUNT_ASC =
            " read_count asc ";
    /**
     * 发布时间逆序
     */
    public static final String RELEASE_DATE_DESC =
            " release_date desc ";
    /**
     * 发布时间顺序
     */
    public static final String RELEASE_DATE_ASC =
            " release_date asc ";
    /**
     * 序号逆序
     */
    public static final String SEQUENCE_DESC =
            " sequence + 0 desc ";
    /**
     * 序号顺序
     */
    public static final String SEQUENCE_ASC =
            " sequence + 0 asc ";

    /**
     * 排序码逆序
     */
    public static final String SORT_CODE_DESC = " sort_code + 0 desc ";

    /**
     * 排序码顺序
     */
    public static final String SORT_CODE_ASC = " sort_code + 0 asc ";
}
