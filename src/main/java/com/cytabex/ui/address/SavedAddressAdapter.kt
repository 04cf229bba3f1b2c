/*
 * Lists saved addresses, highlights the one whose id equals selectedId and forwards taps to the
 * caller's callbacks. Tapping a row calls onSelect. The menu button opens an Edit/Delete popup
 * that calls onEdit or onDelete. The selection highlight changes only when submit supplies a new
 * list and id.
 */
package com.cytabex.ui.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.models.SavedAddress
import com.cytabex.databinding.ItemSavedAddressBinding

class SavedAddressAdapter(
    private var items: List<SavedAddress>,
    private var selectedId: String,
    private val onSelect: (SavedAddress) -> Unit,
    private val onEdit: (SavedAddress) -> Unit,
    private val onDelete: (SavedAddress) -> Unit
) : RecyclerView.Adapter<SavedAddressAdapter.VH>() {

    inner class VH(val b: ItemSavedAddressBinding) : RecyclerView.ViewHolder(b.root)

    /**
     * Replaces both the list and the selection at once and redraws every row, because no diffing
     * is done.
     */
    fun submit(newItems: List<SavedAddress>, newSelectedId: String) {
        items = newItems
        selectedId = newSelectedId
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemSavedAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val addr = items[position]
        val b = holder.b
        b.tvAddrName.text = "${addr.name}  •  ${addr.label}"
        b.tvAddrDetails.text = addr.fullSummary()
        b.tvAddrPhone.text = if (addr.phone.isNotBlank()) addr.phone else ""
        // A blank phone hides the field entirely instead of leaving an empty gap.
        b.tvAddrPhone.visibility = if (addr.phone.isNotBlank()) View.VISIBLE else View.GONE

        // Matching is by id equality, so an id that matches no item leaves every row unselected.
        val isSelected = addr.id == selectedId
        b.tvSelectedBadge.visibility = if (isSelected) View.VISIBLE else View.GONE
        b.rootRow.setBackgroundResource(
            if (isSelected) R.drawable.addr_card_selected_bg else R.drawable.addr_card_bg
        )

        // Label icon
        b.ivAddressTypeIcon.setImageResource(
            when (addr.label.lowercase()) {
                "home" -> R.drawable.ic_addr_home
                "work" -> R.drawable.ic_addr_work
                else -> R.drawable.ic_addr_other
            }
        )

        // Each bind sets the listeners again, so a recycled holder always acts on its current
        // address.
        b.rootRow.setOnClickListener { onSelect(addr) }

        b.btnAddrMenu.setOnClickListener { v ->
            val popup = PopupMenu(v.context, v)
            // Item ids 1 and 2 are matched in the click listener below; returning true marks the
            // click as handled.
            popup.menu.add(0, 1, 0, "Edit")
            popup.menu.add(0, 2, 1, "Delete")
            popup.setOnMenuItemClickListener {
                when (it.itemId) {
                    1 -> { onEdit(addr); true }
                    2 -> { onDelete(addr); true }
                    else -> false
                }
            }
            popup.show()
        }
    }
}
