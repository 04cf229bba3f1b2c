/*
 * Holds one coin withdrawal as mapped by Gson, with the coins redeemed, their rupee value, a
 * status string and request and processing times.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class WithdrawalRecord(
    @SerializedName("withdrawalId")  val withdrawalId: Int    = 0,
    @SerializedName("coinsRedeemed") val coinsRedeemed: Int   = 0,
    @SerializedName("amountRupees")  val amountRupees: Double = 0.0,
    @SerializedName("status")        val status: String       = "Pending",
    @SerializedName("requestedAt")   val requestedAt: String  = "",
    @SerializedName("processedAt")   val processedAt: String? = null
)
