/*
 * Maps IMChat objects to rows of the IMCHAT table and back, keyed by an auto-assigned Long in _id.
 * Each column's ordinal in Properties fixes both its one-based bind index on write (ordinal + 1)
 * and its cursor column on read (offset + ordinal). Writes go through one of the two bindValues
 * methods and reads through readEntity; after an insert, updateKeyAfterInsert copies the new row
 * id into the object. Nullable fields map to nullable columns, and unReadCount, the only
 * primitive, maps to a NOT NULL column.
 */
package com.valdaren.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdaren.im.db.datatable.IMChat;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMCHAT".
*/
public class IMChatDao extends AbstractDao<IMChat, Long> {

    public static final String TABLENAME = "IMCHAT";

    /**
     * Properties of entity IMChat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, type, field name, primary-key flag and column name; Uuid is
         * the only property flagged as key, and it lives in SQLite's _id column.
         */
        public final static Property Uuid = new Property(0, Long.class, "uuid", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(2, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Timestamp = new Property(3, Long.class, "timestamp", false, "TIMESTAMP");
        /**
         * Ordinal 4 means bind index 5 and cursor column offset + 4, as bindValues and readEntity
         * use.
         */
        public final static Property UnReadCount = new Property(4, int.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property LastMessageKid = new Property(5, Long.class, "lastMessageKid", false, "LAST_MESSAGE_KID");
        public final static Property ChatExtUid = new Property(6, Long.class, "chatExtUid", false, "CHAT_EXT_UID");
    }


    public IMChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "IMCHAT", which
        // leaves an existing table alone instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means a row inserted with a NULL _id gets a new id that this table
        // has never used before.
        db.execSQL("CREATE TABLE " + constraint + "\"IMCHAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uuid
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"SESSION_TYPE\" TEXT," + // 2: sessionType
                "\"TIMESTAMP\" INTEGER," + // 3: timestamp
                "\"UN_READ_COUNT\" INTEGER NOT NULL ," + // 4: unReadCount
                "\"LAST_MESSAGE_KID\" INTEGER," + // 5: lastMessageKid
                "\"CHAT_EXT_UID\" INTEGER);"); // 6: chatExtUid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMCHAT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMChat entity) {
        // Clearing first matters because null fields skip their bind. A column left unbound after
        // clearBindings is written as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long uuid = entity.getUuid();
        // A null uuid leaves _id NULL, so the insert gets a fresh row id.
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(3, sessionType);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
        // unReadCount is an int and is always bound, which keeps the NOT NULL column filled; zero
        // is stored as 0.
        stmt.bindLong(5, entity.getUnReadCount());
 
        Long lastMessageKid = entity.getLastMessageKid();
        if (lastMessageKid != null) {
            stmt.bindLong(6, lastMessageKid);
        }
 
        Long chatExtUid = entity.getChatExtUid();
        if (chatExtUid != null) {
            stmt.bindLong(7, chatExtUid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMChat entity) {
        // Makes the same bindings as the DatabaseStatement overload, for the Android
        // SQLiteStatement path. The two must stay in step, or rows written by one path would
        // differ from rows written by the other.
        stmt.clearBindings();
 
        Long uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(3, sessionType);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(4, timestamp);
        }
        stmt.bindLong(5, entity.getUnReadCount());
 
        Long lastMessageKid = entity.getLastMessageKid();
        if (lastMessageKid != null) {
            stmt.bindLong(6, lastMessageKid);
        }
 
        Long chatExtUid = entity.getChatExtUid();
        if (chatExtUid != null) {
            stmt.bindLong(7, chatExtUid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the primary key of the row at offset, or null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IMChat readEntity(Cursor cursor, int offset) {
        // The arguments follow the Properties order. Each nullable column is tested with isNull,
        // so a NULL comes back as null rather than as a value read off a NULL cell.
        IMChat entity = new IMChat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionType
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timestamp
            cursor.getInt(offset + 4), // unReadCount
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // lastMessageKid
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // chatExtUid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IMChat entity, int offset) {
        // Refills an object already in hand from the row, field by field, in the same column order
        // as the constructor call above.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUnReadCount(cursor.getInt(offset + 4));
        entity.setLastMessageKid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setChatExtUid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IMChat entity, long rowId) {
        // rowId is the id SQLite assigned; writing it back lets later update or delete calls find
        // this row by key.
        entity.setUuid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IMChat entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMChat entity) {
        // Dereferences entity, so it needs a non-null object; a null uuid counts as having no key.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
