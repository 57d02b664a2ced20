/*
 * Holds one DAO per IM table on one database, each with its own copy of the master's config and
 * its own entity cache. The constructor clones the four configs, builds the DAOs over them, and
 * then registers each DAO under its entity class so that generic session calls can find it.
 */
package com.valdaren.im.db.dao;

import com.valdaren.im.db.datatable.IMChat;
import com.valdaren.im.db.datatable.IMChatExt;
import com.valdaren.im.db.datatable.IMMessage;
import com.valdaren.im.db.datatable.IMUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig iMChatDaoConfig;
    private final DaoConfig iMChatExtDaoConfig;
    private final DaoConfig iMMessageDaoConfig;
    private final DaoConfig iMUserDaoConfig;

    private final IMChatDao iMChatDao;
    private final IMChatExtDao iMChatExtDao;
    private final IMMessageDao iMMessageDao;
    private final IMUserDao iMUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same master map. initIdentityScope then sets up the cache of the given type, and
        // IdentityScopeType.None gives no cache.
        iMChatDaoConfig = daoConfigMap.get(IMChatDao.class).clone();
        iMChatDaoConfig.initIdentityScope(type);

        iMChatExtDaoConfig = daoConfigMap.get(IMChatExtDao.class).clone();
        iMChatExtDaoConfig.initIdentityScope(type);

        iMMessageDaoConfig = daoConfigMap.get(IMMessageDao.class).clone();
        iMMessageDaoConfig.initIdentityScope(type);

        iMUserDaoConfig = daoConfigMap.get(IMUserDao.class).clone();
        iMUserDaoConfig.initIdentityScope(type);

        // The DAOs need their configs ready, so this step comes after the clones; each DAO also
        // gets this session as its owner.
        iMChatDao = new IMChatDao(iMChatDaoConfig, this);
        iMChatExtDao = new IMChatExtDao(iMChatExtDaoConfig, this);
        iMMessageDao = new IMMessageDao(iMMessageDaoConfig, this);
        iMUserDao = new IMUserDao(iMUserDaoConfig, this);

        // Maps entity classes to DAOs, so session calls such as insert(entity) pick the DAO by the
        // entity's class.
        registerDao(IMChat.class, iMChatDao);
        registerDao(IMChatExt.class, iMChatExtDao);
        registerDao(IMMessage.class, iMMessageDao);
        registerDao(IMUser.class, iMUserDao);
    }
    
    public IMChatDao getIMChatDao() {
        return iMChatDao;
    }

    public IMChatExtDao getIMChatExtDao() {
        return iMChatExtDao;
    }

    public IMMessageDao getIMMessageDao() {
        return iMMessageDao;
    }

    public IMUserDao getIMUserDao() {
        return iMUserDao;
    }

}
