/*
 * Keeps users from the user table in a concurrent map keyed by user id, so lookups need no
 * database read. initUserCache rebuilds the map from a full table load and destroyUserCache
 * empties it; a lookup before the map is filled returns null.
 */
package com.valdaren.im.engine.serve;

import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMUser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory copy of the user table, keyed by user id.
 */
public class IMUserServiceImpl implements IMUserService {
    private final Map<String, IMUser> mUserCache = new ConcurrentHashMap<>();

    @Override
    public IMUser getUserByUserIdInCache(String userId) {
        return userId == null ? null : mUserCache.get(userId);
    }

    public void addCache(IMUser user) {
        // Users that are null or have no id are skipped, and a repeated id replaces the earlier
        // entry.
        if (user != null && user.getUserId() != null) mUserCache.put(user.getUserId(), user);
    }

    public void initUserCache() {
        mUserCache.clear();
        List<IMUser> users = DbManager.get().getUserDbSession().loadAll();
        if (users != null) {
            for (IMUser user : users) addCache(user);
        }
    }

    public void destroyUserCache() {
        mUserCache.clear();
    }

    @Override
    public NIMServe getInstance() {
        return this;
    }
}
