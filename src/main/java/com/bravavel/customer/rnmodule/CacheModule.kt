/*
 * Exposes cache size lookup and cache clearing to React Native as YdkCacheModule. Both operations
 * cover two stores together: the Phoenix cache and the app cache that DataCleanManagerUtils
 * measures and clears.
 */
package com.bravavel.customer.rnmodule

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.bravavel.customer.utils.DataCleanManagerUtils
import com.valdaren.module_ui.widget.fresco_helper.Phoenix
import ydk.core.Ydk

class CacheModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "YdkCacheModule"

    /**
     * clearCaches sits in the companion so other code can clear caches without a module instance;
     * the bridge method clearCache delegates to it.
     */
    companion object {
        //清除缓存
        fun clearCaches() {
            Phoenix.clearCaches()
            DataCleanManagerUtils.clearAllCache(Ydk.getApplicationContext())
        }
    }

    @ReactMethod
    fun getCacheSize(promise: Promise) {

        // The two sizes are added together; their unit is whatever those two calls return.
        val totalCacheSize = Phoenix.getDiskStorageCacheSize() +
                DataCleanManagerUtils.getTotalCacheSize(Ydk.getApplicationContext())


        val resultMap = Arguments.createMap()
        // JS receives the sum as a number under the key cacheSize.
        resultMap.putDouble("cacheSize", totalCacheSize.toDouble())
        promise.resolve(resultMap)
    }

    @ReactMethod
    fun clearCache(promise: Promise) {
        clearCaches()
        promise.resolve(null)
    }

}
