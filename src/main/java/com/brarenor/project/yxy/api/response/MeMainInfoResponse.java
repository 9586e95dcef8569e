/*
 * Gathers a user's profile page summary: the MstUserModel user info plus counts of unread
 * messages, saved items and reservations. The fields are null until set, and toString renders all
 * four fields as text.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;
import com.brarenor.project.yxy.api.model.MstUserModel;

/**
 * @Description：个人主页概要信息
 * @ClassName MeMainInfoResponse
 */
public class MeMainInfoResponse extends BaseModel {

    private static final long serialVersionUID = 2748346483479246720L;

    /**
     * 用户信息
     */
    private MstUserModel userInfo;

    /***
     * 未读消息数
     */
    private Integer unreadMessageCount;

    /***
     * 收藏数
     */
    private Integer keepCount;

    /***
     * 预约数
     */
    private Integer reservationCount;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public MstUserModel getUserInfo() {
        return userInfo;
    }

    /**
     * Stores the given user model reference, not a copy.
     */
    public void setUserInfo(MstUserModel userInfo) {
        this.userInfo = userInfo;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Integer getKeepCount() {
        return keepCount;
    }

    public void setKeepCount(Integer keepCount) {
        this.keepCount = keepCount;
    }

    public Integer getReservationCount() {
        return reservationCount;
    }

    public void setReservationCount(Integer reservationCount) {
        this.reservationCount = reservationCount;
    }

    /**
     * Builds the text by string concatenation, so null fields print as the word null and userInfo
     * is rendered through its own toString. For example, unreadMessageCount 3 with everything else
     * unset gives MeMainInfoResponse{userInfo=null, unreadMessageCount=3, keepCount=null,
     * reservationCount=null}. Only these four fields appear; nothing from BaseModel is included.
     */
    @Override
    public String toString() {
        return "MeMainInfoResponse{" +
                "userInfo=" + userInfo +
                ", unreadMessageCount=" + unreadMessageCount +
                ", keepCount=" + keepCount +
                ", reservationCount=" + reservationCount +
                '}';
    }
}
