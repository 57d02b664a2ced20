/*
 * Holds a user's search-result fields, all nullable, where roles are plain strings rather than
 * UserRole objects.
 */
package com.valdaren.api.entity

data class UserSearchVO (
        var userImg: String? = null,

        var followType: Int? = null,

        var roles: List<String>? = null,

        var userNickName: String? = null,

        var userName: String? = null,

        var userId: Long? = null
)
