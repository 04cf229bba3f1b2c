/*
 * Binds a fixed list of property reviews to RecyclerView rows inflated from one layout. Each row
 * shows the reviewer, star rating, role and date. The comment, verified tag and admin response are
 * hidden when they are absent or blank.
 */
package com.cytabex.ui.property

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.models.PropertyReviewItem

class PropertyReviewAdapter(
    private val items: List<PropertyReviewItem>
) : RecyclerView.Adapter<PropertyReviewAdapter.VH>() {

    /**
     * Looks up every row view once when the holder is created, so binding does not repeat
     * findViewById calls.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvName:      TextView = v.findViewById(R.id.tvReviewerName)
        val ratingBar:   RatingBar = v.findViewById(R.id.ratingBarReview)
        val tvVerified:  TextView = v.findViewById(R.id.tvVerifiedTag)
        val tvComment:   TextView = v.findViewById(R.id.tvReviewComment)
        val tvDate:      TextView = v.findViewById(R.id.tvReviewDate)
        val tvRole:      TextView = v.findViewById(R.id.tvReviewerRole)
        val tvAdminResp: TextView = v.findViewById(R.id.tvAdminResponse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_property_review, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(h: VH, pos: Int) {
        val r = items[pos]
        h.tvName.text     = r.reviewerName
        h.ratingBar.rating = r.rating.toFloat()
        h.tvRole.text     = r.reviewerRole
        h.tvComment.text  = r.comment ?: ""
        // Visibility is set on every bind because a recycled row may still carry the previous
        // review's GONE or VISIBLE state.
        h.tvComment.visibility = if (r.comment.isNullOrBlank()) View.GONE else View.VISIBLE
        h.tvDate.text     = r.createdAt
        h.tvVerified.visibility =
            if (r.isVerifiedTransaction) View.VISIBLE else View.GONE
        // Both branches set visibility, so a recycled row never keeps an earlier review's
        // response. Text is only set when the response is shown, behind a fixed label prefix.
        if (!r.adminResponse.isNullOrBlank()) {
            h.tvAdminResp.visibility = View.VISIBLE
            h.tvAdminResp.text = "Examplestay: ${r.adminResponse}"
        } else {
            h.tvAdminResp.visibility = View.GONE
        }
    }

    override fun getItemCount() = items.size
}
