/*
 * Holds one user's profile fields in a mutable data class, where every field is nullable and
 * defaults to null.
 */
package com.valdaren.api.entity

/**
 * Equality and hashCode cover all thirteen fields, including the nested UserRole list.
 */
data class UserRelationVO(
        var userSignature: String? = null,

        var userImg: String? = null,

        var roles: List<UserRole>? = null,

        var userName: String? = null,

        var userId: Long? = null,

        var userBgImg: String? = null,

        var constellation: String? = null,

        var livingPlace: String? = null,

        var followFlag: Int? = null,

        var userNickName: String? = null,

        var userGenders: Int? = null,

        var vestFlag: Int? = null,

        var userBirthday: String? = null
)
