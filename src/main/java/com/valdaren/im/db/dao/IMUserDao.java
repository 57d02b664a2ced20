/*
 * Maps IMUser objects to rows of the IMUSER table for greenDAO. There are four TEXT columns, and
 * the user id string is the primary key. bindValues writes the fields into statement parameters 1
 * to 4, and the readEntity methods read them back from cursor columns offset+0 to offset+3. The
 * column order in createTable, the Property ordinals, the bind indices and the cursor offsets must
 * all stay aligned. Because the key is supplied by the caller, an insert never changes it.
 */
package com.valdaren.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdaren.im.db.datatable.IMUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMUSER".
*/
public class IMUserDao extends AbstractDao<IMUser, String> {

    /**
     * The same name appears quoted inside the createTable and dropTable SQL, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "IMUSER";

    /**
     * Properties of entity IMUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 together with the true flag marks the primary key. Each ordinal equals the
         * cursor offset used in readEntity and is one less than the bind index in bindValues.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property UserAvatar = new Property(2, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property UserPhone = new Property(3, String.class, "userPhone", false, "USER_PHONE");
    }


    public IMUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "IMUSER" (...),
        // so calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_AVATAR\" TEXT," + // 2: userAvatar
                "\"USER_PHONE\" TEXT);"); // 3: userPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is tolerated; with false, dropping an absent table
        // makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMUSER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUser entity) {
        // Clearing is needed because a null field skips its bind. Without it, a reused statement
        // would keep the previous entity's value in that slot. After clearing, every unbound
        // parameter is written as SQL NULL.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            // SQLite parameters are 1-based, so each bind index is the column ordinal plus one.
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(3, userAvatar);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(4, userPhone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUser entity) {
        // This overload does the same binding for the Android framework statement and must stay
        // identical to the DatabaseStatement version above.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(3, userAvatar);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(4, userPhone);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, found at offset; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public IMUser readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field, so a row holding only USER_ID gives an IMUser
        // whose other three strings are null.
        IMUser entity = new IMUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userAvatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // userPhone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IMUser entity, int offset) {
        // This overload refills an existing object in place instead of allocating one, using the
        // same offsets as the constructor path.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(IMUser entity, long rowId) {
        // rowId is ignored because the key is the caller-set userId string, not the SQLite rowid,
        // so the entity keeps its key after insert.
        return entity.getUserId();
    }
    
    @Override
    public String getKey(IMUser entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMUser entity) {
        // An entity counts as keyed once userId is set; entity itself must not be null here.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates by key, which is possible because the key is stored in the
        // entity.
        return true;
    }
    
}
