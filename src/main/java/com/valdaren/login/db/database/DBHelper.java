package com.valdaren.login.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valdaren.login.db.dao.DaoMaster;

/**
 * 登录数据库。Tables are created on first open; a version change keeps them as they are.
 */
public class DBHelper extends DaoMaster.OpenHelper {

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
