/*
 * Holds four counts for the app home screen: unread messages, service messages, reservations and
 * counselors. Each is a boxed Integer that stays null until set, so null means the count was not
 * filled in, which is different from zero.
 */
package com.brarenor.project.yxy.api.response;

import com.brarenor.project.yxy.api.model.BaseModel;

/**
 * @Description：APP首页基础信息
 * @ClassName HomeBaseResponse
 */
public class HomeBaseResponse extends BaseModel {

    /**
     * Fixes the serialized version, so data written before compatible field changes can still be
     * read.
     */
    private static final long serialVersionUID = 5458603597271392152L;

    /**
     * 未读消息数量
     */
    private Integer unreadMessageCount;

    /**
     * 服务消息数量
     */
    private Integer serviceMessageCount;

    /**
     * 预约数量
     */
    private Integer reservationCount;

    /**
     * 咨询师数量
     */
    private Integer counselorCount;

    /**
     * If this getter returns null, assigning the result to an int throws NullPointerException; the
     * same holds for the other three getters.
     */
    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Integer getServiceMessageCount() {
        return serviceMessageCount;
    }

    public void setServiceMessageCount(Integer serviceMessageCount) {
        this.serviceMessageCount = serviceMessageCount;
    }

    public Integer getReservationCount() {
        return reservationCount;
    }

    public void setReservationCount(Integer reservationCount) {
        this.reservationCount = reservationCount;
    }

    public Integer getCounselorCount() {
        return counselorCount;
    }

    public void setCounselorCount(Integer counselorCount) {
        this.counselorCount = counselorCount;
    }

}
