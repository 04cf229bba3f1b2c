/*
 * Binds each cart item to an item_cart row showing its emoji, name, unit price, quantity and line
 * total. Taps on +, – and remove go to the three callbacks without the adapter changing anything
 * itself. updateList swaps in a new list and redraws every row.
 */
package com.cytabex.ui.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.data.models.CartItem
import com.cytabex.databinding.ItemCartBinding

/** One row per cart item (item_cart) with +/– and remove controls; the screen changes CartManager. */
class CartAdapter(
    private var items: List<CartItem>,
    private val onIncrease: (CartItem) -> Unit,
    private val onDecrease: (CartItem) -> Unit,
    private val onRemove: (CartItem) -> Unit
) : RecyclerView.Adapter<CartAdapter.VH>() {

    inner class VH(val b: ItemCartBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemCartBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    /**
     * Each listener captures the item as it was at bind time, so rows must be rebound after the
     * cart changes.
     */
    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]
        val p = item.product
        h.b.tvCartItemEmoji.text = p.emoji
        h.b.tvCartItemName.text  = p.name
        h.b.tvCartItemPrice.text = "₹${"%,.0f".format(p.price)} / ${p.unit}"
        h.b.tvCartQty.text       = item.quantity.toString()
        h.b.tvCartItemTotal.text = "₹%.2f".format(item.totalPrice)
        h.b.btnCartIncrease.setOnClickListener { onIncrease(item) }
        h.b.btnCartDecrease.setOnClickListener { onDecrease(item) }
        h.b.btnRemoveItem.setOnClickListener   { onRemove(item) }
    }

    fun updateList(newList: List<CartItem>) {
        items = newList
        // notifyDataSetChanged rebinds all rows, which also replaces the items captured in the
        // click listeners.
        notifyDataSetChanged()
    }
}
