package com.valdaren.im.db.datatable;

import com.valdaren.im.NIMClient;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.engine.serve.IMUserService;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * IM会话实体，一个sessionId + sessionType对应一行
 */
@Entity
public class IMChat {

    @Id(autoincrement = true)
    private Long uuid;

    @Property
    private String sessionId;
    @Property
    private String sessionType;

    /**
     * 最后一条消息时间，会话列表按它排序
     */
    @Property
    private Long timestamp;
    @Property
    @NotNull
    private int unReadCount;
    @Property
    private Long lastMessageKid;

    /**
     * 会话扩展（列表预览）的本地主键
     */
    @Property
    private Long chatExtUid;

    @Generated
    public IMChat(Long uuid, String sessionId, String sessionType, Long timestamp,
            int unReadCount, Long lastMessageKid, Long chatExtUid) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.timestamp = timestamp;
        this.unReadCount = unReadCount;
        this.lastMessageKid = lastMessageKid;
        this.chatExtUid = chatExtUid;
    }

    @Generated
    public IMChat() {
    }

    /**
     * Never null: a chat without a stored extension gets an empty one.
     */
    @Keep
    public IMChatExt getImChatExt() {
        IMChatExt chatExt = chatExtUid == null ? null
                : DbManager.get().getChatExtDbSession().getByPrimaryId(chatExtUid);
        return chatExt != null ? chatExt : new IMChatExt();
    }

    /**
     * 会话名称：对方用户缓存中的名称，没有时为""
     */
    @Keep
    public String getSessionName() {
        IMUser user = NIMClient.getService(IMUserService.class).getUserByUserIdInCache(sessionId);
        return user != null && user.getUserName() != null ? user.getUserName() : "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        IMChat that = (IMChat) o;
        return this.uuid != null && this.uuid.equals(that.uuid);
    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

    public Long getUuid() {
        return this.uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionType() {
        return this.sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public int getUnReadCount() {
        return this.unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Long getLastMessageKid() {
        return this.lastMessageKid;
    }

    public void setLastMessageKid(Long lastMessageKid) {
        this.lastMessageKid = lastMessageKid;
    }

    public Long getChatExtUid() {
        return this.chatExtUid;
    }

    public void setChatExtUid(Long chatExtUid) {
        this.chatExtUid = chatExtUid;
    }
}
