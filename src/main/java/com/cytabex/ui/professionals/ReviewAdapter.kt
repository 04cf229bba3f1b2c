/*
 * Shows a fixed list of reviews, one row per review, each inflated from item_review. Each row
 * shows the reviewer name (Anonymous when blank), a star string built from the rating, the
 * comment, and createdAt as given.
 */
package com.cytabex.ui.professionals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.models.ProfessionalReview

class ReviewAdapter(private val reviews: List<ProfessionalReview>) :
    RecyclerView.Adapter<ReviewAdapter.VH>() {

    /**
     * Looks up the four text views once when a row is inflated, so binding can reuse them.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvName    : TextView = v.findViewById(R.id.tvReviewerName)
        val tvStars   : TextView = v.findViewById(R.id.tvReviewStars)
        val tvComment : TextView = v.findViewById(R.id.tvReviewComment)
        val tvDate    : TextView = v.findViewById(R.id.tvReviewDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)
        return VH(v)
    }

    override fun getItemCount() = reviews.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val r = reviews[pos]
        h.tvName.text    = r.customerName.ifBlank { "Anonymous" }
        // Filled stars come first, then empty ones, for example rating 3 gives ★★★☆☆. The string
        // has five symbols for ratings from 0 to 5.
        h.tvStars.text   = "★".repeat(r.rating) + "☆".repeat(5 - r.rating)
        h.tvComment.text = r.comment
        h.tvDate.text    = r.createdAt
    }
}
