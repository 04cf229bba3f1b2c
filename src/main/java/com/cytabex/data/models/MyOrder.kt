/*
 * Holds one order decoded from JSON: its totals, status and payment fields, and its line items as
 * OrderItem values.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * JSON keys that are missing keep these defaults, and itemCount is taken as given, with nothing
 * here checking it against items.size.
 */
data class MyOrder(
    @SerializedName("orderId") val orderId: Int = 0,
    @SerializedName("orderCode") val orderCode: String = "",
    @SerializedName("totalAmount") val totalAmount: Double = 0.0,
    @SerializedName("orderStatus") val orderStatus: String = "",
    @SerializedName("paymentMethod") val paymentMethod: String = "",
    @SerializedName("paymentStatus") val paymentStatus: String = "",
    @SerializedName("createdAt") val createdAt: String = "",
    @SerializedName("itemCount") val itemCount: Int = 0,
    @SerializedName("items") val items: List<OrderItem> = emptyList()
)
