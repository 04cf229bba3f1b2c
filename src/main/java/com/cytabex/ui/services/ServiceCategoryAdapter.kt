/*
 * Shows the list of service categories the adapter was built with in a RecyclerView, one row per
 * item with its icon text, name and service count. Tapping a row passes that item to onClick. No
 * method replaces the list, so new data needs a new adapter.
 */
package com.cytabex.ui.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.models.ServiceCategoryItem

class ServiceCategoryAdapter(
    private val items: List<ServiceCategoryItem>,
    private val onClick: (ServiceCategoryItem) -> Unit
) : RecyclerView.Adapter<ServiceCategoryAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvIcon: TextView = v.findViewById(R.id.tvCategoryIcon)
        val tvName: TextView = v.findViewById(R.id.tvCategoryName)
        val tvCount: TextView = v.findViewById(R.id.tvCategoryCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_service_category, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]
        h.tvIcon.text = item.icon
        h.tvName.text = item.name
        h.tvCount.text = "${item.serviceCount} services"
        // Set again on every bind, so a recycled row reports the item it now shows, not the one it
        // showed before.
        h.itemView.setOnClickListener { onClick(item) }
    }
}
