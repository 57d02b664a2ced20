package com.valdaren.login.db.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 用户角色, one row per role of the stored user; userInfoId is the owning UserInfo's localid.
 */
@Entity(nameInDb = "login_user_role")
public class UserRole {
    @Id(autoincrement = true)
    private Long localid;
    private Long userInfoId;
    private String role;
    private String roleTitle;

    @Generated
    public UserRole(Long localid, Long userInfoId, String role, String roleTitle) {
        this.localid = localid;
        this.userInfoId = userInfoId;
        this.role = role;
        this.roleTitle = roleTitle;
    }

    @Generated
    public UserRole() {
    }

    public Long getLocalid() {
        return this.localid;
    }

    public void setLocalid(Long localid) {
        this.localid = localid;
    }

    public Long getUserInfoId() {
        return this.userInfoId;
    }

    public void setUserInfoId(Long userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleTitle() {
        return this.roleTitle;
    }

    public void setRoleTitle(String roleTitle) {
        this.roleTitle = roleTitle;
    }
}
