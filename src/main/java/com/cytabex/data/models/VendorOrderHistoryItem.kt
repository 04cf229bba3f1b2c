/*
 * Holds one past order's id, shop, total, statuses and order time, plus a delivery address and
 * notes that may be null.
 */
package com.cytabex.data.models

data class VendorOrderHistoryItem(
    val orderId: Int,
    val shopName: String,
    val totalAmount: Double,
    val status: String,
    val paymentStatus: String,
    val orderedAt: String,
    val deliveryAddress: String?,
    val notes: String?
)
