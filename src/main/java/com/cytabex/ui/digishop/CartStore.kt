package com.cytabex.ui.digishop

import com.cytabex.data.models.VendorProduct

/**
 * In-memory single-vendor cart.
 *
 * Adding to or changing quantities for a different vendor replaces the
 * cart — UI layer is responsible for confirming with user first.
 */
object CartStore {
    /**
     * qty is mutable so that add can bump an existing line in place.
     */
    data class Line(val product: VendorProduct, var qty: Int)

    private var currentVendorId: Int? = null
    /**
     * Insertion order is kept, so lines list in the order first added; adding again does not move
     * a line.
     */
    private val lines = linkedMapOf<Int, Line>()  // productId → line

    // Switching vendor starts a fresh cart.
    private fun ensureVendor(vendorId: Int) {
        if (currentVendorId != vendorId) {
            currentVendorId = vendorId
            lines.clear()
        }
    }

    fun add(vendorId: Int, product: VendorProduct, qty: Int = 1) {
        ensureVendor(vendorId)
        val existing = lines[product.productId]
        if (existing != null) existing.qty += qty else lines[product.productId] = Line(product, qty)
    }

    fun setQty(vendorId: Int, productId: Int, qty: Int) {
        // A different vendorId wipes the cart even when the call then changes nothing.
        ensureVendor(vendorId)
        if (qty <= 0) { lines.remove(productId); return }
        // A positive qty for a product not in the cart is ignored.
        lines[productId]?.qty = qty
    }

    fun linesFor(vendorId: Int): List<Line> =
        if (currentVendorId == vendorId) lines.values.toList() else emptyList()

    fun itemCount(vendorId: Int): Int =
        if (currentVendorId != vendorId) 0 else lines.values.sumOf { it.qty }

    fun total(vendorId: Int): Double =
        if (currentVendorId != vendorId) 0.0
        else lines.values.sumOf { it.product.price * it.qty }

    fun clear(vendorId: Int) {
        // Keeps currentVendorId, so the same vendor continues with an empty cart.
        if (currentVendorId == vendorId) { lines.clear() }
    }
}
