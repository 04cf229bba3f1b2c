package com.cytabex.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.data.models.ProfessionalCategory
import com.cytabex.databinding.ItemProfessionalCategoryBinding

class ProfessionalCategoryAdapter(
    private val items: List<ProfessionalCategory>,
    private val onClick: (ProfessionalCategory) -> Unit
) : RecyclerView.Adapter<ProfessionalCategoryAdapter.VH>() {

    inner class VH(val b: ItemProfessionalCategoryBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(p: ViewGroup, t: Int) =
        VH(ItemProfessionalCategoryBinding.inflate(LayoutInflater.from(p.context), p, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]
        with(h.b) {
            tvCategoryIcon.text  = item.icon
            tvCategoryName.text  = item.name
            tvCategoryCount.text = "${item.count} professionals"
            root.setOnClickListener { onClick(item) }
        }
    }
}
