/*
 * Carries veriCode, userPhone and userId together; each field defaults to null.
 */
package com.valdaren.api.entity

data class WxWebBindingPhoneDTO(var veriCode : String? = null, var userPhone : String? = null, var userId : Long? = null)
