/*
 * Mutable data class of four nullable fields, each defaulting to null, so callers may fill in any
 * subset.
 */
package com.valdaren.api.entity

data class BindingPhoneDTO(
    var veriCode :String?=null,
    var loginType :Int?=null,
    var thirdId :String?=null,
    var userPhone :String?=null
)
