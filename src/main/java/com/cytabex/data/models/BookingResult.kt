package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Confirmed rent booking. The amounts are the ones actually charged.
 */
data class BookingResult(
    @SerializedName("bookingCode") val bookingCode: String = "",
    @SerializedName("checkIn") val checkIn: String = "",
    @SerializedName("checkOut") val checkOut: String = "",
    @SerializedName("advance") val advance: Double = 0.0,
    @SerializedName("platformFee") val platformFee: Double = 0.0,
    @SerializedName("agreementFee") val agreementFee: Double = 0.0,
    @SerializedName("total") val total: Double = 0.0
)
