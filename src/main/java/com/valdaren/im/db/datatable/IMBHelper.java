/*
 * Opens the greenDAO database through DaoMaster.OpenHelper with a given name and cursor factory,
 * and overrides onUpgrade with an empty body, so a schema version change runs no migration steps.
 */
package com.valdaren.im.db.datatable;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valdaren.im.db.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 *  数据库的升级
 */
public class IMBHelper extends DaoMaster.OpenHelper {

    public static final String TAG = "数据库版本升级";

    public IMBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 数据库升级时使用
     *
     * @param db 数据库
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //暂无升级操作
    }
}
