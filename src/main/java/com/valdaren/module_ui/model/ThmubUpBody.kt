package com.valdaren.module_ui.model

import java.io.Serializable

/**
 * actionType : string
 * sync : true
 * targetKid : string
 * targetType : string
 * targetUserId : string
 */
data class ThmubUpBody(
        var actionType: String? = "",
        var sync: Boolean? = false,
        var targetKid: String? = "",
        var targetType: String? = "",
        var targetUserId: String? = ""
):Serializable
