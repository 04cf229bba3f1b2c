/*
 * Holds one payment entry decoded from JSON: its type, mode, amount and date.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * paymentDate stays a raw string, and nothing here parses it.
 */
data class PaymentRecord(
    @SerializedName("paymentType") val paymentType: String = "",
    @SerializedName("paymentMode") val paymentMode: String = "",
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("paymentDate") val paymentDate: String = ""
)
