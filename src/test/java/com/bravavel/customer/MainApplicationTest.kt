package com.bravavel.customer

import com.bravavel.customer.rnmodule.NativeMainPackage
import com.facebook.drawee.backends.pipeline.Fresco
import com.valdaren.im.NIMClient
import com.valdaren.im.config.AppConfig
import com.valdaren.network.NetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ydk.core.YdkConfigManager
import ydk.navigation.react.YdkNavigationPackage

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun startSetsUpReactHostSdkConfigImagesAndIm() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val packages = app.reactNativeHost.reactInstanceManager.packages
        // Both packages must be among the instance manager's packages. Their order is not checked.
        assertTrue(packages.any { it is NativeMainPackage } && packages.any { it is YdkNavigationPackage })
        // YDK_CONFIG, with the override pointing its hosts at this machine
        val im = YdkConfigManager.getConfig(AppConfig::class.java)
        assertEquals("v3.8", im.apiVersion)
        assertEquals("127.0.0.1:18883", im.mqttAddr)
        assertEquals("http://127.0.0.1:18089/web", YdkConfigManager.getConfig(NetworkConfig::class.java).webBaseUrl)
        assertTrue(Fresco.hasBeenInitialized())
        assertTrue(NIMClient.isCustomerApp())
        // NIMClient must hold the very Application instance that Robolectric created.
        assertEquals(app, NIMClient.getApplication())
    }
}
