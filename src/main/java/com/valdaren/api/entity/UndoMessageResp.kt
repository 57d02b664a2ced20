/*
 * Pairs a nullable undo count with a nullable UndoMessageReq instance.
 */
package com.valdaren.api.entity

data class UndoMessageResp(
        var undoCount: Long? = null,
        var req: UndoMessageReq? = null
)
