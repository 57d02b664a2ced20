/*
 * Maps IMMessage objects to the IMMessage table and back, with an auto-assigned Long key in _id
 * and a UNIQUE kid column. The seventeen columns follow the Properties ordinals: ordinal n binds
 * at index n + 1 and reads from cursor column offset + n. Strings and Longs are nullable, while
 * status, state, direct and timestamp are primitives in NOT NULL columns. The remoteExtension map
 * has no column type of its own, so the nested converter turns it into JSON text on write and back
 * into a map on read. attachEntity hands this DAO's session to each IMMessage it attaches.
 */
package com.valdaren.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaren.im.db.datatable.IMMessage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMMessage".
*/
public class IMMessageDao extends AbstractDao<IMMessage, Long> {

    public static final String TABLENAME = "IMMessage";

    /**
     * Properties of entity IMMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Uuid at ordinal 0 is the only primary key; Kid at ordinal 1 is a separate nullable id
         * with its own UNIQUE constraint.
         */
        public final static Property Uuid = new Property(0, Long.class, "uuid", true, "_id");
        public final static Property Kid = new Property(1, Long.class, "kid", false, "KID");
        public final static Property CId = new Property(2, Long.class, "cId", false, "C_ID");
        public final static Property SessionId = new Property(3, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(4, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property FromId = new Property(5, String.class, "fromId", false, "FROM_ID");
        public final static Property ToType = new Property(6, String.class, "toType", false, "TO_TYPE");
        public final static Property FromType = new Property(7, String.class, "fromType", false, "FROM_TYPE");
        /**
         * Status, State, Direct and Timestamp use int.class and long.class; they match NOT NULL
         * columns and are read without isNull tests.
         */
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property State = new Property(9, int.class, "state", false, "STATE");
        public final static Property Direct = new Property(10, int.class, "direct", false, "DIRECT");
        public final static Property Timestamp = new Property(11, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property MessageType = new Property(12, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Content = new Property(13, String.class, "content", false, "CONTENT");
        public final static Property PushContent = new Property(14, String.class, "pushContent", false, "PUSH_CONTENT");
        /**
         * This property has type String even though the entity field is a map, because it
         * describes the stored JSON text column.
         */
        public final static Property RemoteExtension = new Property(15, String.class, "remoteExtension", false, "REMOTE_EXTENSION");
        public final static Property Attach = new Property(16, String.class, "attach", false, "ATTACH");
    }

    /**
     * Kept so that attachEntity can pass it to each IMMessage.
     */
    private DaoSession daoSession;

    /**
     * One converter per DAO, shared by both bindValues overloads and both readEntity methods.
     */
    private final RemoteExtensionConverter remoteExtensionConverter = new RemoteExtensionConverter();

    public IMMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KID INTEGER UNIQUE makes a plain insert of a second row with the same non-null kid fail.
        // Rows with a NULL kid never clash, because SQLite treats NULLs as distinct. TIMESTAMP
        // here is NOT NULL, unlike the nullable one in IMCHAT.
        db.execSQL("CREATE TABLE " + constraint + "\"IMMessage\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uuid
                "\"KID\" INTEGER UNIQUE ," + // 1: kid
                "\"C_ID\" INTEGER," + // 2: cId
                "\"SESSION_ID\" TEXT," + // 3: sessionId
                "\"SESSION_TYPE\" TEXT," + // 4: sessionType
                "\"FROM_ID\" TEXT," + // 5: fromId
                "\"TO_TYPE\" TEXT," + // 6: toType
                "\"FROM_TYPE\" TEXT," + // 7: fromType
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"STATE\" INTEGER NOT NULL ," + // 9: state
                "\"DIRECT\" INTEGER NOT NULL ," + // 10: direct
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 11: timestamp
                "\"MESSAGE_TYPE\" TEXT," + // 12: messageType
                "\"CONTENT\" TEXT," + // 13: content
                "\"PUSH_CONTENT\" TEXT," + // 14: pushContent
                "\"REMOTE_EXTENSION\" TEXT," + // 15: remoteExtension
                "\"ATTACH\" TEXT);"); // 16: attach
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMMessage entity) {
        // Cleared first, so a skipped null field writes NULL instead of the value left from the
        // last bound row.
        stmt.clearBindings();
 
        Long uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
 
        Long kid = entity.getKid();
        if (kid != null) {
            stmt.bindLong(2, kid);
        }
 
        Long cId = entity.getCId();
        if (cId != null) {
            stmt.bindLong(3, cId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(5, sessionType);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(6, fromId);
        }
 
        String toType = entity.getToType();
        if (toType != null) {
            stmt.bindString(7, toType);
        }
 
        String fromType = entity.getFromType();
        if (fromType != null) {
            stmt.bindString(8, fromType);
        }
        // These four primitive fields are bound with no condition, at indexes 9 to 12 for ordinals
        // 8 to 11; a message with timestamp 0 stores 0, not NULL.
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getState());
        stmt.bindLong(11, entity.getDirect());
        stmt.bindLong(12, entity.getTimestamp());
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(13, messageType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
 
        String pushContent = entity.getPushContent();
        if (pushContent != null) {
            stmt.bindString(15, pushContent);
        }
 
        Map<String, String> remoteExtension = entity.getRemoteExtension();
        // A non-null map is stored as JSON; for example, a map from "a" to "1" becomes {"a":"1"}.
        // A null map leaves index 16 unbound and the column NULL.
        if (remoteExtension != null) {
            stmt.bindString(16, remoteExtensionConverter.convertToDatabaseValue(remoteExtension));
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(17, attach);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMMessage entity) {
        // Makes the same bindings for Android's SQLiteStatement; the converter call and every
        // index must match the other overload.
        stmt.clearBindings();
 
        Long uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
 
        Long kid = entity.getKid();
        if (kid != null) {
            stmt.bindLong(2, kid);
        }
 
        Long cId = entity.getCId();
        if (cId != null) {
            stmt.bindLong(3, cId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }
 
        String sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(5, sessionType);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(6, fromId);
        }
 
        String toType = entity.getToType();
        if (toType != null) {
            stmt.bindString(7, toType);
        }
 
        String fromType = entity.getFromType();
        if (fromType != null) {
            stmt.bindString(8, fromType);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getState());
        stmt.bindLong(11, entity.getDirect());
        stmt.bindLong(12, entity.getTimestamp());
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(13, messageType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
 
        String pushContent = entity.getPushContent();
        if (pushContent != null) {
            stmt.bindString(15, pushContent);
        }
 
        Map<String, String> remoteExtension = entity.getRemoteExtension();
        if (remoteExtension != null) {
            stmt.bindString(16, remoteExtensionConverter.convertToDatabaseValue(remoteExtension));
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(17, attach);
        }
    }

    @Override
    protected final void attachEntity(IMMessage entity) {
        super.attachEntity(entity);
        // Passes this DAO's session into the entity through __setDaoSession; the IMChat and
        // IMChatExt DAOs have no such step.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IMMessage readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow ordinals 0 to 16. Only remoteExtension goes through the
        // converter, and only when its column is not NULL, so a NULL column yields a null map
        // rather than a parse of missing text.
        IMMessage entity = new IMMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // kid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // cId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sessionType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromType
            cursor.getInt(offset + 8), // status
            cursor.getInt(offset + 9), // state
            cursor.getInt(offset + 10), // direct
            cursor.getLong(offset + 11), // timestamp
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // messageType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pushContent
            cursor.isNull(offset + 15) ? null : remoteExtensionConverter.convertToEntityProperty(cursor.getString(offset + 15)), // remoteExtension
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // attach
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IMMessage entity, int offset) {
        // Refills an existing object column by column through setters, so the same NULL-to-null
        // and JSON-to-map rules as the constructor call above apply field by field.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSessionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSessionType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setState(cursor.getInt(offset + 9));
        entity.setDirect(cursor.getInt(offset + 10));
        entity.setTimestamp(cursor.getLong(offset + 11));
        entity.setMessageType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPushContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // A stored "{}" reads back as an empty map, while a NULL column sets the field to null, so
        // an empty extension and an absent one stay distinct.
        entity.setRemoteExtension(cursor.isNull(offset + 15) ? null : remoteExtensionConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setAttach(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IMMessage entity, long rowId) {
        // Writes SQLite's assigned row id into uuid, so the object now carries its key; kid is not
        // touched.
        entity.setUuid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IMMessage entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMMessage entity) {
        // Only uuid decides whether the entity has a key; a message with a kid but a null uuid
        // still counts as keyless.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * remoteExtension has no SQLite type, so it is stored as JSON text.
     */
    public static class RemoteExtensionConverter implements PropertyConverter<Map<String, String>, String> {
        /**
         * A single Gson instance per converter, reused for every row read and written.
         */
        private final Gson gson = new Gson();

        @Override
        public Map<String, String> convertToEntityProperty(String databaseValue) {
            // The anonymous TypeToken subclass keeps the Map<String, String> type that erasure
            // would otherwise drop, so Gson builds a map with String keys and values; for example,
            // {"a":"1"} gives a map from a to 1.
            return gson.fromJson(databaseValue, new TypeToken<Map<String, String>>() {}.getType());
        }

        @Override
        public String convertToDatabaseValue(Map<String, String> entityProperty) {
            // Serializes the whole map as one JSON object. It only receives non-null maps, because
            // both bindValues overloads test for null before calling it.
            return gson.toJson(entityProperty);
        }
    }
    
}
