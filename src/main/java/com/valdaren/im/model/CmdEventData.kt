/*
 * Holds one command event's session, sender, recipient, message and tip details; every field is
 * nullable and defaults to null.
 */
package com.valdaren.im.model

/**
 * A single messageKid and a messageKids list can both be set, and nothing here keeps them in step.
 */
data class CmdEventData(

    var sessionId : String? = null,
    var sessionType : String? = null,
    var fromAccount : String? = null,
    var fromName: String? = null,
    var toAccount: String? = null,
    var messageKid : Long? = null,
    var messageKids : List<Long>? = null,
    var messageTimestamp : Long? = null,
    var temporaryCount: Long?= null,
    var tip : TipData? = null


)
