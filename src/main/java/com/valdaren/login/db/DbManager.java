/*
 * Lazily builds one shared database stack for login data and hands out its LoginServ. The
 * constructor opens the database yryz_login through DBHelper, builds a DaoMaster and a session,
 * and wraps the session in LoginServ. The first get() therefore needs LoginModule.init to have
 * run.
 */
package com.valdaren.login.db;

import android.content.Context;

import com.valdaren.login.LoginModule;
import com.valdaren.login.db.dao.DaoMaster;
import com.valdaren.login.db.dao.DaoSession;
import com.valdaren.login.db.database.DBHelper;
import com.valdaren.login.db.server.LoginServ;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DbManager {
    private Context mContext;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private LoginServ mLoginServ;



    private static DbManager dbManager;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized DbManager get() {
        if (dbManager == null) {
            dbManager = new DbManager();
        }
        return dbManager;
    }

    public LoginServ getLoginServ(){
        return mLoginServ;
    }

    private DbManager() {
        //使用application的context
        this.mContext = LoginModule.getApplication();
        DBHelper helper = new DBHelper(mContext, "yryz_login", null);
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        // IdentityScopeType.None makes the session keep no entity cache, so each load builds fresh
        // objects.
        mDaoSession = mDaoMaster.newSession(IdentityScopeType.None);
        mLoginServ = new LoginServ(mDaoSession);
    }
}
