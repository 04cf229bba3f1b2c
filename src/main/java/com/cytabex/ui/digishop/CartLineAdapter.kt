/*
 * Binds each CartStore line to a row showing its name, price breakdown and quantity. The +/-
 * buttons never change the line here; they pass the product id and requested quantity to
 * onQtyChange.
 */
package com.cytabex.ui.digishop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R

/** Renders one row per cart line with +/- qty controls. */
class CartLineAdapter(
    private val lines: List<CartStore.Line>,
    private val onQtyChange: (productId: Int, newQty: Int) -> Unit,
) : RecyclerView.Adapter<CartLineAdapter.VH>() {

    /**
     * Each child view is looked up once when the holder is made, not on every bind.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val name: TextView = v.findViewById(R.id.tvLineName)
        val price: TextView = v.findViewById(R.id.tvLinePrice)
        val qty: TextView = v.findViewById(R.id.tvLineQty)
        val minus: TextView = v.findViewById(R.id.btnMinus)
        val plus: TextView = v.findViewById(R.id.btnPlus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cart_line, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val line = lines[position]
        holder.name.text = line.product.name
        // Both prices have two decimals, e.g. 49.99 × 3 shows "₹49.99 × 3 = ₹149.97".
        holder.price.text = "₹%.2f × %d = ₹%.2f".format(line.product.price, line.qty, line.product.price * line.qty)
        holder.qty.text = line.qty.toString()
        // Pressing minus at quantity 1 requests 0, which CartStore.setQty treats as removing the
        // line.
        holder.minus.setOnClickListener { onQtyChange(line.product.productId, line.qty - 1) }
        holder.plus.setOnClickListener { onQtyChange(line.product.productId, line.qty + 1) }
    }

    override fun getItemCount(): Int = lines.size
}
