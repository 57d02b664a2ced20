/*
 * Stores and queries chat rows through the greenDAO chat DAO, and removes related rows when a chat
 * is deleted. Deleting by id removes the chat's extension row, the chat, and every message whose
 * CId equals that id, while deleting an entity removes the chat and its messages.
 * getAndCreatIMChatBySessionId inserts a new extension row before a new chat, so the chat can keep
 * the extension's uuid.
 */
package com.valdaren.im.db.daosession;

import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.dao.DaoSession;
import com.valdaren.im.db.dao.IMChatDao;
import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMChatExt;

import java.util.List;

import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChatDbSession extends IMDbSession<IMChat, Long> {

    private IMChatDao mChatDao;

    public ChatDbSession(DaoSession daoSession) {
        super(daoSession);
        mChatDao = daoSession.getIMChatDao();
        // The base class works through mAbstractDao, so pointing it at the chat DAO makes the
        // inherited operations act on the chat table.
        mAbstractDao = mChatDao;
    }

    @Override
    public void deleteByPrimaryId(Long id) {
        // The chat is loaded first because its chatExtUid can only be read before the row is
        // deleted; when no chat exists, the extension step is skipped but the messages are still
        // deleted.
        IMChat chat = getByPrimaryId(id);
        if (chat != null) {
            ChatExtDbSession chatExtDbSession = DbManager.get().getChatExtDbSession();
            chatExtDbSession.deleteByPrimaryId(chat.getChatExtUid());
        }
        super.deleteByPrimaryId(id);

        IMMessageDbSession messageDbSession = DbManager.get().getIMMessageDbSession();
        messageDbSession.deleteAllChatMessage(id);
    }

    @Override
    public void delete(IMChat chat) {
        // The uuid is read before the delete because messages are matched by CId against it.
        Long uuid = chat.getUuid();
        super.delete(chat);

        IMMessageDbSession messageDbSession = DbManager.get().getIMMessageDbSession();
        messageDbSession.deleteAllChatMessage(uuid);
    }


    //总会话数
    public long getAllIMChatCount() {
        CountQuery<IMChat> query = mChatDao.queryBuilder().buildCount();
        return query.count();
    }

    //按时间倒序加载全部会话
    public List<IMChat> loadAllIMChat() {
        QueryBuilder<IMChat> qb = mChatDao.queryBuilder();
        qb.orderDesc(IMChatDao.Properties.Timestamp);
        return qb.build().list();


    }

    //根据会话名称模糊查询
    public List<IMChat> loadIMChatBySessionName(String sessionName) {
        QueryBuilder<IMChat> qb = mChatDao.queryBuilder();
        // The LIKE filter is on SessionId, so "ab" matches any SessionId that contains "ab".
        qb.where(IMChatDao.Properties.SessionId.like("%" + sessionName + "%"));
        qb.orderDesc(IMChatDao.Properties.Timestamp);
        return qb.build().list();
    }

    //根据sessionId和sessionType查询会话
    public IMChat getIMChatBySessionId(String sessionId, String sessionType) {
        QueryBuilder<IMChat> qb = mChatDao.queryBuilder();
        qb.where(IMChatDao.Properties.SessionId.eq(sessionId));
        qb.where(IMChatDao.Properties.SessionType.eq(sessionType));
        // unique() returns null when nothing matches and throws a DaoException if more than one
        // row matches.
        return qb.build().unique();
    }


    public IMChat getAndCreatIMChatBySessionId(String sessionId, String sessionType) {
        IMChat imChat = getIMChatBySessionId(sessionId, sessionType);
        if (imChat == null) {
            imChat = new IMChat();
            imChat.setSessionId(sessionId);
            imChat.setSessionType(sessionType);
            IMChatExt chatExt = new IMChatExt();
            // The extension is inserted before chatExt.getUuid() is read, so the chat's link
            // depends on the insert filling in the generated key.
            DbManager.get().getChatExtDbSession().insertOrReplace(chatExt);
            imChat.setChatExtUid(chatExt.getUuid());
            insertOrReplace(imChat);
        }
        return imChat;
    }

    //根据lastMessageKid查询会话
    public IMChat getIMChatByLastMessageKid(Long kid) {
        QueryBuilder<IMChat> qb = mChatDao.queryBuilder();
        qb.where(IMChatDao.Properties.LastMessageKid.eq(kid));
        return qb.build().unique();
    }
}
