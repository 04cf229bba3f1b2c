/*
 * Names one product and how many of it to order.
 */
package com.cytabex.data.models

data class OrderItemRequest(
    val productId: Int,
    val quantity: Int
)
