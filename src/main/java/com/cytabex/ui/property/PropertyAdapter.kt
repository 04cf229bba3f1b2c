/*
 * Shows a fixed list of PropertyItem listings in a RecyclerView, one item_property row per item,
 * and passes the tapped item to onClick. Each bind fills every text view, writing empty strings
 * for missing values so a recycled row keeps nothing stale. It also loads the primary image with
 * Glide from the API host root.
 */
package com.cytabex.ui.property

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.PropertyItem

class PropertyAdapter(
    private val items: List<PropertyItem>,
    private val onClick: (PropertyItem) -> Unit
) : RecyclerView.Adapter<PropertyAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val ivImage: ImageView    = v.findViewById(R.id.ivPropertyImage)
        val tvType: TextView      = v.findViewById(R.id.tvPropertyType)
        val tvTitle: TextView     = v.findViewById(R.id.tvPropertyTitle)
        val tvLocation: TextView  = v.findViewById(R.id.tvPropertyLocation)
        val tvPrice: TextView     = v.findViewById(R.id.tvPropertyPrice)
        val tvBHK: TextView       = v.findViewById(R.id.tvPropertyBHK)
        val tvArea: TextView      = v.findViewById(R.id.tvPropertyArea)
        val tvFloor: TextView     = v.findViewById(R.id.tvPropertyFloor)
        val tvFurnishing: TextView= v.findViewById(R.id.tvPropertyFurnishing)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_property, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]

        h.tvTitle.text     = item.title
        h.tvLocation.text  = "📍 ${item.locality}, ${item.city}"
        h.tvType.text      = if (item.listingType == "Sell") "🏠 For Sale" else "🔑 For Rent"
        h.tvPrice.text     = when {
            // Sell and Rent each read their own price field. %,.0f groups digits and drops
            // decimals, so 2500000.0 becomes ₹2,500,000 where the locale groups with commas. A
            // null price or any other listing type falls to the else text.
            item.listingType == "Sell" && item.expectedPrice != null -> "₹${String.format("%,.0f", item.expectedPrice)}"
            item.listingType == "Rent" && item.monthlyRent != null   -> "₹${String.format("%,.0f", item.monthlyRent)} / month"
            else -> "Price on request"
        }
        h.tvBHK.text       = item.bhkType.ifBlank { item.propertyType }
        // toInt truncates, so 1200.9 with unit sqft shows 1200 sqft.
        h.tvArea.text      = if (item.builtUpArea != null) "${item.builtUpArea.toInt()} ${item.areaUnit}" else ""
        h.tvFloor.text     = if (item.floor != null) "Floor ${item.floor}" else ""
        h.tvFurnishing.text= item.furnishing ?: ""

        // Relative image paths are served from the API host root
        val baseUrl = System.getProperty("cytabex.baseUrl", "https://property-api.example/api/mobile/").trimEnd('/').removeSuffix("/api/mobile").removeSuffix("/api")
        val imgUrl = item.primaryImage?.let {
            // Paths starting with http, which covers https, are used unchanged. Any other path is
            // appended directly to the root.
            if (it.startsWith("http")) it else "$baseUrl$it"
        }

        if (!item.primaryImage.isNullOrBlank()) {
            Glide.with(h.ivImage)
                .load(imgUrl)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(h.ivImage)
        } else {
            // A recycled holder may still show, or still be loading, the previous item's image, so
            // that load is cancelled and the placeholder is set explicitly.
            Glide.with(h.ivImage).clear(h.ivImage)
            h.ivImage.setImageResource(android.R.drawable.ic_menu_gallery)
        }

        // The listener is reset on each bind, so a recycled row reports its current item.
        h.itemView.setOnClickListener { onClick(item) }
    }
}
