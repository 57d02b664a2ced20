/*
 * Carries a tip's message type, summary and extension and attachment types as strings.
 */
package com.valdaren.im.model

/**
 * All fields default to null, so any may be left unset.
 */
data class TipData(var messageType: String? = null,
                   var summary: String? = null,
                   var extType: String? = null,
                   var attachType: String? = null)
