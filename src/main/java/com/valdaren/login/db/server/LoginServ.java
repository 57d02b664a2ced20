package com.valdaren.login.db.server;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdaren.login.db.dao.DaoSession;
import com.valdaren.login.db.database.AuthToken;
import com.valdaren.login.db.database.UserInfo;
import com.valdaren.login.db.database.UserRole;
import com.valdaren.network.http.token.TokenCache;

import java.util.List;

/**
 * The signed-in user and token: at most one row of each, replaced on every save.
 */
public class LoginServ {
    private final DaoSession mDaoSession;
    private final Gson gson = new Gson();

    public LoginServ(DaoSession daoSession) {
        this.mDaoSession = daoSession;
    }

    /**
     * Replaces the stored token and/or user with the given JSON. An empty JSON (the key was
     * absent on the JS side) keeps what is stored, so a user-only refresh keeps the token.
     */
    public void saveLoginInfo(String authJson, String userJson) {
        AuthToken authToken = gson.fromJson(authJson, AuthToken.class);
        UserInfo userInfo = gson.fromJson(userJson, UserInfo.class);
        mDaoSession.runInTx(() -> {
            if (authToken != null) {
                mDaoSession.getAuthTokenDao().deleteAll();
                authToken.setLocalid(null);
                mDaoSession.getAuthTokenDao().insert(authToken);
            }
            if (userInfo != null) {
                mDaoSession.getUserRoleDao().deleteAll();
                mDaoSession.getUserInfoDao().deleteAll();
                userInfo.setLocalid(null);
                mDaoSession.getUserInfoDao().insert(userInfo);
                List<UserRole> roles = userInfo.getRoles();
                for (UserRole role : roles) {
                    role.setLocalid(null);
                    role.setUserInfoId(userInfo.getLocalid());
                }
                mDaoSession.getUserRoleDao().insertInTx(roles);
            }
        });
        if (authToken != null) {
            pushToken();
        }
    }

    /** Logged in when both a token and a user are stored. */
    public boolean isLogin() {
        return getLoginAuthInfo() != null && getLoginUserInfo() != null;
    }

    public UserInfo getLoginUserInfo() {
        List<UserInfo> list = mDaoSession.getUserInfoDao().queryBuilder().limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public AuthToken getLoginAuthInfo() {
        List<AuthToken> list = mDaoSession.getAuthTokenDao().queryBuilder().limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Loads the stored token into TokenCache when it holds none (e.g. after a restart). */
    public void initTokenIfNecessary() {
        if (TextUtils.isEmpty(TokenCache.Companion.getToken())) {
            pushToken();
        }
    }

    public void clearUserData() {
        mDaoSession.runInTx(() -> {
            mDaoSession.getUserRoleDao().deleteAll();
            mDaoSession.getUserInfoDao().deleteAll();
            mDaoSession.getAuthTokenDao().deleteAll();
        });
    }

    /** TokenCache gets the stored token with the user's id (the IM account), else the token's. */
    private void pushToken() {
        AuthToken authToken = getLoginAuthInfo();
        if (authToken == null) {
            return;
        }
        UserInfo userInfo = getLoginUserInfo();
        Long userId = userInfo != null && userInfo.getUserId() != null ? userInfo.getUserId() : authToken.getUserId();
        TokenCache.Companion.setToken(authToken.getToken(), userId == null ? null : String.valueOf(userId));
    }
}
