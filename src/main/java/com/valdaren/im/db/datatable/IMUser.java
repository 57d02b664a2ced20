package com.valdaren.im.db.datatable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * IM用户缓存，主键为用户账号
 */
@Entity
public class IMUser {

    @Id
    private String userId;

    @Property
    private String userName;
    @Property
    private String userAvatar;
    @Property
    private String userPhone;

    @Generated
    public IMUser(String userId, String userName, String userAvatar, String userPhone) {
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userPhone = userPhone;
    }

    @Generated
    public IMUser() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
