package com.melvatec.yxy.yxl.bean;

/**
 * 个人信息（InformationActivity only declares a field of this type）
 */
public class InformationBean {
}
