/*
 * Renders vendor products as rows with an image, a price per unit, a stock note and an add button.
 * The onAdd callback receives the bound product only when that product is not out of stock. Images
 * load through Glide, with one drawable used both while loading and on failure.
 */
package com.cytabex.ui.digishop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.VendorProduct

class VendorProductAdapter(
    private val items: List<VendorProduct>,
    private val onAdd: (VendorProduct) -> Unit
) : RecyclerView.Adapter<VendorProductAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val img:   ImageView = v.findViewById(R.id.ivProduct)
        val name:  TextView  = v.findViewById(R.id.tvProductName)
        val price: TextView  = v.findViewById(R.id.tvProductPrice)
        val stock: TextView  = v.findViewById(R.id.tvProductStock)
        val btnAdd: TextView = v.findViewById(R.id.btnAddToCart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_vendor_product, parent, false))

    override fun onBindViewHolder(h: VH, position: Int) {
        val p = items[position]
        h.name.text  = p.name
        // Two decimals, as the vendor cart's total, so 49.99 per kg shows "₹49.99 / kg".
        h.price.text = "₹%.2f / %s".format(p.price, p.unit)

        // Stock: tracked products can run out; untracked ones (stockQty == null) are always available.
        val outOfStock = p.stockQty != null && p.stockQty <= 0
        // Worked cases: a stockQty of 3 gives "Only 3 left", 0 or below gives "Out of stock", and
        // null or 5 and above give a blank note.
        h.stock.text = when {
            p.stockQty == null -> ""
            p.stockQty <= 0 -> "Out of stock"
            p.stockQty < 5 -> "Only ${p.stockQty} left"
            else -> ""
        }
        // The enabled state, alpha and label are set in every case so a recycled row does not keep
        // a previous product's out-of-stock look.
        h.btnAdd.isEnabled = !outOfStock
        h.btnAdd.alpha = if (outOfStock) 0.5f else 1f
        h.btnAdd.text = if (outOfStock) "Unavailable" else "Add to cart"
        // The listener is replaced on each bind, and it captures this row's product and its
        // outOfStock value.
        h.btnAdd.setOnClickListener { if (!outOfStock) onAdd(p) }

        Glide.with(h.img.context)
            .load(p.imageUrl)
            .placeholder(R.drawable.circle_icon_bg)
            .error(R.drawable.circle_icon_bg)
            .into(h.img)
    }

    override fun getItemCount() = items.size
}
