/*
 * Maps AuthToken entities to the login_autn_token table for greenDAO. Properties, createTable,
 * both bindValues methods and both readEntity methods must agree on one column order: ordinal n is
 * read at cursor offset+n and bound at statement index n+1. Booleans are stored as INTEGER 0 or 1,
 * and null fields stay SQL NULL. The localid key is the autoincrement _id column and is written
 * back into the entity after insert.
 */
package com.valdaren.login.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdaren.login.db.database.AuthToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "login_autn_token".
*/
public class AuthTokenDao extends AbstractDao<AuthToken, Long> {

    public static final String TABLENAME = "login_autn_token";

    /**
     * Properties of entity AuthToken.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property is flagged as the primary key; its column is _id.
         */
        public final static Property Localid = new Property(0, Long.class, "localid", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Frozen = new Property(2, Boolean.class, "frozen", false, "FROZEN");
        public final static Property ExpireAt = new Property(3, Long.class, "expireAt", false, "EXPIRE_AT");
        public final static Property RefreshExpireAt = new Property(4, Long.class, "refreshExpireAt", false, "REFRESH_EXPIRE_AT");
        public final static Property RefreshTokenFlag = new Property(5, Boolean.class, "refreshTokenFlag", false, "REFRESH_TOKEN_FLAG");
        public final static Property RefreshToken = new Property(6, String.class, "refreshToken", false, "REFRESH_TOKEN");
        /**
         * Ordinal 7 is the last column, so it binds at index 8 and reads at offset+7.
         */
        public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");
    }


    public AuthTokenDao(DaoConfig config) {
        super(config);
    }
    
    public AuthTokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"login_autn_token\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localid
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"FROZEN\" INTEGER," + // 2: frozen
                "\"EXPIRE_AT\" INTEGER," + // 3: expireAt
                "\"REFRESH_EXPIRE_AT\" INTEGER," + // 4: refreshExpireAt
                "\"REFRESH_TOKEN_FLAG\" INTEGER," + // 5: refreshTokenFlag
                "\"REFRESH_TOKEN\" TEXT," + // 6: refreshToken
                "\"TOKEN\" TEXT);"); // 7: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"login_autn_token\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuthToken entity) {
        // Earlier bindings are cleared first, so a field that is null here stays NULL instead of
        // keeping a value from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long localid = entity.getLocalid();
        if (localid != null) {
            // When localid is null no key is bound, and SQLite assigns the next autoincrement id.
            stmt.bindLong(1, localid);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Boolean frozen = entity.getFrozen();
        if (frozen != null) {
            // true binds 1 and false binds 0, which the getShort != 0 test turns back into the
            // same Boolean when reading.
            stmt.bindLong(3, frozen ? 1L: 0L);
        }
 
        Long expireAt = entity.getExpireAt();
        if (expireAt != null) {
            stmt.bindLong(4, expireAt);
        }
 
        Long refreshExpireAt = entity.getRefreshExpireAt();
        if (refreshExpireAt != null) {
            stmt.bindLong(5, refreshExpireAt);
        }
 
        Boolean refreshTokenFlag = entity.getRefreshTokenFlag();
        if (refreshTokenFlag != null) {
            stmt.bindLong(6, refreshTokenFlag ? 1L: 0L);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(7, refreshToken);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AuthToken entity) {
        stmt.clearBindings();
 
        Long localid = entity.getLocalid();
        if (localid != null) {
            stmt.bindLong(1, localid);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Boolean frozen = entity.getFrozen();
        if (frozen != null) {
            stmt.bindLong(3, frozen ? 1L: 0L);
        }
 
        Long expireAt = entity.getExpireAt();
        if (expireAt != null) {
            stmt.bindLong(4, expireAt);
        }
 
        Long refreshExpireAt = entity.getRefreshExpireAt();
        if (refreshExpireAt != null) {
            stmt.bindLong(5, refreshExpireAt);
        }
 
        Boolean refreshTokenFlag = entity.getRefreshTokenFlag();
        if (refreshTokenFlag != null) {
            stmt.bindLong(6, refreshTokenFlag ? 1L: 0L);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(7, refreshToken);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset itself, the first of this entity's columns in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AuthToken readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the eight columns starting at offset. Any SQL NULL becomes a
        // null field, and a stored 1 in FROZEN reads back as true.
        AuthToken entity = new AuthToken( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // frozen
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // expireAt
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // refreshExpireAt
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // refreshTokenFlag
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // refreshToken
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // token
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuthToken entity, int offset) {
        // Refreshes an existing entity in place, using the same column mapping as the method
        // above.
        entity.setLocalid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFrozen(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setExpireAt(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRefreshExpireAt(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRefreshTokenFlag(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setRefreshToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AuthToken entity, long rowId) {
        // Writes the SQLite row id into localid, so later update or delete calls on this entity
        // find its row.
        entity.setLocalid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AuthToken entity) {
        // Returns null for a null entity or for one that has not been inserted yet.
        if(entity != null) {
            return entity.getLocalid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AuthToken entity) {
        // An entity counts as stored once localid is set, as it is after insert.
        return entity.getLocalid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
    
}
