/*
 * Hands out six IM-side API interfaces, building each one on demand by passing its Class object to
 * createService on the RetrofitManage singleton. The object keeps no state and caches nothing
 * itself, so every call goes back through getInstance.
 */
package com.valdaren.api.provider

import com.valdaren.api.apiserver.PlatformImApiServer
import com.valdaren.network.http.retrofit.RetrofitManage

object ProvidePlatformImApiServer {

    fun provideForloveInviteActivitysServer(): PlatformImApiServer.ForloveInviteActivitysServer {
        return RetrofitManage.getInstance()
                .createService(PlatformImApiServer.ForloveInviteActivitysServer::class.java)
    }

    fun provideForloveActivitysServer(): PlatformImApiServer.ForloveActivitysServer {
        return RetrofitManage.getInstance()
                .createService(PlatformImApiServer.ForloveActivitysServer::class.java)
    }

    fun provideCustomerAppServer(): PlatformImApiServer.CustomerAppServer {
        return RetrofitManage.getInstance()
                .createService(PlatformImApiServer.CustomerAppServer::class.java)
    }

    fun provideForloveEmojisServer(): PlatformImApiServer.ForloveEmojisServer {
        return RetrofitManage.getInstance()
                .createService(PlatformImApiServer.ForloveEmojisServer::class.java)
    }

    /**
     * PlatformImApiServer.HealthsServer is a different nested type from
     * PlatformUserApiServer.HealthsServer, and both provider objects have a method named
     * provideHealthsServer. Callers must qualify the object to get the right interface.
     */
    fun provideHealthsServer(): PlatformImApiServer.HealthsServer {
        return RetrofitManage.getInstance()
                .createService(PlatformImApiServer.HealthsServer::class.java)
    }

    fun provideCustomerServer(): PlatformImApiServer.CustomerServer {
        return RetrofitManage.getInstance()
                .createService(PlatformImApiServer.CustomerServer::class.java)
    }
}
