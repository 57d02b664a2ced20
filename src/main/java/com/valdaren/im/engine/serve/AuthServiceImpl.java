/*
 * Logs a user in over MQTT and holds the session state that the rest of the client reads. login
 * stores the caller's callback, opens the per-account database, saves the user's name and avatar
 * there and builds a fresh IMEngine before connecting. The connection listener sets the login
 * flag, registers the engine's MQTT observer and reports once to the stored callback before
 * clearing it. logOut drops the account data and the flag, disconnects and closes MQTT, and
 * destroys the engine.
 */
package com.valdaren.im.engine.serve;

import com.valdaren.im.NIMClient;
import com.valdaren.im.db.DbManager;
import com.valdaren.im.db.datatable.IMUser;
import com.valdaren.im.engine.RequestCallbackWrapper;
import com.valdaren.im.http.AccountAttach;
import com.valdaren.im.mqtt.ConnectionStatus;
import com.valdaren.im.mqtt.MQTTManager;
import com.valdaren.im.utils.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class AuthServiceImpl implements AuthService {
    private AccountAttach accountAttach;
    private IMEngine imEngine;
    private boolean isLogin;
    /**
     * Holds only the latest login's callback, so a second login before the first connection
     * resolves overwrites it and the first caller is never notified.
     */
    private RequestCallbackWrapper<Boolean> mRequestCallbackWrapper;
    private void removeRequestCallbackWrapper() {
        this.mRequestCallbackWrapper = null;
    }


    @Override
    public void login(String password, AccountAttach accountAttach, RequestCallbackWrapper<Boolean> callback) {
        this.mRequestCallbackWrapper = callback;
        // Runs before connecting so that the database and engine already exist when onSuccess
        // registers the MQTT observer.
        this.initIMEngine(accountAttach);
        // For account "u1" the client id is "ANDROID@u1" and the user name is "app@1@u1", or
        // "platform@1@u1" when NIMClient.isCustomerApp() is true.
        String clientId = String.format("ANDROID@%s", accountAttach.getUserAccount());
        String clientUserName = String.format("%s@1@%s", NIMClient.isCustomerApp() ? "platform" : "app", accountAttach.getUserAccount());
        LogUtil.d("clientId --- " + clientId);
        LogUtil.d("clientUserName --- " + clientUserName);
        MQTTManager.connect(NIMClient.getApplication(), clientId, clientUserName, password, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                LogUtil.e("AuthService ---MQTT 连接成功");
                setLogin(true);
                if (imEngine != null) imEngine.registMqttObserver();
                if (AuthServiceImpl.this.mRequestCallbackWrapper != null)
                    AuthServiceImpl.this.mRequestCallbackWrapper.onSuccess(true);
                // Clearing the callback after reporting means any later listener event finds it
                // null and notifies no one.
                removeRequestCallbackWrapper();
            }

            @Override
            public void onFailure(IMqttToken token, Throwable e) {
                LogUtil.e("AuthService ---MQTT 连接失败 " + (e == null ? "" : e.getMessage()));
                if (AuthServiceImpl.this.mRequestCallbackWrapper != null)
                    AuthServiceImpl.this.mRequestCallbackWrapper.onFailed(500, e);
                removeRequestCallbackWrapper();
            }
        });
    }


    private void initIMEngine(AccountAttach accountAttach) {
        this.accountAttach = accountAttach;
        // Must run before setMy, which reads the user table through DbManager.get().
        DbManager.initDbManager(this.accountAttach.getUserAccount());
        setMy();
        imEngine = null;
        imEngine = IMEngine.initIMEngine();
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }


    /**
     * Looks up the user row by account id and creates one if none exists. It then overwrites the
     * name and avatar from the attach and writes the row back, so repeated logins keep one row per
     * account.
     */
    private void setMy() {
        IMUser user = DbManager.get().getUserDbSession().getUserByUserid(accountAttach.getUserAccount());
        if (user == null) {
            user = new IMUser();
            user.setUserId(accountAttach.getUserAccount());
        }
        user.setUserName(accountAttach.getUserName());
        user.setUserAvatar(accountAttach.getAvatar());
        DbManager.get().getUserDbSession().insertOrReplace(user);
    }

    @Override
    public void logOut() {
        clearUser();
        setLogin(false);
        MQTTManager.disconnect(null);
        MQTTManager.close();
        if (imEngine != null)
            imEngine.destroyIMEngine();
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }


    private void clearUser() {
        this.accountAttach = null;
    }

    @Override
    public String getUserAccount() {
        // Returns an empty string rather than null before any login and after logOut.
        return this.accountAttach == null ? "" : accountAttach.getUserAccount();
    }

    @Override
    public String getUserName() {
        return this.accountAttach == null ? "" : this.accountAttach.getUserName();
    }

    @Override
    public AccountAttach getAccountAttach() {
        return this.accountAttach;
    }

    @Override
    public void attachOnlineStatusObserve(String sessionId, Observer<ConnectionStatus> observer) {
        ObserverCache.attachOnlineStatusObserve(sessionId,observer);
    }

    @Override
    public void dettachOnlineStatusObserve(String sessionId) {
        ObserverCache.dettachOnlineStatusObserve(sessionId);
    }

    @Override
    public NIMServe getInstance() {
        return this;
    }

    /**
     * Returns the engine built by the last login. logOut does not clear this field, so it still
     * returns the destroyed engine afterwards.
     */
    public IMEngine getIMEngine() {
        return imEngine;
    }
}
