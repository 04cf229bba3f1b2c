/*
 * Binds search result rows of three kinds (professional, product and service) into one item
 * layout. Each row fills a type label, a title, a subtitle built from whichever optional fields
 * are present, and an image. Image paths that are not absolute URLs are joined to a host taken
 * from the cytabex.baseUrl system property before Glide loads them. The row list and the click
 * callback are fixed at construction, and each click passes back the row it was bound to.
 */
package com.cytabex.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R

class SearchResultAdapter(
    private val rows: List<SearchResultRow>,
    private val onClick: (SearchResultRow) -> Unit
) : RecyclerView.Adapter<SearchResultAdapter.VH>() {

    /**
     * Finds the four views once per holder, so binding does not call findViewById again.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val ivImage: ImageView = v.findViewById(R.id.ivResultImage)
        val tvTitle: TextView = v.findViewById(R.id.tvResultTitle)
        val tvSubtitle: TextView = v.findViewById(R.id.tvResultSubtitle)
        val tvType: TextView = v.findViewById(R.id.tvResultType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
        return VH(v)
    }

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val row = rows[pos]

        // The base is reduced to its host root. For a base ending in "/api/mobile/", trimEnd drops
        // the slash, the "/api" removal does nothing, and the "/api/mobile" removal leaves only
        // the scheme and host. A base ending in "/api/" is cut by the first removal instead.
        val apiBase = System.getProperty("cytabex.baseUrl", "https://api.example/api/mobile/").trimEnd('/').removeSuffix("/api").removeSuffix("/api/mobile")

        // The holder's pending request is cleared and the placeholder shown first, so a recycled
        // holder never keeps, or later receives, the previous row's image when this row has no URL.
        Glide.with(h.ivImage.context).clear(h.ivImage)
        h.ivImage.setImageResource(android.R.drawable.ic_menu_gallery)

        when (row) {
            is SearchResultRow.ProfessionalRow -> {
                val p = row.professional
                h.tvType.text = "PROFESSIONAL"
                // The company name is used only when it is non-blank; otherwise the full name is
                // the title.
                h.tvTitle.text = p.companyName?.takeIf { it.isNotBlank() } ?: p.fullName
                val subtitle = buildString {
                    if (!p.category.isNullOrBlank()) append(p.category)
                    if (!p.city.isNullOrBlank()) {
                        if (isNotEmpty()) append(" • ")
                        append(p.city)
                    }
                    // A separator is added only when category or city text is already present. The
                    // rating is always appended, for example "Plumber • Pune • ★ 4.5 (12)", or
                    // just "★ 4.5 (12)" when both are blank.
                    if (!isBlank()) append(" • ")
                    append("★ ").append(String.format("%.1f",p.rating)).append(" (" + p.totalReviews + ")")
                }
                h.tvSubtitle.text = subtitle

                // image / logo
                val imgUrl = p.photoUrl
                if (!imgUrl.isNullOrBlank()) {
                    // An "http" prefix is matched case-insensitively and used as is. A relative
                    // path gets exactly one slash: "uploads/a.png" and "/uploads/a.png" both
                    // become the base followed by "/uploads/a.png".
                    val absolute = if (imgUrl.startsWith("http", true)) imgUrl else apiBase + (if (imgUrl.startsWith("/")) "" else "/") + imgUrl
                    // The error drawable keeps the placeholder when the load fails, so a broken
                    // URL looks the same as a missing image.
                    Glide.with(h.ivImage.context).load(absolute).placeholder(android.R.drawable.ic_menu_gallery).error(android.R.drawable.ic_menu_gallery).into(h.ivImage)
                }
            }
            is SearchResultRow.ProductRow -> {
                val p = row.product
                h.tvType.text = "PRODUCT"
                h.tvTitle.text = p.name
                h.tvSubtitle.text = buildString {
                    if (!p.category.isNullOrBlank()) append(p.category)
                    // The separator depends only on whether a category was appended, because the
                    // price always follows.
                    if (isNotEmpty()) append(" • ")
                    append("₹").append(p.price)
                }

                val imgUrl = p.imageUrl
                if (!imgUrl.isNullOrBlank()) {
                    // Relative product image paths are resolved the same way as professional
                    // photos.
                    val absolute = if (imgUrl.startsWith("http", true)) imgUrl else apiBase + (if (imgUrl.startsWith("/")) "" else "/") + imgUrl
                    Glide.with(h.ivImage.context).load(absolute).placeholder(android.R.drawable.ic_menu_gallery).error(android.R.drawable.ic_menu_gallery).into(h.ivImage)
                }
            }
            is SearchResultRow.ServiceRow -> {
                val s = row.service
                h.tvType.text = "SERVICE"
                h.tvTitle.text = s.name
                h.tvSubtitle.text = buildString {
                    if (s.categoryName.isNotBlank()) append(s.categoryName)
                    // Price and unit are shown only for a base price above zero. The unit is
                    // appended only together with a price, for example "Cleaning • ₹500.0 / hour".
                    if (s.basePrice > 0.0) {
                        if (isNotEmpty()) append(" • ")
                        append("₹").append(s.basePrice)
                        if (s.unit.isNotBlank()) append(" / ").append(s.unit)
                    }
                }

                val imgUrl = s.imageUrl
                if (!imgUrl.isNullOrBlank()) {
                    val absolute = if (imgUrl.startsWith("http", true)) imgUrl else apiBase + (if (imgUrl.startsWith("/")) "" else "/") + imgUrl
                    Glide.with(h.ivImage.context).load(absolute).placeholder(android.R.drawable.ic_menu_gallery).error(android.R.drawable.ic_menu_gallery).into(h.ivImage)
                }
            }
        }

        // The listener is replaced on every bind, so a recycled holder reports the row it
        // currently shows.
        h.itemView.setOnClickListener { onClick(row) }
    }
}
