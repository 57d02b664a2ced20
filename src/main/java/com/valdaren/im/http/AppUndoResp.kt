/*
 * Response body of undoMessage, pairing an undo count with an AppUndoReq.
 */
package com.valdaren.im.http

data class AppUndoResp(
        var undoCount: Long? = null,
        var req: AppUndoReq? = null
)
