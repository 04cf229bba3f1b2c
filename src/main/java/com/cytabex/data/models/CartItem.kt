package com.cytabex.data.models

/**
 * A line of the shop cart. totalPrice follows quantity changes.
 */
data class CartItem(
    val product: Product,
    var quantity: Int
) {
    val totalPrice: Double get() = product.price * quantity
}
