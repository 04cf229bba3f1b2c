/*
 * Carries an instant booking's status, price and payment details, mapped from JSON keys by Gson,
 * with the assigned worker nested as an InstantHireWorker.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor; nullable fields mark
 * values that may not exist yet.
 */
data class InstantBookingStatusData(
    @SerializedName("instantBookingId") val instantBookingId: Int = 0,
    @SerializedName("bookingCode") val bookingCode: String = "",
    @SerializedName("status") val status: String = "Requested",
    @SerializedName("otpCode") val otpCode: String? = null,
    @SerializedName("estimatedPrice") val estimatedPrice: Double = 0.0,
    @SerializedName("finalPrice") val finalPrice: Double? = null,
    @SerializedName("worker") val worker: InstantHireWorker? = null,
    @SerializedName("distanceKm") val distanceKm: Double? = null,
    @SerializedName("etaMinutes") val etaMinutes: Int? = null,
    @SerializedName("paymentStatus") val paymentStatus: String? = null,
    @SerializedName("paymentShortUrl") val paymentShortUrl: String? = null
)
