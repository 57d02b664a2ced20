/*
 * Maps UserRole to table login_user_role, whose four columns are _id (autoincrement key, held in
 * localid), USER_INFO_ID, ROLE and ROLE_TITLE. USER_INFO_ID holds the localid of the UserInfo that
 * the role belongs to. bindValues and readEntity use the same column order in both directions, and
 * _queryUserInfo_Roles lists the roles of one user through a query that is built once and then
 * reused on each thread.
 */
package com.valdaren.login.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valdaren.login.db.database.UserRole;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "login_user_role".
*/
public class UserRoleDao extends AbstractDao<UserRole, Long> {

    public static final String TABLENAME = "login_user_role";

    /**
     * Properties of entity UserRole.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals equal the cursor offsets in readEntity and are one less than the 1-based bind
         * indexes; adding a column means changing both, plus createTable.
         */
        public final static Property Localid = new Property(0, Long.class, "localid", true, "_id");
        public final static Property UserInfoId = new Property(1, Long.class, "userInfoId", false, "USER_INFO_ID");
        public final static Property Role = new Property(2, String.class, "role", false, "ROLE");
        public final static Property RoleTitle = new Property(3, String.class, "roleTitle", false, "ROLE_TITLE");
    }

    /**
     * Built on first use and shared by all threads; each thread works on its own copy.
     */
    private Query<UserRole> userInfo_RolesQuery;

    public UserRoleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate calls this with false, on a new file.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"login_user_role\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localid
                "\"USER_INFO_ID\" INTEGER," + // 1: userInfoId
                "\"ROLE\" TEXT," + // 2: role
                "\"ROLE_TITLE\" TEXT);"); // 3: roleTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"login_user_role\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRole entity) {
        // The statement is reused, and a null field skips its bind; clearing makes that column
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long localid = entity.getLocalid();
        // A null localid leaves _id NULL, so SQLite assigns the next AUTOINCREMENT id on insert.
        if (localid != null) {
            stmt.bindLong(1, localid);
        }
        Long userInfoId = entity.getUserInfoId();
        if (userInfoId != null) {
            stmt.bindLong(2, userInfoId);
        }
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(3, role);
        }
        String roleTitle = entity.getRoleTitle();
        if (roleTitle != null) {
            stmt.bindString(4, roleTitle);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRole entity) {
        // Lets both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets these columns start partway into a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserRole readEntity(Cursor cursor, int offset) {
        UserRole entity = new UserRole( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userInfoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // role
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // roleTitle
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserRole entity, int offset) {
        // Overwrites every field, nulls included, so nothing of the old state remains.
        entity.setLocalid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserInfoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRole(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoleTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserRole entity, long rowId) {
        // For example, a role inserted as row 7 gets localid 7, which later updates and deletes
        // use.
        entity.setLocalid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserRole entity) {
        // Null for a null entity or one not yet inserted.
        return entity != null ? entity.getLocalid() : null;
    }

    @Override
    public boolean hasKey(UserRole entity) {
        // True once localid is set, by readEntity, updateKeyAfterInsert or the caller.
        return entity.getLocalid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows readEntity(cursor, entity, offset) to fill existing instances.
        return true;
    }
    
    /** Internal query to resolve the "roles" to-many relationship of UserInfo. */
    public List<UserRole> _queryUserInfo_Roles(Long userInfoId) {
        // The lock covers only building the shared query, so two first callers cannot both build
        // and store it; running the query happens outside the lock.
        synchronized (this) {
            if (userInfo_RolesQuery == null) {
                QueryBuilder<UserRole> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; setParameter below puts the real user id
                // there.
                queryBuilder.where(Properties.UserInfoId.eq(null));
                userInfo_RolesQuery = queryBuilder.build();
            }
        }
        // A greenDAO query belongs to one thread; forCurrentThread returns this thread's copy, so
        // setParameter does not change another thread's parameter.
        Query<UserRole> query = userInfo_RolesQuery.forCurrentThread();
        query.setParameter(0, userInfoId);
        // For example, userInfoId 5 returns every row with USER_INFO_ID 5, or an empty list if
        // that user has no roles.
        return query.list();
    }

}
