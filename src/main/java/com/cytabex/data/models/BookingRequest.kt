package com.cytabex.data.models

/**
 * Sent to the same route as MobileBookingReq, so it uses the same keys.
 */
data class BookingRequest(
    val customerName: String,
    val mobile: String,
    val email: String?,
    val serviceType: String,
    val description: String,
    val address: String,
    val preferredDate: String?
)
