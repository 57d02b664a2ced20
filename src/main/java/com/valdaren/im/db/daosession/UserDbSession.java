/*
 * Gives greenDAO access to user rows keyed by String: the constructor hands the user DAO to the
 * base class, loadAll returns every row through an unfiltered query, and getUserByUserid matches
 * UserId exactly.
 */
package com.valdaren.im.db.daosession;

import com.valdaren.im.db.dao.DaoSession;
import com.valdaren.im.db.dao.IMUserDao;
import com.valdaren.im.db.datatable.IMUser;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class UserDbSession extends IMDbSession<IMUser, String> {

    private IMUserDao mUserDao;

    public UserDbSession(DaoSession daoSession) {
        super(daoSession);
        mUserDao = daoSession.getIMUserDao();
        mAbstractDao = mUserDao;
    }

    public List<IMUser> loadAll() {
        Query<IMUser> imUserQuery = mUserDao.queryBuilder().build();
        return imUserQuery.list();
    }

    public IMUser getUserByUserid(String userId) {
        QueryBuilder<IMUser> qb = mUserDao.queryBuilder();
        qb.where(IMUserDao.Properties.UserId.eq(userId));
        Query<IMUser> query = qb.build();
        // Returns null when no user matches and throws a DaoException if several do.
        return query.unique();
    }
}
