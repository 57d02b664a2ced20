package com.valdaren.login.db.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录令牌。Gson fills it from the JS authInfo map, so the JSON keys are the field names.
 */
@Entity(nameInDb = "login_autn_token")
public class AuthToken {
    @Id(autoincrement = true)
    private Long localid;
    private Long userId;
    private Boolean frozen;
    private Long expireAt;
    private Long refreshExpireAt;
    private Boolean refreshTokenFlag;
    private String refreshToken;
    private String token;

    @Generated
    public AuthToken(Long localid, Long userId, Boolean frozen, Long expireAt, Long refreshExpireAt,
            Boolean refreshTokenFlag, String refreshToken, String token) {
        this.localid = localid;
        this.userId = userId;
        this.frozen = frozen;
        this.expireAt = expireAt;
        this.refreshExpireAt = refreshExpireAt;
        this.refreshTokenFlag = refreshTokenFlag;
        this.refreshToken = refreshToken;
        this.token = token;
    }

    @Generated
    public AuthToken() {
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

    public Boolean getFrozen() {
        return this.frozen;
    }

    public void setFrozen(Boolean frozen) {
        this.frozen = frozen;
    }

    public Long getExpireAt() {
        return this.expireAt;
    }

    public void setExpireAt(Long expireAt) {
        this.expireAt = expireAt;
    }

    public Long getRefreshExpireAt() {
        return this.refreshExpireAt;
    }

    public void setRefreshExpireAt(Long refreshExpireAt) {
        this.refreshExpireAt = refreshExpireAt;
    }

    public Boolean getRefreshTokenFlag() {
        return this.refreshTokenFlag;
    }

    public void setRefreshTokenFlag(Boolean refreshTokenFlag) {
        this.refreshTokenFlag = refreshTokenFlag;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
