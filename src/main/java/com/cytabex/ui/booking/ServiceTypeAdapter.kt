/*
 * Lists service types in a RecyclerView and lets the user select one. A tap stores the row's
 * position, refreshes the old and new selected rows so their selected state is redrawn, and then
 * passes the item to onSelect.
 */
package com.cytabex.ui.booking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.data.models.ServiceType
import com.cytabex.databinding.ItemServiceTypeBinding

class ServiceTypeAdapter(
    private val items: List<ServiceType>,
    private val onSelect: (ServiceType) -> Unit
) : RecyclerView.Adapter<ServiceTypeAdapter.VH>() {

    /**
     * The value -1 means no row is selected yet.
     */
    private var selectedPos = -1

    inner class VH(val b: ItemServiceTypeBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemServiceTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]
        h.b.tvIcon.text = item.icon
        h.b.tvName.text = item.name
        h.b.tvDesc.text = item.description
        // Recycled holders get their selected state reset on every bind, so the highlight follows
        // the position rather than the view.
        h.b.root.isSelected = selectedPos == pos
        h.b.root.setOnClickListener {
            val old = selectedPos
            // The holder's current adapter position is read at click time, not the pos captured
            // when the row was bound.
            selectedPos = h.adapterPosition
            notifyItemChanged(old)
            notifyItemChanged(selectedPos)
            onSelect(item)
        }
    }
}
