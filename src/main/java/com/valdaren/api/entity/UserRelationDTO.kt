/*
 * Carries only a target user id, which stays null unless it is set.
 */
package com.valdaren.api.entity

data class UserRelationDTO(var targetUserId: Long? = null)
