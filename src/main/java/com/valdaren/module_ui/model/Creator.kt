package com.valdaren.module_ui.model

import java.io.Serializable

/**
 * creator : {"headImgUrl":"string","userId":"string","userNickName":"string","userRole":"string","userRoleTitle":"string"}
 */
data class Creator(
        var headImgUrl: String? = "",
        var userId: String? = "",
        var userNickName: String = "",
        var userRole: String? = "",
        var userRoleTitle: String? = ""
) : Serializable
