/*
 * Shows vendor shops as tappable rows with name, owner, product count, an optional verified badge,
 * an optional distance and a logo loaded by Glide. The list is only changed through updateList,
 * which replaces every entry and redraws all rows, and a tap on a row sends that row's shop to the
 * onClick callback given at construction.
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
import com.cytabex.data.models.VendorShop
import java.util.Locale

class VendorShopAdapter(
    private val onClick: (VendorShop) -> Unit
) : RecyclerView.Adapter<VendorShopAdapter.VH>() {

    private val items = mutableListOf<VendorShop>()

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until the next call, and notifyDataSetChanged rebinds every visible row.
     */
    fun updateList(list: List<VendorShop>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val ivLogo: ImageView     = v.findViewById(R.id.ivShopLogo)
        val tvName: TextView      = v.findViewById(R.id.tvShopName)
        val tvOwner: TextView     = v.findViewById(R.id.tvShopOwner)
        val tvDist: TextView      = v.findViewById(R.id.tvShopDistance)
        val tvVerified: TextView  = v.findViewById(R.id.tvShopVerified)
        val tvProducts: TextView  = v.findViewById(R.id.tvShopProductCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_vendor_shop, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]

        holder.tvName.text     = item.shopName
        holder.tvOwner.text    = item.ownerName
        holder.tvProducts.text = "${item.productCount} products"

        // Verified badge
        holder.tvVerified.visibility = if (item.isVerified) View.VISIBLE else View.GONE

        // Distance
        val dist = item.distanceKm
        // Under 1 km the distance is shown in whole metres, cut off rather than rounded, so 0.999
        // becomes "999 m away"; from 1 km up it shows one decimal in the device locale, so 2.36
        // becomes "2.4 km away".
        if (dist != null) {
            holder.tvDist.visibility = View.VISIBLE
            holder.tvDist.text = if (dist < 1.0)
                "${(dist * 1000).toInt()} m away"
            else
                "%.1f km away".format(Locale.getDefault(), dist)
        } else {
            // Holders are reused, so the label must be hidden here or a row with no distance would
            // keep the previous shop's text.
            holder.tvDist.visibility = View.GONE
        }

        // Logo image
        Glide.with(holder.ivLogo.context)
            .load(item.logoUrl)
            .placeholder(R.drawable.circle_icon_bg)
            .error(R.drawable.circle_icon_bg)
            .into(holder.ivLogo)

        // The listener captures this bind's item, and each rebind replaces it, so a reused row
        // reports its current shop.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
