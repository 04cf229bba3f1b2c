/*
 * Binds a fixed list of PropertyItem rows for the owner's listings: title, location, a sale or
 * rent label, a formatted price, size, an enquiry count and an image. Each row has two click
 * targets: the whole card goes to onCardClick, and the enquiries row goes to onEnquiriesClick. The
 * list is set at construction, so showing different contents needs a new adapter.
 */
package com.cytabex.ui.property

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.PropertyItem

class MyListingsAdapter(
    private val items: List<PropertyItem>,
    private val onCardClick: (PropertyItem) -> Unit,
    private val onEnquiriesClick: (PropertyItem) -> Unit
) : RecyclerView.Adapter<MyListingsAdapter.VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_my_listing, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val p = items[pos]

        h.tvTitle.text = p.title
        h.tvLocation.text = "📍 ${p.locality}, ${p.city}"

        // Any listingType other than "Sell" is labelled as a rental.
        h.tvType.text = if (p.listingType == "Sell") "🏠 For Sale" else "🔑 For Rent"

        // For example, Sell with expectedPrice 2500000.0 becomes "₹2,500,000" (the grouping
        // follows the default locale). A Rent item with a null monthlyRent, or a type that is
        // neither "Sell" nor "Rent", shows "Price on request".
        h.tvPrice.text = when {
            p.listingType == "Sell" && p.expectedPrice != null -> "₹${String.format("%,.0f", p.expectedPrice)}"
            p.listingType == "Rent" && p.monthlyRent != null -> "₹${String.format("%,.0f", p.monthlyRent)} / month"
            else -> "Price on request"
        }

        // When bhkType is empty or whitespace, propertyType is shown instead.
        h.tvBHK.text = p.bhkType.ifBlank { p.propertyType }
        // toInt drops the fraction, so 1250.7 shows as "1250". A null area sets empty text, which
        // keeps a recycled row from showing an old value.
        h.tvArea.text = p.builtUpArea?.let { "${it.toInt()} ${p.areaUnit}" } ?: ""
        h.tvEnquiryCount.text = when {
            p.enquiryCount == 0 -> "No enquiries yet"
            p.enquiryCount == 1 -> "1 enquiry received"
            else -> "${p.enquiryCount} enquiries received"
        }

        // Load image; relative paths are resolved against the server root
        val imgUrl = p.primaryImage
        if (!imgUrl.isNullOrBlank()) {
            val rawBase = System.getProperty("cytabex.baseUrl", "https://api.listings.example/api/mobile/")
                .trimEnd('/')
                .removeSuffix("/api/mobile")
                .removeSuffix("/api")
            val fullUrl = if (imgUrl.startsWith("http")) imgUrl else "$rawBase$imgUrl"
            Glide.with(h.ivImage)
                .load(fullUrl)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(h.ivImage)
        } else {
            // Resets recycled rows that previously showed another listing's image, and cancels a
            // load still running for it so it cannot land here later.
            Glide.with(h.ivImage).clear(h.ivImage)
            h.ivImage.setImageResource(android.R.drawable.ic_menu_gallery)
        }

        // Listeners are set again on every bind, so a recycled row reports its current item rather
        // than the one it showed before.
        h.itemView.setOnClickListener { onCardClick(p) }
        h.rowEnquiries.setOnClickListener { onEnquiriesClick(p) }
    }

    /**
     * Looks up each child view once per inflated row, so binding does no repeated lookups.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val ivImage: ImageView = v.findViewById(R.id.ivPropertyImage)
        val tvType: TextView = v.findViewById(R.id.tvPropertyType)
        val tvTitle: TextView = v.findViewById(R.id.tvPropertyTitle)
        val tvLocation: TextView = v.findViewById(R.id.tvPropertyLocation)
        val tvPrice: TextView = v.findViewById(R.id.tvPropertyPrice)
        val tvBHK: TextView = v.findViewById(R.id.tvPropertyBHK)
        val tvArea: TextView = v.findViewById(R.id.tvPropertyArea)
        val tvEnquiryCount: TextView = v.findViewById(R.id.tvEnquiryCount)
        val rowEnquiries: LinearLayout = v.findViewById(R.id.rowEnquiries)
    }
}
