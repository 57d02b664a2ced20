/*
 * Argument keys that BaseChatMsgFragment reads to identify the chat session and participant types.
 */
package com.bravavel.module_imui.message.constants

const val EXTRA_ACCOUNT: String = "account"
const val EXTRA_TYPE: String = "type"
const val EXTRA_SESSION_NAME: String = "session_name"
const val EXTRA_FROM_TYPE: String = "from_type"
const val EXTRA_TO_TYPE: String = "to_type"
