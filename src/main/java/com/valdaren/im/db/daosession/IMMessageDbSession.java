/*
 * Reads and deletes message rows through the greenDAO message DAO, selecting them by the owning
 * chat's local id (CId), by the session id and type of an anchor message, or by kid. The paging
 * methods return windows of messages before a time or next to an anchor, each in a chosen time
 * order. The last-message methods return the newest matching row, or null when none matches.
 * ChatDbSession calls deleteAllChatMessage when a chat is removed, and getIMMessageBykid deletes
 * any extra rows that share a kid.
 */
package com.valdaren.im.db.daosession;

import com.valdaren.im.constant.MsgDirectionEnum;
import com.valdaren.im.constant.MsgStateEnum;
import com.valdaren.im.constant.MsgTypeEnum;
import com.valdaren.im.constant.QueryDirectionEnum;
import com.valdaren.im.db.dao.DaoSession;
import com.valdaren.im.db.dao.IMMessageDao;
import com.valdaren.im.db.datatable.IMMessage;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class IMMessageDbSession extends IMDbSession<IMMessage, Long> {

    private IMMessageDao mMessageDao;


    public IMMessageDbSession(DaoSession daoSession) {
        super(daoSession);
        mMessageDao = daoSession.getIMMessageDao();
        mAbstractDao = mMessageDao;
    }

    public void deleteAllChatMessage(Long cId) {
        // The delete runs as one SQL statement, and entities already loaded for this chat stay in
        // the DAO's identity scope, so a later load by key may still return them.
        mMessageDao.queryBuilder()
                .where(IMMessageDao.Properties.CId.eq(cId))
                .buildDelete()
                .forCurrentThread()
                .executeDeleteWithoutDetachingEntities();
    }

    public void refresh(IMMessage message) {
        mMessageDao.refresh(message);
    }

    /**
     * beforeTime is exclusive, so a message stamped exactly at that time is left out, and fewer
     * than limit messages come back when the chat has no more older ones.
     */
    public List<IMMessage> queryMessageList(Long cId, long beforeTime, int limit) {
        // The newest limit messages older than beforeTime are taken, then returned oldest first.
        List<IMMessage> msgs = mMessageDao.queryBuilder()
                .where(IMMessageDao.Properties.CId.eq(cId))
                .where(IMMessageDao.Properties.Timestamp.lt(beforeTime))
                .limit(limit)
                .orderDesc(IMMessageDao.Properties.Timestamp)
                .build()
                .list();
        Collections.reverse(msgs);
        return msgs;
    }

    public List<IMMessage> queryMessageListByMsgTypes(List<MsgTypeEnum> msgType, IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return queryMessageList(msgType, anchor, direction, limit, asc);
    }


    /**
     * Passing null as the type list includes every message type.
     */
    public List<IMMessage> queryMessageList(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return queryMessageList(null, anchor, direction, limit, asc);
    }

    /**
     * 以anchor为锚点查询同一会话中未删除的消息，从anchor起向查询方向最多取limit + 1条（QUERY_NEW按时间正序，否则倒序），anchor有时间戳时去掉anchor本身。
     *
     * @param msgType   消息类型过滤，为空时不过滤
     * @param anchor    锚点消息
     * @param direction QUERY_NEW时查询不早于anchor的消息，否则在anchor有时间戳时查询不晚于anchor的消息
     * @param limit     查询条数
     * @param asc       与查询方向不一致时将结果反转
     * @return 消息列表
     */
    private List<IMMessage> queryMessageList(List<MsgTypeEnum> msgType, IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        final QueryBuilder queryBuilder = mMessageDao.queryBuilder();

        // Rows are matched by the anchor's session id and type rather than by CId, and deleted
        // ones are skipped; anchor must not be null.
        WhereCondition c1 = IMMessageDao.Properties.SessionType.eq(anchor.getSessionType());
        WhereCondition c2 = IMMessageDao.Properties.State.notEq(MsgStateEnum.deleted.getValue());
        WhereCondition c3 = IMMessageDao.Properties.SessionId.eq(anchor.getSessionId());

        queryBuilder.where(c1, c2, c3);

        boolean isQueryNew = (direction == QueryDirectionEnum.QUERY_NEW);
        if (isQueryNew) {
            queryBuilder.where(IMMessageDao.Properties.Timestamp.ge(anchor.getTimestamp()));
        } else {
            // When the query goes in the old direction and the timestamp is zero or less, there is
            // no time bound, so the newest messages of the session are returned.
            if (anchor.getTimestamp() > 0) {
                queryBuilder.where(IMMessageDao.Properties.Timestamp.le(anchor.getTimestamp()));
            }
        }

        //按消息类型过滤
        if (msgType != null && !msgType.isEmpty()) {
            queryBuilder.where(IMMessageDao.Properties.MessageType.in(msgType));
        }

        // Ordered away from the anchor, so the limit keeps the messages nearest to it.
        if (isQueryNew) {
            queryBuilder.orderAsc(IMMessageDao.Properties.Timestamp);
        } else {
            queryBuilder.orderDesc(IMMessageDao.Properties.Timestamp);
        }

        // One extra row is fetched because the time bounds are inclusive and so match the anchor
        // itself. With limit 20 and an anchor at time T queried new, up to 21 rows from T onward
        // are read, and dropping the anchor leaves 20. If the anchor is not among them, the list
        // can hold limit + 1 messages.
        final Query query = queryBuilder.limit(limit + 1).build();
        List<IMMessage> msgs = query.list();

        if (anchor.getTimestamp() > 0) {
            // remove() relies on IMMessage.equals, which compares kid when both sides have one and
            // uuid otherwise, and it drops only the first match.
            msgs.remove(anchor);
        }

        // Results come back oldest first in the new direction and newest first otherwise. For
        // example, a query in the old direction with asc true is reversed so it reads oldest first.
        if (isQueryNew != asc) {
            Collections.reverse(msgs);
        }

        return msgs;
    }


    /**
     * Unlike the overload below, this one filters by status and does not skip deleted messages.
     */
    public IMMessage getLocalLastMessageByCid(Long cId, int status) {
        QueryBuilder queryBuilder = mMessageDao.queryBuilder()
                .where(IMMessageDao.Properties.CId.eq(cId))
                .where(IMMessageDao.Properties.Status.eq(status)).orderDesc(IMMessageDao.Properties.Timestamp)
                .limit(1);
        List<IMMessage> messages = queryBuilder.list();
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        return messages.get(0);
    }

    /**
     * Only incoming messages count here.
     */
    public IMMessage getLocalLastReceivedMessageByCid(Long cId) {
        QueryBuilder queryBuilder = mMessageDao.queryBuilder()
                .where(IMMessageDao.Properties.CId.eq(cId))
                .where(IMMessageDao.Properties.Direct.eq(MsgDirectionEnum.In.getValue()))
                .where(IMMessageDao.Properties.State.notEq(MsgStateEnum.deleted.getValue()))
                .orderDesc(IMMessageDao.Properties.Timestamp)
                .limit(1);
        List<IMMessage> messages = queryBuilder.list();
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        return messages.get(0);
    }

    public IMMessage getLocalLastMessageByCid(Long cId) {
        QueryBuilder queryBuilder = mMessageDao.queryBuilder()
                .where(IMMessageDao.Properties.CId.eq(cId))
                .where(IMMessageDao.Properties.State.notEq(MsgStateEnum.deleted.getValue()))
                .orderDesc(IMMessageDao.Properties.Timestamp)
                .limit(1);
        List<IMMessage> messages = queryBuilder.list();
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        return messages.get(0);
    }

    public IMMessage getIMMessageBykid(Long kid) {
        List<IMMessage> messages = mMessageDao.queryBuilder()
                .where(IMMessageDao.Properties.Kid.eq(kid))
                .build()
                .list();
        IMMessage message = null;
        if (messages != null && !messages.isEmpty()) {
            message = messages.get(0);
        }
        //同一kid只保留第一条，其余删除
        if (messages != null && messages.size() > 1) {
            // No order is set on the query, so which duplicate survives depends on the order in
            // which the database returns the rows.
            for (int i = 1; i < messages.size(); i++) {
                delete(messages.get(i));
            }
        }

        return message;
    }

    public long getIMMessageCountBykid(Long kid) {
        QueryBuilder qb = mMessageDao.queryBuilder();
        qb.where(IMMessageDao.Properties.Kid.eq(kid));
        return qb.buildCount().count();
    }

    /**
     * No ordering is applied to the result.
     */
    public List<IMMessage> getUnreadInMessageByCid(Long cid) {
        QueryBuilder qb = mMessageDao.queryBuilder();
        qb.where(IMMessageDao.Properties.CId.eq(cid));
        qb.where(IMMessageDao.Properties.State.eq(MsgStateEnum.unread.getValue()));
        qb.where(IMMessageDao.Properties.Direct.eq(MsgDirectionEnum.In.getValue()));
        return qb.build().list();
    }


    /**
     * Every message row is loaded into memory at once.
     */
    public List<IMMessage> loadAll() {
        return mMessageDao.loadAll();
    }


}
