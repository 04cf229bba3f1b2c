/*
 * Bundles one order's customer contact details, delivery address and pincode, charge breakdown,
 * payment method and line items into one immutable value.
 */
package com.cytabex.data.models

data class PlaceOrderRequest(
    val customerName: String,
    val mobile: String,
    val email: String,
    val address: String,
    val pincode: String,
    val subtotal: Double,
    val gstAmount: Double,
    val shippingCharge: Double,
    val totalAmount: Double,
    val paymentMethod: String,
    val items: List<OrderItemRequest>
)
