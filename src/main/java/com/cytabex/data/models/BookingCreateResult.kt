/*
 * Gson-mapped reply for a newly created booking, keyed by the JSON names in each annotation.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Only paymentShortUrl and amount are nullable, and no field has a default; createdAt stays a raw
 * string with no date parsing.
 */
data class BookingCreateResult(
    @SerializedName("id") val id: Int,
    @SerializedName("requestCode") val requestCode: String,
    @SerializedName("trackingCode") val trackingCode: String,
    @SerializedName("customerName") val customerName: String,
    @SerializedName("serviceType") val serviceType: String,
    @SerializedName("status") val status: String,
    @SerializedName("paymentRequired") val paymentRequired: Boolean,
    @SerializedName("paymentShortUrl") val paymentShortUrl: String?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("createdAt") val createdAt: String
)
