/*
 * Nullable bank account details, and data-class equality compares all three fields.
 */
package com.valdaren.api.entity

data class BankAccountVO(
    var bank: String? = null,
    var accountName: String? = null,
    var accountNumber: String? = null
)
