package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * The user's referral code and coin balance.
 */
data class Wallet(
    @SerializedName("referralCode") val referralCode: String = "",
    @SerializedName("coins") val coins: Int = 0,
    @SerializedName("totalReferrals") val totalReferrals: Int = 0,
    @SerializedName("minWithdrawCoins") val minWithdrawCoins: Int = 0
)
