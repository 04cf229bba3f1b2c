package com.cytabex.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.data.models.WorkService
import com.cytabex.databinding.ItemServiceChipBinding

class ServiceChipAdapter(
    private val items: List<WorkService>,
    private val onClick: (WorkService) -> Unit
) : RecyclerView.Adapter<ServiceChipAdapter.VH>() {

    inner class VH(val b: ItemServiceChipBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(p: ViewGroup, t: Int) =
        VH(ItemServiceChipBinding.inflate(LayoutInflater.from(p.context), p, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]
        h.b.tvServiceIcon.text = item.icon
        h.b.tvServiceName.text = item.serviceName
        h.b.root.setOnClickListener { onClick(item) }
    }
}
