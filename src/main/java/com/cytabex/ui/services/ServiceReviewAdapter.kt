/*
 * Renders a fixed list of review items as RecyclerView rows from item_review. Each row shows the
 * reviewer name, a five-symbol star bar, an optional comment and the date.
 */
package com.cytabex.ui.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytabex.R
import com.cytabex.data.models.ServiceReviewItem

class ServiceReviewAdapter(private val reviews: List<ServiceReviewItem>) :
    RecyclerView.Adapter<ServiceReviewAdapter.VH>() {

    /**
     * Looks up the four TextViews once per inflated row, so binding only sets their text and
     * visibility.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvName    = v.findViewById<TextView>(R.id.tvReviewerName)
        val tvStars   = v.findViewById<TextView>(R.id.tvReviewStars)
        val tvComment = v.findViewById<TextView>(R.id.tvReviewComment)
        val tvDate    = v.findViewById<TextView>(R.id.tvReviewDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false))

    override fun getItemCount() = reviews.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = reviews[pos]
        h.tvName.text    = item.customerName.ifBlank { "Anonymous" }
        // A rating of 3 gives "★★★☆☆": three filled stars plus 5 - 3 empty ones, so the bar is
        // five symbols long for ratings from 0 to 5.
        h.tvStars.text   = "★".repeat(item.rating) + "☆".repeat(5 - item.rating)
        h.tvComment.text = item.comment ?: ""
        // Visibility is set in both branches because recycled holders keep whatever the previous
        // row left.
        h.tvComment.visibility = if (item.comment.isNullOrBlank()) View.GONE else View.VISIBLE
        h.tvDate.text    = item.createdAt
    }
}
