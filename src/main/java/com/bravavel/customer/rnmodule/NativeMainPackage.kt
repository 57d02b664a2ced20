package com.bravavel.customer.rnmodule

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.valdaren.login.LoginCallModule

/**
 * The app's own bridge modules: LoginModule, YdkCacheModule and SyncMsgModule; no views.
 */
class NativeMainPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(LoginCallModule(reactContext), CacheModule(reactContext), MsgSyncModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
