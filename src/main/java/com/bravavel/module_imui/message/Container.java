package com.bravavel.module_imui.message;

import android.app.Activity;

import com.bravavel.module_imui.message.proxy.ChatProxy;

/**
 * What the chat panels and actions share: the host activity, the session and the proxy that sends.
 */
public class Container {

    public final Activity activity;
    public final String account;
    public final String sessionType;
    public final String fromType;
    public final String toType;
    public final ChatProxy proxy;

    public Container(Activity activity, String account, String sessionType, String fromType, String toType,
                     ChatProxy proxy, boolean proxySend) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.fromType = fromType;
        this.toType = toType;
        this.proxy = proxy;
    }
}
