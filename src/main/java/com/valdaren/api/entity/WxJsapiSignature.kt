/*
 * Groups a signature with its appid, noncestr, url and a Long timestamp.
 */
package com.valdaren.api.entity

data class WxJsapiSignature(var signature : String? = null,var appid : String? = null,var noncestr : String? = null,var url : String? = null,var timestamp : Long? = null)
