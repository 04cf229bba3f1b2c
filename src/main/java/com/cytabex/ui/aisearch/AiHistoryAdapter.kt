package com.cytabex.ui.aisearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.data.aihistory.AiConversationItem
import com.cytabex.databinding.ItemAiHistoryBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Past AI conversations, newest first as the store gives them. A tap (on the card or "Open")
 * reopens one; a long press asks to delete it.
 */
class AiHistoryAdapter(
    private val items: List<AiConversationItem>,
    private val onOpen: (AiConversationItem) -> Unit,
    private val onDelete: (AiConversationItem) -> Unit
) : RecyclerView.Adapter<AiHistoryAdapter.VH>() {

    private val dateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())

    inner class VH(val b: ItemAiHistoryBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemAiHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val item = items[pos]
        h.b.tvTitle.text = item.title
        // The last activity time, e.g. "05 Mar 2025, 04:30 PM".
        h.b.tvDate.text = dateFormat.format(Date(item.updatedAt))
        h.b.root.setOnClickListener { onOpen(item) }
        h.b.tvOpen.setOnClickListener { onOpen(item) }
        h.b.root.setOnLongClickListener { onDelete(item); true }
    }
}
