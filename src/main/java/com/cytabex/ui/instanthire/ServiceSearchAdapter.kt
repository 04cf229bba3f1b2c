/*
 * Binds service items into rows for an ArrayAdapter-backed list, showing each service's name above
 * a subtitle made of its category and, when it has a price, that price per unit.
 */
package com.cytabex.ui.instanthire

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cytabex.R
import com.cytabex.data.models.ServiceItem

class ServiceSearchAdapter(
    context: Context,
    private val services: List<ServiceItem>
) : ArrayAdapter<ServiceItem>(context, R.layout.item_service_search, services) {

    /**
     * Reuses convertView when one is given and inflates a new row otherwise; if getItem returns
     * null, the texts keep whatever the reused row already held.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_service_search, parent, false)

        val tvName     = view.findViewById<TextView>(R.id.tvServiceName)
        val tvSubtitle = view.findViewById<TextView>(R.id.tvServiceSubtitle)

        getItem(position)?.let { service ->
            tvName.text     = service.name
            tvSubtitle.text = buildString {
                append(service.categoryName)
                // A price of zero or less is left out, so only the category shows; 350.7 per hour
                // becomes " • ₹350/hour" because toInt drops the fraction.
                if (service.basePrice > 0) {
                    append(" • ₹${service.basePrice.toInt()}/${service.unit}")
                }
            }
        }

        return view
    }
}
