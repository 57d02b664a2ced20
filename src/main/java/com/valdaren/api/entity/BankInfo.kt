/*
 * Holds one nullable bank name that defaults to null.
 */
package com.valdaren.api.entity

data class BankInfo(
    var bankName: String? = null
)
