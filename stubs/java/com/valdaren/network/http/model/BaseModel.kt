// Stand-in for the network SDK's response envelope (com.valdaren.network.http.model.BaseModel):
// code 200 means success.
package com.valdaren.network.http.model

data class BaseModel<T>(var code: Int = 0, var message: String? = null, var data: T? = null)
