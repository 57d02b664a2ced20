package com.valdaren.im.db.datatable;

import android.text.TextUtils;

import com.valdaren.im.NIMClient;
import com.valdaren.im.constant.MsgDirectionEnum;
import com.valdaren.im.constant.MsgStateEnum;
import com.valdaren.im.constant.MsgStatusEnum;
import com.valdaren.im.constant.MsgTypeEnum;
import com.valdaren.im.db.dao.DaoSession;
import com.valdaren.im.db.dao.IMMessageDao;
import com.valdaren.im.db.dao.IMUserDao;
import com.valdaren.im.engine.protocol.ProtocolStack;
import com.valdaren.im.engine.serve.IMUserService;
import com.valdaren.im.model.MessageMore;
import com.valdaren.im.model.MsgAttachment;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

/**
 * IM消息实体
 * */
@Entity(nameInDb = "IMMessage")
public class IMMessage {

    /**
     * 消息本地主键
     */
    @Id(autoincrement = true)
    private Long uuid;

    //----------------------------消息平台标志---------------------------

    /**
     * 消息平台标志
     */
    @Property
    @Unique
    private Long kid;

    /**
     * 所属会话的本地主键
     */
    @Property
    private Long cId;

    @Property
    private String sessionId;
    @Property
    private String sessionType;

//----------------------------消息发送方---------------------------
    /**
     * 消息发送方
     */
    @Property
    private String fromId;
    @Property
    private String toType;
    @Property
    private String fromType;
    @Property
    private int status;
    @Property
    private int state;

    /**
     * 消息方向
     */
    @Property
    private int direct;
    @Property
    private long timestamp;

    /**
     * 消息类型
     */
    @Property
    private String messageType;
    @Property
    private String content;

  //----------------------------消息内容---------------------------


    /**
     * 推送内容
     */
    @Property
    private String pushContent;

    @Property
    private Map<String, String> remoteExtension;

    /**
     * 附件内容(json)
     */
    @Property
    private String attach;

    @Transient
    private MsgAttachment msgAttachment;

    @Transient
    private MessageMore messageMore;

    @ToOne(joinProperty = "fromId")
    private IMUser fromIMUser;

    /** 用于解析关联对象 */
    @Generated
    private transient DaoSession daoSession;

    /** 用于实体自身的增删改操作 */
    @Generated
    private transient IMMessageDao myDao;

    @Generated
    private transient String fromIMUser__resolvedKey;


    public IMUser getFromUser() {
        return NIMClient.getService(IMUserService.class).getUserByUserIdInCache(fromId);
    }

    public String getFromName(){
        IMUser userByUserIdInCache = NIMClient.getService(IMUserService.class).getUserByUserIdInCache(this.fromId);
        if (userByUserIdInCache!=null){
            return userByUserIdInCache.getUserName();
        }
        return "";
    }


    public void setStatus(MsgStatusEnum status) {
        this.status = status.getValue();
    }

    public MsgStatusEnum geMsgStatusEnum() {
        return MsgStatusEnum.statusOfValue(status);
    }

    public void setState(MsgStateEnum state) {
        this.state = state.getValue();
    }

    public MsgStateEnum geMsgStateEnum() {
        return MsgStateEnum.ofValue(state);
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct.getValue();
    }

    public MsgDirectionEnum getMsgDirectionEnum() {
        return MsgDirectionEnum.directionOfValue(this.direct);
    }

    public void setMessageType(MsgTypeEnum messageType) {
        this.messageType = messageType.getValue();
    }

    public MsgTypeEnum getMsgTypeEnum() {
        return MsgTypeEnum.typeOfValue(this.messageType);
    }

    public IMMessage(Long uuid, Long kid, Long cId, String sessionId, String sessionType,
            String fromId, String toType, String fromType, int status, int state, int direct,
            long timestamp, String messageType, String content, String pushContent,
            Map<String, String> remoteExtension, String attach) {
        this.uuid = uuid;
        this.kid = kid;
        this.cId = cId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromId = fromId;
        this.toType = toType;
        this.fromType = fromType;
        this.status = status;
        this.state = state;
        this.direct = direct;
        this.timestamp = timestamp;
        this.messageType = messageType;
        this.content = content;
        this.pushContent = pushContent;
        this.remoteExtension = remoteExtension;
        this.attach = attach;
    }

    @Generated
    public IMMessage() {
    }

    public MessageMore getMessageMore() {
        return messageMore;
    }

    public void setMessageMore(MessageMore messageMore) {
        this.messageMore = messageMore;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        IMMessage that = (IMMessage) o;
        // 优先按kid比较，否则按uuid比较
        if (this.kid != null && that.kid != null) {
            return this.kid.equals(that.kid);
        }
        return this.uuid != null && that.uuid != null && Objects.equals(this.uuid, that.uuid);
    }



    public MsgAttachment getAttachment() {
        if (msgAttachment == null && !TextUtils.isEmpty(attach)) {
            msgAttachment = ProtocolStack
                    .json2attachment(attach, MsgTypeEnum.typeOfValue(messageType));
        }

        return msgAttachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        msgAttachment = attachment;
        if (msgAttachment != null) {
            attach = msgAttachment.toJson();
        }
    }


    public boolean isTheSame(IMMessage msg) {
        if (this.uuid != null && msg.uuid != null && this.uuid.equals(msg.uuid)) {
            return true;
        }
        return false;
    }

    public Long getUuid() {
        return this.uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public Long getKid() {
        return this.kid;
    }

    public void setKid(Long kid) {
        this.kid = kid;
    }

    public Long getCId() {
        return this.cId;
    }

    public void setCId(Long cId) {
        this.cId = cId;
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

    public String getFromId() {
        return this.fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToType() {
        return this.toType;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    public String getFromType() {
        return this.fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDirect() {
        return this.direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushContent() {
        return this.pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public Map<String, String> getRemoteExtension() {
        return this.remoteExtension;
    }

    public void setRemoteExtension(Map<String, String> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public String getAttach() {
        return this.attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    @Keep
    public IMUser getFromIMUser() {
        String __key = this.fromId;
        if (fromIMUser__resolvedKey == null || fromIMUser__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            IMUserDao targetDao = daoSession.getIMUserDao();
            IMUser fromIMUserNew = targetDao.load(__key);
            synchronized (this) {
                fromIMUser = fromIMUserNew;
                fromIMUser__resolvedKey = __key;
            }
        }
        return fromIMUser;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Keep
    public void setFromIMUser(IMUser fromIMUser) {
        synchronized (this) {
            this.fromIMUser = fromIMUser;
            fromId = fromIMUser == null ? null : fromIMUser.getUserId();
            fromIMUser__resolvedKey = fromId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getIMMessageDao() : null;
    }
}
