// Stand-in for the network SDK's token store (com.valdaren.network.http.token.TokenCache): the login token
// and user id in memory, sent by RetrofitManage as the "token" and "userId" headers.
package com.valdaren.network.http.token

class TokenCache {
    companion object {
        @Volatile
        private var cachedToken: String? = null
        @Volatile
        private var cachedUserId: String? = null

        fun setToken(token: String?, userId: String?) {
            cachedToken = token
            cachedUserId = userId
        }

        fun getToken(): String? = cachedToken

        fun clearToken() {
            setToken(null, null)
        }

        /** The headers of the current login: only those that are set. */
        fun getHttpHeader(): Map<String, String> {
            val headers = HashMap<String, String>()
            cachedToken?.let { headers["token"] = it }
            cachedUserId?.let { headers["userId"] = it }
            return headers
        }
    }
}
