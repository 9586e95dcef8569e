/*
 * Represents one received message: id, type, text, a related item given by type and id, a read
 * flag and creation time. Fields are independent; nothing here resolves relationId against
 * relationType or updates isRead.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description：消息接收
 * @className：MstRecipientModel
 */
public class MstRecipientModel implements Serializable {

    private static final long serialVersionUID = 614160445611480779L;

    /**
     * 消息接收ID
     */
    private String recipientId;

    /**
     * 消息类型
     */
    private String type;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 关联类型（1-预约提醒/2-付款）
     */
    private String relationType;

    /**
     * 关联ID
     */
    private String relationId;

    /**
     * 是否已读（0-否/1-是）
     */
    private String isRead;

    /**
     * 创建时间
     */
    private Date ctime;

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRelationType() {
        return relationType;
    }

    /**
     * relationType and relationId are set separately, so a caller changing the related item must
     * set both, or the pair can mismatch.
     */
    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getIsRead() {
        return isRead;
    }

    /**
     * The read flag is a String, so a check must compare text such as "1" with equals, not with
     * ==.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public Date getCtime() {
        return ctime;
    }

    /**
     * Stores the Date reference itself; mutating it afterwards changes this record's time.
     */
    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }
}
