/*
 * Obtains a CustomerAppServer API client by asking the shared RetrofitManage instance to create
 * the service on each call.
 */
package com.valdaren.im.http

import com.valdaren.network.http.retrofit.RetrofitManage

object ProvidePlatformImApiServer {
    fun provideCustomerAppServer(): CustomerAppServer {
        return RetrofitManage.getInstance().createService(CustomerAppServer::class.java)
    }
}
