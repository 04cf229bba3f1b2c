/*
 * Lists service requests with a display code, service name, status with emoji and creation date.
 * Tapping the Track button or anywhere on the row sends the same tracking code to onTrack.
 */
package com.cytabex.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.data.models.ServiceRequest
import com.cytabex.databinding.ItemBookingBinding
import com.cytabex.utils.statusEmoji

class BookingsAdapter(
    private val items: List<ServiceRequest>,
    private val onTrack: (String) -> Unit
) : RecyclerView.Adapter<BookingsAdapter.VH>() {

    inner class VH(val b: ItemBookingBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(p: ViewGroup, t: Int) =
        VH(ItemBookingBinding.inflate(LayoutInflater.from(p.context), p, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]
        with(h.b) {
            // ✅ Use requestCode for display
            tvCode.text    = item.requestCode.ifBlank { item.trackingCode }
            tvService.text = item.serviceType.ifBlank { item.title }
            tvStatus.text  = "${item.status.statusEmoji()} ${item.status}"
            // The whole "dd MMM yyyy" date (11 characters) is shown.
            tvDate.text    = item.createdAt.take(11)

            btnTrack.setOnClickListener {
                // Tracking uses the opposite order, preferring trackingCode and falling back to
                // requestCode, so the value sent can differ from the code shown.
                onTrack(item.trackingCode.ifBlank { item.requestCode })
            }
            root.setOnClickListener {
                onTrack(item.trackingCode.ifBlank { item.requestCode })
            }
        }
    }
}
