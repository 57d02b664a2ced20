package com.valdaren.login.db.database;

import com.valdaren.login.db.dao.DaoSession;
import com.valdaren.login.db.dao.UserRoleDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * 登录用户信息。Gson fills it from the JS user map, so the JSON keys are the field names.
 */
@Entity(nameInDb = "login_user_info")
public class UserInfo {
    @Id(autoincrement = true)
    private Long localid;
    private Long userId;
    private String userName;
    private String userImg;
    private String userDesc;

    @ToMany(referencedJoinProperty = "userInfoId")
    private List<UserRole> roles;

    /** 用于解析关联对象; transient, so Gson neither reads nor writes it. */
    @Generated
    private transient DaoSession daoSession;

    @Generated
    public UserInfo(Long localid, Long userId, String userName, String userImg, String userDesc) {
        this.localid = localid;
        this.userId = userId;
        this.userName = userName;
        this.userImg = userImg;
        this.userDesc = userDesc;
    }

    @Generated
    public UserInfo() {
    }

    public Long getLocalid() {
        return this.localid;
    }

    public void setLocalid(Long localid) {
        this.localid = localid;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return this.userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserDesc() {
        return this.userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    @Generated
    public List<UserRole> getRoles() {
        if (roles == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserRoleDao targetDao = daoSession.getUserRoleDao();
            List<UserRole> rolesNew = targetDao._queryUserInfo_Roles(localid);
            synchronized (this) {
                if (roles == null) {
                    roles = rolesNew;
                }
            }
        }
        return roles;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
