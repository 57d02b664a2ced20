/*
 * Serializable pair of integer flags for like and favorite state, both defaulting to zero.
 */
package com.valdaren.module_ui.model

import java.io.Serializable

data class BehaviorResultInfo(

    /**是否点赞*/
    var likeFlag: Int = 0,
    /**是否收藏*/
    var favoriteFlag: Int = 0
) : Serializable
