/*
 * Shows past orders in a RecyclerView, one card per MyOrder. Each card shows the order code, date,
 * item count, total, payment line, a status badge tinted by status, and a row of product chips.
 * Tapping a chip passes that product's id to onProductClick. Tapping the card passes the first
 * product's id, and only calls onClick with the whole order when it has no items. updateOrders
 * swaps the list and redraws every row.
 */
package com.cytabex.ui.shop

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.models.MyOrder

/**
 * onProductClick defaults to a no-op, so with the default, tapping a card for an order that has
 * items does nothing.
 */
class OrderHistoryAdapter(
    private var orders: List<MyOrder>,
    private val onClick: (MyOrder) -> Unit,
    private val onProductClick: (Int) -> Unit = {}
) : RecyclerView.Adapter<OrderHistoryAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvOrderCode: TextView = v.findViewById(R.id.tvOrderCode)
        val tvOrderDate: TextView = v.findViewById(R.id.tvOrderDate)
        val tvItemCount: TextView = v.findViewById(R.id.tvItemCount)
        val tvTotal: TextView = v.findViewById(R.id.tvOrderTotal)
        val tvStatus: TextView = v.findViewById(R.id.tvOrderStatus)
        val tvPayment: TextView = v.findViewById(R.id.tvPaymentInfo)
        val layoutOrderProducts: LinearLayout = v.findViewById(R.id.layoutOrderProducts)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false))

    override fun getItemCount() = orders.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val order = orders[pos]
        h.tvOrderCode.text = order.orderCode
        h.tvOrderDate.text = order.createdAt
        // The plural depends on the exact count: 1 gives "1 item", while 0 and 2 give "0 items"
        // and "2 items".
        h.tvItemCount.text = "${order.itemCount} item${if (order.itemCount != 1) "s" else ""}"
        // Uses two decimals with locale grouping, so 1234.5 shows as ₹1,234.50 in an English
        // locale.
        h.tvTotal.text = "₹%,.2f".format(order.totalAmount)
        h.tvPayment.text = "${order.paymentMethod} · ${order.paymentStatus}"
        h.tvStatus.text = order.orderStatus

        // Matching is exact and case-sensitive, so any other status text, such as "delivered" or
        // "Pending", gets the else color.
        val statusColor = when (order.orderStatus) {
            "Delivered" -> Color.parseColor("#16A34A")
            "Shipped"   -> Color.parseColor("#2563EB")
            "Cancelled" -> Color.parseColor("#DC2626")
            "Processing"-> Color.parseColor("#D97706")
            else        -> Color.parseColor("#F97316")
        }
        // Tints the badge's existing background instead of replacing it, so the drawable's shape
        // is kept.
        h.tvStatus.backgroundTintList =
            ColorStateList.valueOf(statusColor)
        h.tvStatus.setTextColor(Color.WHITE)

        // Default card click
        h.itemView.setOnClickListener {
            // Open the first product if there is one; else open the order
            val firstProductId = order.items.firstOrNull()?.productId
            when {
                firstProductId != null -> onProductClick(firstProductId)
                else -> onClick(order)
            }
        }

        // ── Clickable product chips ──────────────────────────
        h.layoutOrderProducts.removeAllViews()
        // The previous binding's chips were removed just above; without that, a recycled card
        // would show the old order's chips next to the new ones.
        order.items.forEach { item ->
            val chip = TextView(h.itemView.context).apply {
                // A blank or whitespace-only name falls back to the id label, e.g. "Product #42".
                text = item.productName.ifBlank { "Product #${item.productId}" }
                textSize = 11f
                setTextColor(Color.parseColor("#374151"))
                // The padding and margin are raw pixels, not dp, so chips look smaller on denser
                // screens.
                setPadding(20, 10, 20, 10)
                background = ContextCompat.getDrawable(context, R.drawable.category_chip_default)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.marginEnd = 8
                layoutParams = lp
                setOnClickListener { onProductClick(item.productId) }
            }
            h.layoutOrderProducts.addView(chip)
        }
    }

    // Replaces the list reference and rebinds every visible row with no diffing, so no item
    // animations run.
    fun updateOrders(newOrders: List<MyOrder>) {
        orders = newOrders
        notifyDataSetChanged()
    }
}
