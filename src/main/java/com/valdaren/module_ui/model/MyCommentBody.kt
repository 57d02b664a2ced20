package com.valdaren.module_ui.model

import java.io.Serializable

/**
 * commentType : string
 * content : string
 * parentKid : 0
 * targetKid : string
 * targetType : string
 * targetUserId : string
 */
data class MyCommentBody(
        var commentType: String? = "",
        var content: String? = "",
        var parentKid: Long? = 0,
        var targetKid: String? = "",
        var targetType: String? = "",
        var targetUserId: String? = ""
):Serializable
