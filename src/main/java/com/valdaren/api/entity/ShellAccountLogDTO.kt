/*
 * One log entry: Int type codes and amount, text fields, and a string time.
 */
package com.valdaren.api.entity

data class ShellAccountLogDTO(var actionType: Int? = null, var amount: Int? = null, var bizDesc: String? = null, var bizType: Int? = null, var bizTitle: String? = null, var transactionTime: String? = null
)
