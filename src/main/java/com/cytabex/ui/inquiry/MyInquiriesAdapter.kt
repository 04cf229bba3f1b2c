/*
 * Shows the user's inquiries as clickable rows and passes the tapped row's MyInquiry to the
 * onClick callback. updateList swaps in a whole new list and redraws every row.
 */
package com.cytabex.ui.inquiry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.models.MyInquiry

class MyInquiriesAdapter(
    private var items: List<MyInquiry>,
    private val onClick: (MyInquiry) -> Unit
) : RecyclerView.Adapter<MyInquiriesAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvProjectType      : TextView = v.findViewById(R.id.tvProjectType)
        val tvInquiryCode      : TextView = v.findViewById(R.id.tvInquiryCode)
        val tvProfessionalName : TextView = v.findViewById(R.id.tvProfessionalName)
        val tvStatus           : TextView = v.findViewById(R.id.tvStatus)
        val tvCreatedAt        : TextView = v.findViewById(R.id.tvCreatedAt)
        val tvQuoteAmount      : TextView = v.findViewById(R.id.tvQuoteAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_inquiry, parent, false)
        return VH(v)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]
        h.tvProjectType.text = item.projectType
        h.tvInquiryCode.text = item.inquiryCode

        // Show professional name + category
        val profLabel = if (item.category.isNotBlank())
            "${item.professionalName} · ${item.category}"
        else
            item.professionalName
        // For example, "Asha · Plumbing". A category that is empty or only whitespace leaves the
        // name alone.
        h.tvProfessionalName.text = profLabel

        h.tvStatus.text    = item.status
        h.tvCreatedAt.text = item.createdAt

        // Quote amount — only show if a positive quote exists
        if (item.quoteAmount != null && item.quoteAmount > 0) {
            h.tvQuoteAmount.visibility = View.VISIBLE
            // For 12345.6 in a locale with comma grouping, this gives "₹12,346", since zero
            // decimals rounds half up.
            h.tvQuoteAmount.text = "₹%,.0f".format(item.quoteAmount)
        } else {
            // This hide is needed because recycled views could otherwise show the previous row's
            // quote.
            h.tvQuoteAmount.visibility = View.GONE
        }

        // The listener is set again on each bind so it captures the item now bound to this
        // recycled view.
        h.itemView.setOnClickListener { onClick(item) }
    }

    fun updateList(newList: List<MyInquiry>) {
        items = newList
        // Every visible row is rebound without item animations, because no per-item change is
        // reported.
        notifyDataSetChanged()
    }
}
