/*
 * Summarises one order by id, shop name, total, status, payment status and order time.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default of zero or empty, so Kotlin also generates a no-argument
 * constructor for this class.
 */
data class VendorOrderSummary(
    @SerializedName("orderId")
    val orderId: Int = 0,
    @SerializedName("shopName")
    val shopName: String = "",
    @SerializedName("totalAmount")
    val totalAmount: Double = 0.0,
    @SerializedName("status")
    val status: String = "",
    @SerializedName("paymentStatus")
    val paymentStatus: String = "",
    @SerializedName("orderedAt")
    val orderedAt: String = ""
)
