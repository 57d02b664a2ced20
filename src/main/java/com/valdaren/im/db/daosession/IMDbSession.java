/*
 * Forwards primary-key load and delete, entity delete and insertOrReplace straight to
 * mAbstractDao. The field must be assigned before any of these methods runs. insertOrReplace
 * passes back the row id that greenDAO reports.
 */
package com.valdaren.im.db.daosession;

import com.valdaren.im.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;

/**
 * Base of the DB sessions: subclasses set mAbstractDao to their table's DAO.
 */
public abstract class IMDbSession<T, K> {

    protected AbstractDao<T, K> mAbstractDao;

    public IMDbSession(DaoSession daoSession) {
    }

    public T getByPrimaryId(K id) {
        return mAbstractDao.load(id);
    }

    public void deleteByPrimaryId(K id) {
        mAbstractDao.deleteByKey(id);
    }

    public void delete(T entity) {
        mAbstractDao.delete(entity);
    }

    public long insertOrReplace(T entity) {
        return mAbstractDao.insertOrReplace(entity);
    }
}
