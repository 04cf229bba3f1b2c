/*
 * Carries the tenant's details, check-in and check-out dates as strings, and the rzpOrderId,
 * rzpPaymentId and rzpSignature values needed to confirm a booking; email, Aadhaar and address may
 * be null.
 */
package com.cytabex.data.models

data class ConfirmBookingRequest(
    val tenantName: String,
    val tenantMobile: String,
    val tenantEmail: String?,
    val tenantAadhaar: String?,
    val tenantAddress: String?,
    val checkInDate: String,
    val checkOutDate: String,
    val rzpOrderId: String,
    val rzpPaymentId: String,
    val rzpSignature: String
)
