/*
 * Binds bookings given as untyped string-keyed maps to RecyclerView rows, reading fixed keys for
 * code, status, dates and amount. Missing or null values fall back to empty text or zero instead
 * of failing.
 */
package com.cytabex.ui.property

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R

class SimpleBookingAdapter(
    private val items: List<Map<String, Any?>>
) : RecyclerView.Adapter<SimpleBookingAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvCode:   TextView = v.findViewById(R.id.tvBookingCode)
        val tvStatus: TextView = v.findViewById(R.id.tvBookingStatus)
        val tvDates:  TextView = v.findViewById(R.id.tvBookingDates)
        val tvAmount: TextView = v.findViewById(R.id.tvBookingAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_booking, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(h: VH, pos: Int) {
        val b = items[pos]
        // toString accepts any value type in the map, and a null or absent key yields an empty
        // string.
        h.tvCode.text   = b["bookingCode"]?.toString() ?: ""
        h.tvStatus.text = b["bookingStatus"]?.toString() ?: ""
        // A missing date prints as empty on its side of the arrow, so a booking with only check-in
        // X shows "X → ".
        h.tvDates.text  = "${b["checkInDate"] ?: ""} → ${b["checkOutDate"] ?: ""}"
        // The raw value is appended unformatted after the rupee sign, so a missing total shows ₹0
        // and 1500.0 shows ₹1500.0.
        h.tvAmount.text = "₹${b["totalPaid"] ?: 0}"
    }

    override fun getItemCount() = items.size
}
