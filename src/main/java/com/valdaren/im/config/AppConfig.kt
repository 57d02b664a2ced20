/*
 * Application settings bound through ydk config annotations, each field to its named key, such as
 * mqtt.addr for mqttAddr.
 */
package com.valdaren.im.config

import ydk.annotations.YdkConfigNode
import ydk.annotations.YdkConfigValue

@YdkConfigNode
data class AppConfig(
    @YdkConfigValue(name = "appVersion")
    val appVersion: String,
    @YdkConfigValue(name = "name")
    val name: String,
    @YdkConfigValue(name = "apiVersion")
    val apiVersion: String,
    @YdkConfigValue(name = "mqtt.addr")
    val mqttAddr: String

)
