/*
 * Holds one customer-service chat message: sender, message type, content text and creation time,
 * all stored as given.
 */
package com.brarenor.project.yxy.api.model;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description：客服聊天消息
 * @className：TblChatMessageModel
 */
public class TblChatMessageModel implements Serializable {

    private static final long serialVersionUID = 2493473548126774948L;

    /**
     * 发送人
     */
    private String sender;

    /**
     * 消息类型
     */
    private String messageType;

    /**
     * 消息内容
     */
    private String messageContent;

    /**
     * 创建时间
     */
    private Date ctime;

    public String getSender() {
        return sender;
    }

    /**
     * Sender is a plain string; no user object is resolved from it.
     */
    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessageType() {
        return messageType;
    }

    /**
     * The type is free text; nothing here checks that the content matches it.
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public Date getCtime() {
        return ctime;
    }

    /**
     * Stores the Date object itself; ordering messages by ctime depends on callers not mutating it
     * afterwards.
     */
    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }
}
