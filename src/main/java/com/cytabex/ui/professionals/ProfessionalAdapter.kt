/*
 * Renders professionals as RecyclerView rows with name, company or specialization, city, rating,
 * projects, experience and a verified badge, and forwards taps to the caller's callback. Each row
 * shows either a circular Glide photo or a letter avatar, and both views' visibility is set on
 * every bind so a recycled row never shows both. updateList replaces the list and redraws every
 * row.
 */
package com.cytabex.ui.professionals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.Professional

class ProfessionalAdapter(
    private var items: List<Professional>,
    private val onClick: (Professional) -> Unit
) : RecyclerView.Adapter<ProfessionalAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val ivPhoto      : ImageView = v.findViewById(R.id.ivPhoto)
        val tvInitial    : TextView  = v.findViewById(R.id.tvInitial)
        val tvName       : TextView  = v.findViewById(R.id.tvName)
        val tvCompany    : TextView  = v.findViewById(R.id.tvCompany)
        val tvCity       : TextView  = v.findViewById(R.id.tvCity)
        val tvRating     : TextView  = v.findViewById(R.id.tvRating)
        val tvProjects   : TextView  = v.findViewById(R.id.tvProjects)
        val tvVerified   : TextView  = v.findViewById(R.id.tvVerified)
        val tvExperience : TextView  = v.findViewById(R.id.tvExperience)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_professional, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val p = items[pos]

        h.tvName.text       = p.fullName
        // Falls back to specialization when companyName is null, then to empty text; an empty
        // companyName string is shown as is and does not fall through.
        h.tvCompany.text    = p.companyName ?: p.specialization ?: ""
        h.tvCity.text       = p.city ?: ""
        // Example: a rating of 4.67 with 12 reviews shows ⭐ 4.7 (12).
        h.tvRating.text     = "⭐ ${"%.1f".format(p.rating)} (${p.totalReviews})"
        h.tvProjects.text   = "${p.totalProjects} projects"
        h.tvExperience.text = "${p.experienceYears} yrs exp"
        h.tvVerified.visibility = if (p.isVerified) View.VISIBLE else View.GONE

        // ── Photo: show image or letter avatar ──
        val photoUrl = p.photoUrl
        if (!photoUrl.isNullOrBlank()) {
            // Build full URL from the server root
            val baseUrl = System.getProperty("cytabex.baseUrl", "https://backend.example/api/mobile/")
                .trimEnd('/').removeSuffix("/api").removeSuffix("/api/mobile")
            // Paths starting with http are used as they are; any other path is appended directly
            // to the root.
            val fullUrl = if (photoUrl.startsWith("http")) photoUrl else "$baseUrl$photoUrl"

            h.ivPhoto.visibility   = View.VISIBLE
            h.tvInitial.visibility = View.GONE

            Glide.with(h.ivPhoto.context)
                .load(fullUrl)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .circleCrop()
                .into(h.ivPhoto)
        } else {
            // No photo — show first letter
            h.ivPhoto.visibility   = View.GONE
            h.tvInitial.visibility = View.VISIBLE
            // Uses the first character of the name in upper case, or ? when the name is empty.
            h.tvInitial.text       = p.fullName.firstOrNull()?.uppercase() ?: "?"
        }

        h.itemView.setOnClickListener { onClick(p) }
    }

    fun updateList(newList: List<Professional>) {
        items = newList
        notifyDataSetChanged()
    }
}
