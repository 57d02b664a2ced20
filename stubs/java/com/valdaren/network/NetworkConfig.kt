// Stand-in for the network SDK's config node (com.valdaren.network.NetworkConfig), filled by
// YdkConfigManager.getConfig from the app's JSON config.
package com.valdaren.network

import ydk.annotations.YdkConfigNode
import ydk.annotations.YdkConfigValue

@YdkConfigNode
data class NetworkConfig(
    @YdkConfigValue(name = "httpBaseUrl")
    val httpBaseUrl: String,
    @YdkConfigValue(name = "webBaseUrl")
    val webBaseUrl: String,
    @YdkConfigValue(name = "apiVersion")
    val apiVersion: String
)
