package com.valdaren.im;

import android.app.Application;

import com.valdaren.im.engine.serve.AuthService;
import com.valdaren.im.engine.serve.NIMServe;
import com.valdaren.im.engine.serve.annotation.ServerAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the IM engine. Each service interface names its implementation in
 * {@link ServerAnnotation}; getService builds it once and always returns that same instance.
 */
public class NIMClient {
    private static Application application;
    private static String currentApp;
    private static final Map<Class<?>, NIMServe> services = new HashMap<>();

    public static void init(Application app, String currentApp) {
        NIMClient.application = app;
        NIMClient.currentApp = currentApp;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends NIMServe> T getService(Class<T> clazz) {
        NIMServe service = services.get(clazz);
        if (service == null) {
            ServerAnnotation annotation = clazz.getAnnotation(ServerAnnotation.class);
            if (annotation == null) throw new IllegalArgumentException(clazz.getName() + " has no @ServerAnnotation");
            try {
                service = (NIMServe) annotation.clazz().getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + annotation.clazz().getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    /** True in the customer-service (staff) app, started with "CUSTOMER". */
    public static boolean isCustomerApp() {
        return "CUSTOMER".equals(currentApp);
    }

    /** The signed-in IM account, "" when nobody is signed in. */
    public static String getUid() {
        String uid = getService(AuthService.class).getUserAccount();
        return uid == null ? "" : uid;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getCurrentApp() {
        return currentApp;
    }
}
