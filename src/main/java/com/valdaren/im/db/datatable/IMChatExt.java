package com.valdaren.im.db.datatable;

import com.valdaren.im.constant.MsgTypeEnum;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 会话扩展：会话列表显示的最后一条消息
 */
@Entity
public class IMChatExt {

    @Id(autoincrement = true)
    private Long uuid;

    @Property
    private String content;
    @Property
    private String messageType;

    /**
     * 自定义消息类型（CustomMessageType的文本形式），非自定义消息为""
     */
    @Property
    private String messageTypeCustom;
    @Property
    @NotNull
    private int state;
    @Property
    @NotNull
    private int status;

    @Generated
    public IMChatExt(Long uuid, String content, String messageType, String messageTypeCustom,
            int state, int status) {
        this.uuid = uuid;
        this.content = content;
        this.messageType = messageType;
        this.messageTypeCustom = messageTypeCustom;
        this.state = state;
        this.status = status;
    }

    @Generated
    public IMChatExt() {
    }

    public MsgTypeEnum getMsgTypeEnum() {
        return MsgTypeEnum.typeOfValue(this.messageType);
    }

    public Long getUuid() {
        return this.uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageTypeCustom() {
        return this.messageTypeCustom;
    }

    public void setMessageTypeCustom(String messageTypeCustom) {
        this.messageTypeCustom = messageTypeCustom;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
