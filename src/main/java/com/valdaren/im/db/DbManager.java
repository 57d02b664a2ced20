package com.valdaren.im.db;

import com.valdaren.im.NIMClient;
import com.valdaren.im.db.dao.DaoMaster;
import com.valdaren.im.db.dao.DaoSession;
import com.valdaren.im.db.daosession.ChatDbSession;
import com.valdaren.im.db.daosession.ChatExtDbSession;
import com.valdaren.im.db.daosession.IMMessageDbSession;
import com.valdaren.im.db.daosession.UserDbSession;
import com.valdaren.im.db.datatable.IMBHelper;

/**
 * IM数据库，每个账号一个数据库文件
 */
public class DbManager {
    private IMBHelper mHelper;
    private DaoSession mDaoSession;
    private ChatDbSession mChatDbSession;
    private ChatExtDbSession mChatExtDbSession;
    private IMMessageDbSession mIMMessageDbSession;
    private UserDbSession mUserDbSession;

    private static DbManager dbManager;

    /**
     * Opens the database of this account; a database opened before is closed.
     */
    public static synchronized void initDbManager(String userAccount) {
        if (dbManager != null) {
            dbManager.mHelper.close();
        }
        dbManager = new DbManager(userAccount);
    }

    public static DbManager get() {
        return dbManager;
    }

    private DbManager(String userAccount) {
        mHelper = new IMBHelper(NIMClient.getApplication(), "im_" + userAccount, null);
        // The Session scope keeps one entity object per row, so loaded chats and messages see
        // each other's changes.
        mDaoSession = new DaoMaster(mHelper.getWritableDb()).newSession();
        mChatDbSession = new ChatDbSession(mDaoSession);
        mChatExtDbSession = new ChatExtDbSession(mDaoSession);
        mIMMessageDbSession = new IMMessageDbSession(mDaoSession);
        mUserDbSession = new UserDbSession(mDaoSession);
    }

    public ChatDbSession getChatDbSession() {
        return mChatDbSession;
    }

    public ChatExtDbSession getChatExtDbSession() {
        return mChatExtDbSession;
    }

    public IMMessageDbSession getIMMessageDbSession() {
        return mIMMessageDbSession;
    }

    public UserDbSession getUserDbSession() {
        return mUserDbSession;
    }

    /**
     * Deletes every chat, chat extension, message and user row, and the cached entities with them.
     */
    public void deleteAllData() {
        mDaoSession.getIMChatDao().deleteAll();
        mDaoSession.getIMChatExtDao().deleteAll();
        mDaoSession.getIMMessageDao().deleteAll();
        mDaoSession.getIMUserDao().deleteAll();
    }
}
