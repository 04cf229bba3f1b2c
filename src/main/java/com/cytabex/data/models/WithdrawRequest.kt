/*
 * Body of a withdrawal request: the user's mobile number and UPI ID.
 */
package com.cytabex.data.models

data class WithdrawRequest(
    val mobile: String,
    val upiId: String
)
