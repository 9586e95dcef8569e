package com.melvatec.yxy.yxl.bean;

/**
 * 列表条目：条目类型及其数据
 */
public class ItemModel {
    public final int type;
    public final Object data;

    public ItemModel(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
