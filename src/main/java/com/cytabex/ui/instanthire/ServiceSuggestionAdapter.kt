/*
 * Shows work services as clickable suggestion rows in a RecyclerView and passes the tapped service
 * to the caller's callback. The list is a replaceable reference: update swaps it and redraws every
 * row, and binding reads from that same reference by position.
 */
package com.cytabex.ui.instanthire

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.models.WorkService

class ServiceSuggestionAdapter(
    private var services: List<WorkService>,
    private val onServiceClick: (WorkService) -> Unit
) : RecyclerView.Adapter<ServiceSuggestionAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvSuggestionName)
        val tvInfo: TextView = view.findViewById(R.id.tvSuggestionInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_service_suggestion, parent, false))

    override fun getItemCount() = services.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val service = services[position]
        holder.tvName.text = service.serviceName
        // Show the category string or a generic label
        holder.tvInfo.text = service.category?.ifBlank { null } ?: "Service"
        // The listener is set again on every bind, so a recycled row reports the service it shows
        // now rather than an earlier one.
        holder.itemView.setOnClickListener { onServiceClick(service) }
    }

    fun update(newServices: List<WorkService>) {
        services = newServices
        notifyDataSetChanged()
    }
}
