/*
 * Binds a fixed list of vendor order history items to rows built from item_vendor_order. VH finds
 * the six text views once per inflated row, and onBindViewHolder fills them for each position. The
 * list is never changed after construction, so new data needs a new adapter, which is what
 * VendorOrderHistoryActivity does on each load.
 */
package com.cytabex.ui.digishop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.models.VendorOrderHistoryItem

class VendorOrderHistoryAdapter(
    private val orders: List<VendorOrderHistoryItem>
) : RecyclerView.Adapter<VendorOrderHistoryAdapter.VH>() {

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvOrderId: TextView = itemView.findViewById(R.id.tvOrderId)
        val tvOrderStatus: TextView = itemView.findViewById(R.id.tvOrderStatus)
        val tvOrderDate: TextView = itemView.findViewById(R.id.tvOrderDate)
        val tvOrderAddress: TextView = itemView.findViewById(R.id.tvOrderAddress)
        val tvOrderTotal: TextView = itemView.findViewById(R.id.tvOrderTotal)
        val tvPaymentStatus: TextView = itemView.findViewById(R.id.tvPaymentStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vendor_order, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val o = orders[position]
        holder.tvOrderId.text = "Order #${o.orderId}"
        holder.tvOrderStatus.text = o.status
        holder.tvOrderDate.text = o.orderedAt
        // Both the text and the visibility are set on every bind, so a recycled row cannot keep an
        // earlier order's address or hidden state.
        holder.tvOrderAddress.text = o.deliveryAddress ?: ""
        holder.tvOrderAddress.visibility =
            if (o.deliveryAddress.isNullOrBlank()) View.GONE else View.VISIBLE
        // Always two decimals, so a total of 250.5 shows as "₹250.50".
        holder.tvOrderTotal.text = "₹%.2f".format(o.totalAmount)
        holder.tvPaymentStatus.text = "Payment: ${o.paymentStatus}"
    }

    override fun getItemCount() = orders.size
}
