/*
 * Pairs a session total count with a list of SessionStatus entries; every field is nullable and
 * defaults to null.
 */
package com.valdaren.api.entity

data class ChatSessionWrapper(
    var sessionTotalCount :Long?=null,
    var sessionArray :List<SessionStatus>?=null,
    var statusLogKid :Long?=null,
    var incr :Boolean?=null
)
