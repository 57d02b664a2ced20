/*
 * Maps UserInfo to table login_user_info, whose five columns are _id (the autoincrement key, held
 * in localid), USER_ID, USER_NAME, USER_IMG and USER_DESC. bindValues writes an entity into an
 * insert or update statement, readEntity reads a cursor row back in the same column order, and
 * updateKeyAfterInsert copies the new row id into localid. attachEntity hands each entity the
 * session, so its roles can be loaded through UserRoleDao.
 */
package com.valdaren.login.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdaren.login.db.database.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "login_user_info".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "login_user_info";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals equal the cursor offsets in readEntity and are one less than the 1-based bind
         * indexes; adding a column means changing both, plus createTable.
         */
        public final static Property Localid = new Property(0, Long.class, "localid", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property UserImg = new Property(3, String.class, "userImg", false, "USER_IMG");
        public final static Property UserDesc = new Property(4, String.class, "userDesc", false, "USER_DESC");
    }

    /**
     * Handed to each entity in attachEntity.
     */
    private DaoSession daoSession;

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate calls this with false, on a new file.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"login_user_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localid
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"USER_IMG\" TEXT," + // 3: userImg
                "\"USER_DESC\" TEXT);"); // 4: userDesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"login_user_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The statement is reused, and a null field skips its bind; clearing first makes that
        // column NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long localid = entity.getLocalid();
        // A null localid leaves _id NULL, so on insert SQLite picks the next AUTOINCREMENT id.
        if (localid != null) {
            stmt.bindLong(1, localid);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String userImg = entity.getUserImg();
        if (userImg != null) {
            stmt.bindString(4, userImg);
        }
        String userDesc = entity.getUserDesc();
        if (userDesc != null) {
            stmt.bindString(5, userDesc);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /** Gives loaded entities the session, so getRoles can resolve the roles. */
    @Override
    protected final void attachEntity(UserInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets these columns start partway into a wider cursor; a NULL _id reads as null,
        // not as getLong's value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // userDesc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field, nulls included, so a refreshed entity keeps nothing from its old
        // state.
        entity.setLocalid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // For example, the first insert into an empty table gets row id 1, which becomes localid
        // so later updates find the row.
        entity.setLocalid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        // Null for a null entity or one not yet inserted.
        return entity != null ? entity.getLocalid() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // True once localid is set, whether by readEntity, by updateKeyAfterInsert or by the
        // caller.
        return entity.getLocalid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows readEntity(cursor, entity, offset) to fill existing instances.
        return true;
    }
    
}
