/*
 * Holds the result of creating an instant booking: its id, bookingCode, status and estimatedPrice.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * With every field defaulted, a reply lacking status reads as "Requested" and one lacking
 * estimatedPrice reads as 0.0.
 */
data class CreateInstantBookingData(
    @SerializedName("instantBookingId") val instantBookingId: Int = 0,
    @SerializedName("bookingCode") val bookingCode: String = "",
    @SerializedName("status") val status: String = "Requested",
    @SerializedName("estimatedPrice") val estimatedPrice: Double = 0.0
)
