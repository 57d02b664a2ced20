package com.valdaren.im.engine.serve;

import com.valdaren.im.engine.RequestCallbackWrapper;
import com.valdaren.im.engine.serve.annotation.ServerAnnotation;
import com.valdaren.im.http.AccountAttach;
import com.valdaren.im.mqtt.ConnectionStatus;

/**
 * 用户身份认证
 */
@ServerAnnotation(clazz = AuthServiceImpl.class,details = "用户认证服务")
public interface AuthService extends NIMServe {

    /**
     * 登陆
     */
    void login(String password, AccountAttach accountAttach, RequestCallbackWrapper<Boolean> callback);

    /**
     * 登出
     */
    void logOut();


    /**
     * 判断是否登陆
     * @return true or false
     */
    boolean isLogin();


    /**
     * 获取用户账号
     * @return User Account
     */
    String getUserAccount();

    /**
     * 获取用户名
     * @return User Name
     */
    String getUserName();


    /**
     * 获取用户附加信息
     * @return User AccountAttach
     */
    AccountAttach getAccountAttach();


    /**
     * 注册在线状态订阅
     *
     * @param sessionId 当前会话id
     * @param observer  在线状态订阅
     */
    void attachOnlineStatusObserve(String sessionId, Observer<ConnectionStatus> observer);

    /**
     * 取消订阅在线状态
     *
     * @param sessionId 当前会话id
     */
    void dettachOnlineStatusObserve(String sessionId);
}
