/*
 * Calls LoginCallModule the way the JS pages do, with JavaOnlyMap arguments and a proxy Promise.
 * Each test then checks what the promise got, which LoginChangeEvents reached the default
 * EventBus, what the login DB holds and what TokenCache holds. setUp clears the DbManager
 * singleton and the token, then builds the module and registers this instance on the bus. tearDown
 * unregisters it, so later tests' events never reach a finished instance.
 */
package com.valdaren.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.valdaren.login.db.DbManager;
import com.valdaren.network.http.token.TokenCache;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LoginModule as the JS pages call it. */
@RunWith(RobolectricTestRunner.class)
public class LoginCallModuleTest {
    /**
     * Filled by onLoginChange. Tests clear it after a setup login, so only the events of the call
     * under test are counted.
     */
    private final List<LoginChangeEvent> events = new ArrayList<>();
    private LoginCallModule module;

    /** What a JS promise got: the resolved value, or the rejection's arguments. */
    public static final class JsPromise {
        public Object value;
        public Object[] rejected;
        public boolean settled;
        /**
         * Implements Promise with a dynamic proxy. resolve keeps its first argument, and every
         * method whose name starts with reject keeps all its arguments; both of these mark the
         * promise settled. Any other method returns null without settling it.
         */
        public final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[]{Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) value = args[0];
                    else if (method.getName().startsWith("reject")) rejected = args;
                    else return null;
                    settled = true;
                    return null;
                });
    }

    /** Forgets the login database of an earlier test's application. */
    public static void resetLoginStore() throws Exception {
        // The field is private and static, so reflection is used to null it. If the field in
        // DbManager is renamed, this throws NoSuchFieldException.
        Field field = DbManager.class.getDeclaredField("dbManager");
        field.setAccessible(true);
        field.set(null, null);
        TokenCache.Companion.clearToken();
    }

    @Subscribe
    public void onLoginChange(LoginChangeEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        resetLoginStore();
        module = new LoginCallModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches by name, and any name other than login and getLogin goes to getHttpHeader. Tests
     * read the promise right after the call, so these module methods are expected to settle it
     * before returning.
     */
    private JsPromise call(String method, ReadableMap arg) {
        JsPromise p = new JsPromise();
        switch (method) {
            case "login": module.login(arg, p.promise); break;
            case "getLogin": module.getLogin(p.promise); break;
            default: module.getHttpHeader(p.promise);
        }
        return p;
    }

    private static JavaOnlyMap loginData(String token, String userName, boolean refreshInfo) {
        // JS numbers arrive as doubles; nested arrays as lists of maps (as ReadableNativeMap.toHashMap gives).
        JavaOnlyMap user = JavaOnlyMap.of("userId", 7.0, "userName", userName, "userImg", "http://img/7.png",
                "userDesc", "客服", "roles", refreshInfo ? Collections.singletonList(Collections.singletonMap("role", "cs")) : null);
        // The refreshInfo key is put only when it is true, so a plain login map has no such key. A
        // refresh map also carries one role.
        if (refreshInfo) user.putBoolean("refreshInfo", true);
        // With a null token the map holds only "user", as the refresh test sends. Otherwise
        // authInfo carries the token, userId 7 and expiry 1.7e12, all as doubles.
        return token == null ? JavaOnlyMap.of("user", user)
                : JavaOnlyMap.of("authInfo", JavaOnlyMap.of("token", token, "userId", 7.0, "expireAt", 1.7e12), "user", user);
    }

    @Test
    public void loginStoresUserAndTokenAndPostsLoginChange() {
        // Before any login, getLogin still resolves, with isLogin false and no user key.
        ReadableMap before = (ReadableMap) call("getLogin", null).value;
        assertFalse(before.getBoolean("isLogin"));
        assertFalse(before.hasKey("user"));

        JsPromise p = call("login", loginData("tok-1", "张三", false));

        assertTrue(p.settled);
        assertNull(p.rejected);
        assertEquals(1, events.size());
        // A fresh login posts exactly one event, with code 1001, the token and the userId. The
        // userId arrives as 7.0 and is read back as the Long 7.
        assertEquals(1001, events.get(0).getCode());
        assertEquals("tok-1", events.get(0).getToken().getToken());
        assertEquals(Long.valueOf(7), events.get(0).getUserInfo().getUserId());
        assertTrue(DbManager.get().getLoginServ().isLogin());
        assertEquals("tok-1", TokenCache.Companion.getToken());
        assertEquals("7", TokenCache.Companion.getHttpHeader().get("userId"));

        ReadableMap login = (ReadableMap) call("getLogin", null).value;
        assertTrue(login.getBoolean("isLogin"));
        assertEquals("张三", login.getMap("user").getString("userName"));
        // The login map sent null roles, and getLogin returns them as an empty array.
        assertEquals(0, login.getMap("user").getArray("roles").size()); // loaded through the DAO
        assertEquals("tok-1", login.getMap("authInfo").getString("token"));
        assertEquals("tok-1", ((ReadableMap) call("getHttpHeader", null).value).getString("token"));
    }

    @Test
    public void refreshInfoStoresWithoutPostingAndKeepsToken() {
        call("login", loginData("tok-1", "张三", false));
        events.clear();

        // A user-only map with refreshInfo true updates the stored user to a new name and one
        // role. It posts no event and keeps the token saved by the first login.
        JsPromise p = call("login", loginData(null, "张三丰", true));

        assertTrue(p.settled);
        assertTrue(events.isEmpty());
        assertEquals("张三丰", DbManager.get().getLoginServ().getLoginUserInfo().getUserName());
        assertEquals(1, DbManager.get().getLoginServ().getLoginUserInfo().getRoles().size());
        assertEquals("tok-1", DbManager.get().getLoginServ().getLoginAuthInfo().getToken());
    }

    @Test
    public void malformedLoginIsRejectedAndNothingStored() {
        // This map has a string expireAt and no user. The call must reject the promise and store
        // no auth info.
        JsPromise p = call("login", JavaOnlyMap.of("authInfo", JavaOnlyMap.of("token", "t", "expireAt", "soon")));

        assertNotNull(p.rejected);
        assertTrue(events.isEmpty());
        assertNull(DbManager.get().getLoginServ().getLoginAuthInfo());
    }

    @Test
    public void logoutClearsStoreAndPosts1003() {
        call("login", loginData("tok-1", "张三", false));
        events.clear();

        module.logout();
        // logout's event and the cleared store are checked only after idling the main looper, so
        // they are expected to happen through it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals(1003, events.get(0).getCode());
        assertFalse(DbManager.get().getLoginServ().isLogin());
        assertNull(TokenCache.Companion.getToken());
        assertFalse(((ReadableMap) call("getLogin", null).value).getBoolean("isLogin"));
    }

    @Test
    public void storedTokenReachesTokenCacheAfterRestart() {
        call("login", loginData("tok-1", "张三", false));
        // Clearing only TokenCache leaves the login in the DB. initTokenIfNecessary must then copy
        // the stored token back into the cache's header.
        TokenCache.Companion.clearToken();

        DbManager.get().getLoginServ().initTokenIfNecessary();

        assertEquals("tok-1", TokenCache.Companion.getHttpHeader().get("token"));
    }
}
