/*
 * Tenant name, mobile and stay dates, with dates kept as plain strings.
 */
package com.cytabex.data.models

data class BookingOrderRequest(
    val tenantName: String,
    val tenantMobile: String,
    val checkInDate: String,
    val checkOutDate: String
)
