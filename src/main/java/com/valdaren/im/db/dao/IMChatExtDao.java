/*
 * Maps IMChatExt objects to the IMCHAT_EXT table and back, with an auto-assigned Long key in _id.
 * Properties fixes the column order: ordinal n is bind index n + 1 and cursor column offset + n.
 * content, messageType and messageTypeCustom are nullable text, while state and status are ints
 * and so NOT NULL columns.
 */
package com.valdaren.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdaren.im.db.datatable.IMChatExt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMCHAT_EXT".
*/
public class IMChatExtDao extends AbstractDao<IMChatExt, Long> {

    public static final String TABLENAME = "IMCHAT_EXT";

    /**
     * Properties of entity IMChatExt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A column name string here has to match the CREATE TABLE text below, since both name the
         * same SQL column.
         */
        public final static Property Uuid = new Property(0, Long.class, "uuid", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property MessageType = new Property(2, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property MessageTypeCustom = new Property(3, String.class, "messageTypeCustom", false, "MESSAGE_TYPE_CUSTOM");
        /**
         * State and Status are ints at ordinals 4 and 5, bound at indexes 5 and 6 and read from
         * offset + 4 and offset + 5.
         */
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
    }


    public IMChatExtDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which throws if IMCHAT_EXT already
        // exists; DaoMaster.OpenHelper passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMCHAT_EXT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uuid
                "\"CONTENT\" TEXT," + // 1: content
                "\"MESSAGE_TYPE\" TEXT," + // 2: messageType
                "\"MESSAGE_TYPE_CUSTOM\" TEXT," + // 3: messageTypeCustom
                "\"STATE\" INTEGER NOT NULL ," + // 4: state
                "\"STATUS\" INTEGER NOT NULL );"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMCHAT_EXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMChatExt entity) {
        // Bindings from a previous row are wiped first, because each null string below is skipped
        // and must end up as NULL.
        stmt.clearBindings();
 
        Long uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(3, messageType);
        }
 
        String messageTypeCustom = entity.getMessageTypeCustom();
        if (messageTypeCustom != null) {
            stmt.bindString(4, messageTypeCustom);
        }
        // state and status are bound with no condition, so both NOT NULL columns always get a
        // value.
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMChatExt entity) {
        // Mirrors the overload above for SQLiteStatement; any column added to one must also go
        // into the other.
        stmt.clearBindings();
 
        Long uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(3, messageType);
        }
 
        String messageTypeCustom = entity.getMessageTypeCustom();
        if (messageTypeCustom != null) {
            stmt.bindString(4, messageTypeCustom);
        }
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, giving null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IMChatExt readEntity(Cursor cursor, int offset) {
        // Builds a new IMChatExt from columns offset through offset + 5. state and status are read
        // with getInt and no NULL check, which the NOT NULL columns allow.
        IMChatExt entity = new IMChatExt( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageTypeCustom
            cursor.getInt(offset + 4), // state
            cursor.getInt(offset + 5) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IMChatExt entity, int offset) {
        // Overwrites every field of the given object from the row, uuid included, so no field
        // keeps a stale value.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageTypeCustom(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IMChatExt entity, long rowId) {
        // Stores the new row id in uuid and returns it as the key; for example, the first insert
        // into an empty table gets 1.
        entity.setUuid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IMChatExt entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMChatExt entity) {
        // Whether a key is present depends only on uuid != null; the entity itself must not be
        // null.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
