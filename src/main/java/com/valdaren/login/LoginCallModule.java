/*
 * React Native bridge module, reached from JavaScript as "LoginModule", that moves login state
 * between the JS side and the local database. login turns the authInfo and user maps into JSON
 * strings and stores them through LoginServ. Unless user.refreshInfo is true, it also posts a
 * login-success LoginChangeEvent on EventBus. logout clears stored data and the token cache, then
 * posts a logout event. getLogin and getHttpHeader read the stored entities back and convert them
 * to JS maps through a Gson round trip.
 */
package com.valdaren.login;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valdaren.login.db.DbManager;
import com.valdaren.login.db.database.AuthToken;
import com.valdaren.login.db.database.UserInfo;
import com.valdaren.network.http.token.TokenCache;

import java.util.Map;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginCallModule extends ReactContextBaseJavaModule {
    private final String NAME = "LoginModule";
    private Gson gson;
    /**
     * Overwritten by each login call that carries a withRegister key; otherwise it keeps its last
     * value.
     */
    public boolean withRegister=false;
    public LoginCallModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        gson = new Gson();
    }

    @ReactMethod
    public void login(ReadableMap loginData, Promise promise) {
        try {
            // These stay empty when a key is absent, and Gson then reads the empty string as null,
            // so the event carries a null UserInfo or AuthToken.
            String authJson = "";
            String userJson = "";
            if (loginData.hasKey("authInfo")) {
                Map<String, Object> authInfoMap = loginData.getMap("authInfo").toHashMap();
                // JSONObject turns the bridge map into JSON text, the form that saveLoginInfo and
                // Gson take.
                JSONObject authInfoObj = new JSONObject(authInfoMap);
                authJson = authInfoObj.toString();
            }

            if (loginData.hasKey("user")) {
                Map<String, Object> userMap = loginData.getMap("user").toHashMap();
                JSONObject userObj = new JSONObject(userMap);
                userJson = userObj.toString();
            }

            if(loginData.hasKey("withRegister")){
                withRegister = loginData.getBoolean("withRegister");
            }

            // The data is saved even when refreshInfo is true; only the event below depends on
            // that flag.
            DbManager.get().getLoginServ().saveLoginInfo(authJson, userJson);

            boolean refreshInfo = false;
            if (loginData.hasKey("user")) {
                Map<String, Object> userMap = loginData.getMap("user").toHashMap();
                JSONObject userObj = new JSONObject(userMap);
                // optBoolean falls back to false, so a user map without refreshInfo still posts
                // the login event.
                refreshInfo = userObj.optBoolean("refreshInfo", false);
            }
            if (!refreshInfo) {
                UserInfo userInfo = gson.fromJson(userJson, UserInfo.class);
                AuthToken authToken = gson.fromJson(authJson, AuthToken.class);
                EventBus.getDefault().post(new LoginChangeEvent(EVENT_TYPE.TYPE_LOGIN_CHAGE, EVENT_CODE.CODE_LOGIN_SUCCESS, userInfo, authToken));
            }
            promise.resolve(null);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void logout() {
        loginOut();
        // loginOut has already run when this is queued, so subscribers on the UI thread see the
        // cleared database and token.
        UiThreadUtil.runOnUiThread(() -> {
            EventBus.getDefault().post(new LoginChangeEvent(EVENT_TYPE.TYPE_LOGIN_CHAGE, EVENT_CODE.CODE_LOGIN_OUT, null,null));
        });
    }

    /**
     * This method is static so native code can log out without the bridge; it clears stored user
     * data and the cached token but posts no event.
     */
    public static void loginOut(){
        DbManager.get().getLoginServ().clearUserData();
        TokenCache.Companion.clearToken();
    }

    @ReactMethod
    public void getLogin(Promise promise) {
        try {
            UserInfo userInfo = DbManager.get().getLoginServ().getLoginUserInfo();
            WritableMap map = Arguments.createMap();
            if (userInfo != null) {

                userInfo.getRoles();
                String userInfoStr = gson.toJson(userInfo);
                // The Gson round trip yields a Map that makeNativeMap accepts. Gson reads numbers
                // into Double here, so a stored userId of 42 reaches JS as 42.0.
                Map<String, Object> userInfoMap = gson.fromJson(userInfoStr,
                        new TypeToken<Map<String, Object>>() {
                        }.getType());

                String authInfoStr = gson.toJson(DbManager.get().getLoginServ().getLoginAuthInfo());
                Map<String, Object> authInfoMap = gson.fromJson(authInfoStr,
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
                map.putMap("authInfo", Arguments.makeNativeMap(authInfoMap));
                map.putMap("user", Arguments.makeNativeMap(userInfoMap));
            }
            // isLogin is true exactly when a stored UserInfo exists; otherwise the authInfo and
            // user keys are left out.
            map.putBoolean("isLogin", userInfo != null);
            promise.resolve(map);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getHttpHeader(Promise promise) {
        try {
            TokenCache.Companion.getHttpHeader();
            String authInfoStr = gson.toJson(DbManager.get().getLoginServ().getLoginAuthInfo());
            // The stored auth info goes back to JS as a map, built by the same round trip as in
            // getLogin.
            Map<String, Object> authInfoMap = gson.fromJson(authInfoStr,
                    new TypeToken<Map<String, Object>>() {
                    }.getType());
            promise.resolve(Arguments.makeNativeMap(authInfoMap));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @Nonnull
    @Override
    public String getName() {
        // JS reaches this module under this name, not under the class name.
        return NAME;
    }
}
