package com.cytabex.ui.property

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.data.models.PropertyEnquiry
import com.cytabex.databinding.ItemPropertyEnquiryBinding

/**
 * Owner-side rows of enquiries for one listing: the buyer, their message and when it came, a call
 * button, and the contacted mark, which reports the tap through onStatus. A tap on the row
 * reports it through onOpen.
 */
class PropertyEnquiryAdapter(
    private val items: List<PropertyEnquiry>,
    private val onCall: (PropertyEnquiry) -> Unit,
    private val onStatus: (PropertyEnquiry) -> Unit,
    private val onOpen: (PropertyEnquiry) -> Unit
) : RecyclerView.Adapter<PropertyEnquiryAdapter.VH>() {

    inner class VH(val b: ItemPropertyEnquiryBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemPropertyEnquiryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val e = items[pos]
        h.b.tvBuyerName.text   = e.buyerName
        h.b.tvBuyerMobile.text = e.buyerMobile
        // Text and visibility are both reset, so a recycled row keeps no earlier message.
        h.b.tvMessage.text = e.message ?: ""
        h.b.tvMessage.visibility = if (e.message.isNullOrBlank()) View.GONE else View.VISIBLE
        h.b.tvTime.text = e.createdAt

        h.b.tvContacted.text = if (e.status == "New") "Mark as contacted" else "✓ ${e.status}"
        h.b.tvContacted.setOnClickListener { onStatus(e) }

        h.b.btnCall.setOnClickListener { onCall(e) }
        h.itemView.setOnClickListener { onOpen(e) }
    }
}
