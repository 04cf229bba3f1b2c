/*
 * Binds a fixed list of service items to recycled rows, filling name, category, price and rating
 * text, then showing either a server image loaded by Glide or the category emoji. Each row
 * forwards taps on its whole view to the supplied callback with that row's item.
 */
package com.cytabex.ui.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.ServiceItem

// ── Adapter ──────────────────────────────────────────────────────────────────
class ServiceAdapter(
    private val items: List<ServiceItem>,
    private val onClick: (ServiceItem) -> Unit
) : RecyclerView.Adapter<ServiceAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val ivImage     : ImageView = v.findViewById(R.id.ivServiceImage)
        val tvEmoji     : TextView  = v.findViewById(R.id.tvServiceEmoji)
        val tvName      : TextView  = v.findViewById(R.id.tvServiceName)
        val tvCategory  : TextView  = v.findViewById(R.id.tvServiceCategory)
        val tvPrice     : TextView  = v.findViewById(R.id.tvServicePrice)
        val tvRating    : TextView  = v.findViewById(R.id.tvServiceRating)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_service, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]
        h.tvName.text     = item.name
        h.tvCategory.text = "${item.categoryIcon} ${item.categoryName}"
        // The format groups thousands and rounds to a whole number, so under an English locale a
        // base price of 1234.6 with unit "hour" shows "₹1,235 / hour".
        h.tvPrice.text    = "₹${"%,.0f".format(item.basePrice)} / ${item.unit}"
        // With zero reviews the average is not shown; otherwise it is rounded to one decimal, as
        // 4.25 with 8 reviews gives "⭐ 4.3 (8)".
        h.tvRating.text   = if (item.reviewCount > 0)
            "⭐ ${"%.1f".format(item.avgRating)} (${item.reviewCount})"
        else "No reviews yet"

        // Show real image from server or fallback to category emoji
        val imageUrl = item.imageUrl
        if (!imageUrl.isNullOrBlank()) {
            // Strip the API path to get the server root; an absolute URL is used as it is, and a
            // relative path gets its slash if it lacks one.
            val baseUrl = System.getProperty("cytabex.baseUrl", "https://shop-api.example/api/mobile/").trimEnd('/').removeSuffix("/api/mobile")
            // For example, "uploads/a.jpg" and "/uploads/a.jpg" both become the server root plus
            // "/uploads/a.jpg", while an "http" or "https" address passes through unchanged.
            val fullUrl = if (imageUrl.startsWith("http", true)) imageUrl else baseUrl + (if (imageUrl.startsWith("/")) "" else "/") + imageUrl
            // Both visibilities are set in each branch because a recycled holder may still show
            // the image or emoji of the row it held before.
            h.ivImage.visibility = View.VISIBLE
            h.tvEmoji.visibility = View.GONE
            Glide.with(h.ivImage)
                .load(fullUrl)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(h.ivImage)
        } else {
            h.ivImage.visibility = View.GONE
            h.tvEmoji.visibility = View.VISIBLE
            h.tvEmoji.text = item.categoryIcon
        }

        // The listener is replaced on every bind so a recycled view reports its current item, not
        // an earlier one.
        h.itemView.setOnClickListener { onClick(item) }
    }
}
