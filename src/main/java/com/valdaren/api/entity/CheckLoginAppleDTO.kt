/*
 * Carries an Apple identity token and a unique user id, both defaulting to null.
 */
package com.valdaren.api.entity

data class CheckLoginAppleDTO(
        /**
         * 苹果的identityToken
         */
        var identityToken: String? = null,
        /**
         * 唯一的用户id
         */
        var userId: String? = null

)
