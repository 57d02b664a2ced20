/*
 * Carries password and phone strings, both nullable and defaulting to null.
 */
package com.valdaren.api.entity

data class PwdLoginDTO(var password :String?=null, var phone:String?=null, )
