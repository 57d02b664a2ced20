/*
 * Ties the three login DAOs to one database. The constructor clones each DAO's config from the
 * shared map so this session gets its own identity scope, and sets that scope to the given type.
 * It then builds UserRoleDao, AuthTokenDao and UserInfoDao on those configs. Each DAO is
 * registered under its entity class so the session's generic methods can find it. clear empties
 * all three scopes.
 */
package com.valdaren.login.db.dao;

import com.valdaren.login.db.database.AuthToken;
import com.valdaren.login.db.database.UserInfo;
import com.valdaren.login.db.database.UserRole;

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

    private final DaoConfig userRoleDaoConfig;
    private final DaoConfig authTokenDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final UserRoleDao userRoleDao;
    private final AuthTokenDao authTokenDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the three DAO classes. clone keeps this session's
        // identity scope apart from other sessions built from the same map.
        userRoleDaoConfig = daoConfigMap.get(UserRoleDao.class).clone();
        // With IdentityScopeType.None, as DbManager passes, this scope caches no entities.
        userRoleDaoConfig.initIdentityScope(type);

        authTokenDaoConfig = daoConfigMap.get(AuthTokenDao.class).clone();
        authTokenDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        userRoleDao = new UserRoleDao(userRoleDaoConfig, this);
        authTokenDao = new AuthTokenDao(authTokenDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registering by entity class lets session calls such as insert(entity) dispatch to the
        // matching DAO.
        registerDao(UserRole.class, userRoleDao);
        registerDao(AuthToken.class, authTokenDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Drops cached entities of all three types, so later loads read from the database again.
     */
    public void clear() {
        userRoleDaoConfig.clearIdentityScope();
        authTokenDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    public UserRoleDao getUserRoleDao() {
        return userRoleDao;
    }

    public AuthTokenDao getAuthTokenDao() {
        return authTokenDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
