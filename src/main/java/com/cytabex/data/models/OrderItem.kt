/*
 * Describes one product line of an order, as decoded from JSON.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Only imageUrl can be null, so callers must handle an item that has no image.
 */
data class OrderItem(
    @SerializedName("orderId") val orderId: Int = 0,
    @SerializedName("productId") val productId: Int = 0,
    @SerializedName("productName") val productName: String = "",
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("unitPrice") val unitPrice: Double = 0.0,
    @SerializedName("imageUrl") val imageUrl: String? = null
)
