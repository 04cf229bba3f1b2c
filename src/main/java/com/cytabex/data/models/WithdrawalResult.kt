/*
 * Carries the Gson-parsed reply to a withdrawal request: the withdrawal's id, coins redeemed and
 * their rupee amount.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class WithdrawalResult(
    @SerializedName("withdrawalId")  val withdrawalId: Int    = 0,
    @SerializedName("coinsRedeemed") val coinsRedeemed: Int   = 0,
    @SerializedName("amountRupees")  val amountRupees: Double = 0.0
)
