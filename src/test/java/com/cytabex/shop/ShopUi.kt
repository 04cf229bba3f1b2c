package com.cytabex.shop

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.ui.digishop.CartStore
import com.cytabex.ui.shop.CartManager
import com.cytabex.waitFor

/** The two in-memory carts outlive a test; each test starts with both empty. */
fun clearCarts() {
    CartManager.clear()
    CartManager.onCartChanged = null
    (1..9).forEach { CartStore.clear(it) }
}

/** Every text shown in [v] and below it, in layout order. */
fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Row [i] of the list once the list has laid it out. */
fun RecyclerView.row(i: Int): View {
    waitFor(what = "row $i") { findViewHolderForAdapterPosition(i) != null }
    return findViewHolderForAdapterPosition(i)!!.itemView
}

fun RecyclerView.count() = adapter?.itemCount ?: -1

