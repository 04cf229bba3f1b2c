/*
 * Keeps one in-memory cart of product lines with quantities, recomputing count, subtotal, GST and
 * total on every read; each mutating call fires the optional change callback.
 */
package com.cytabex.ui.shop

import com.cytabex.data.models.CartItem
import com.cytabex.data.models.Product

object CartManager {

    private val _items = mutableListOf<CartItem>()

    /**
     * Returns a copy, so callers change the cart only through the methods below.
     */
    val items: List<CartItem> get() = _items.toList()

    val itemCount: Int get() = _items.sumOf { it.quantity }

    val subtotal: Double get() = _items.sumOf { it.totalPrice }

    // 18% GST charged on top of the subtotal
    val gst: Double get() = subtotal * 0.18
    /**
     * A subtotal of 100.0 gives gst 18.0 and a total of 118.0.
     */
    val total: Double get() = subtotal + gst

    fun addProduct(product: Product) {
        val existing = _items.find { it.product.id == product.id }
        // A repeat add raises the quantity, so each product id keeps one line.
        if (existing != null) existing.quantity++ else _items.add(CartItem(product, 1))
        onCartChanged?.invoke()
    }

    fun removeOne(productId: Int) {
        val item = _items.find { it.product.id == productId } ?: return
        // At quantity 1 the line is dropped rather than left at zero, and an unknown id returns
        // without firing the callback.
        if (item.quantity > 1) item.quantity-- else _items.removeAll { it.product.id == productId }
        onCartChanged?.invoke()
    }

    fun removeItem(productId: Int) {
        _items.removeAll { it.product.id == productId }
        onCartChanged?.invoke()
    }

    /**
     * Compares the string id with the numeric id's text form, so "42" matches id 42.
     */
    fun getQuantity(productId: String): Int =
        _items.find { it.product.id.toString() == productId }?.quantity ?: 0

    fun isInCart(productId: String): Boolean =
        _items.any { it.product.id.toString() == productId }

    fun clear() { _items.clear(); onCartChanged?.invoke() }

    var onCartChanged: (() -> Unit)? = null
}
