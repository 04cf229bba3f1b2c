/*
 * Gson-mapped fee breakdown; total is read exactly as sent and is never summed from the other
 * three amounts here.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class BookingBreakdown(
    @SerializedName("advance") val advance: Double = 0.0,
    @SerializedName("platformFee") val platformFee: Double = 0.0,
    @SerializedName("agreementFee") val agreementFee: Double = 0.0,
    @SerializedName("total") val total: Double = 0.0
)
