/*
 * Binds a fixed list of inquiry requirements to rows showing the room or item, the details and the
 * quantity. The list is set once in the constructor and there is no update method, so new data
 * needs a new adapter.
 */
package com.cytabex.ui.inquiry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.models.InquiryRequirement

class RequirementViewAdapter(
    private val items: List<InquiryRequirement>
) : RecyclerView.Adapter<RequirementViewAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvRoom   : TextView = v.findViewById(R.id.tvReqRoom)
        val tvDetails: TextView = v.findViewById(R.id.tvReqDetails)
        val tvQty    : TextView = v.findViewById(R.id.tvReqQty)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_requirement_view, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val r = items[pos]
        h.tvRoom.text    = r.roomOrItem
        // Null details show a dash instead of a blank field.
        h.tvDetails.text = r.details ?: "—"
        // The quantity is prefixed with x, so 3 displays as x3.
        h.tvQty.text     = "x${r.quantity}"
    }
}
