package com.cytabex.ui.aisearch

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.AiChatMessage
import com.cytabex.data.models.AiSearchResultItem
import com.cytabex.databinding.ItemAiChatMessageBinding
import com.cytabex.databinding.ItemAiSearchResultBinding

/**
 * The AI chat: user bubbles at the end, AI bubbles at the start. An AI bubble still waiting for
 * its reply shows only the typing spinner. A message may carry the user's photo, a generated
 * image and result cards; tapping a card hands its result to [onResultClick].
 */
class AiChatAdapter(
    private val messages: List<AiChatMessage>,
    private val onResultClick: (AiSearchResultItem) -> Unit
) : RecyclerView.Adapter<AiChatAdapter.VH>() {

    inner class VH(val b: ItemAiChatMessageBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemAiChatMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        b.rvResults.layoutManager =
            LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return VH(b)
    }

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val msg = messages[pos]
        val b = h.b

        b.layoutBubbleRow.gravity = if (msg.isUser) Gravity.END else Gravity.START
        b.tvBubble.setBackgroundResource(if (msg.isUser) R.drawable.bubble_user_bg else R.drawable.bubble_ai_bg)
        b.tvBubble.setTextColor(if (msg.isUser) Color.WHITE else Color.parseColor("#1A1A2E"))

        // Every view's state is set on each bind, since holders are reused for other messages.
        b.progressTyping.visibility = if (msg.isTyping) View.VISIBLE else View.GONE
        b.tvBubble.text = msg.text
        b.tvBubble.visibility = if (msg.isTyping || msg.text.isBlank()) View.GONE else View.VISIBLE

        if (msg.imageUri.isNullOrBlank()) {
            b.ivMessageImage.setImageDrawable(null)
            b.ivMessageImage.visibility = View.GONE
        } else {
            b.ivMessageImage.setImageURI(Uri.parse(msg.imageUri))
            b.ivMessageImage.visibility = View.VISIBLE
        }

        // Accepts raw base64 and data URIs ("data:image/...;base64,..."); an image that cannot be
        // decoded is not shown.
        val generated = msg.generatedImageBase64?.let { raw ->
            try {
                val bytes = Base64.decode(raw.substringAfter("base64,", raw), Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (_: Exception) {
                null
            }
        }
        b.ivGeneratedImage.setImageBitmap(generated)
        b.ivGeneratedImage.visibility = if (generated != null) View.VISIBLE else View.GONE

        b.rvResults.adapter = ResultAdapter(msg.results, onResultClick)
        b.rvResults.visibility = if (msg.results.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Cards for the results in one AI bubble. The rating has no view and is not shown.
     */
    private class ResultAdapter(
        private val results: List<AiSearchResultItem>,
        private val onResultClick: (AiSearchResultItem) -> Unit
    ) : RecyclerView.Adapter<ResultAdapter.VH>() {

        class VH(val b: ItemAiSearchResultBinding) : RecyclerView.ViewHolder(b.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(ItemAiSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = results.size

        override fun onBindViewHolder(h: VH, pos: Int) {
            val r = results[pos]
            h.b.tvResultTitle.text = r.title
            h.b.tvResultSubtitle.text = r.subtitle ?: ""
            h.b.tvResultSubtitle.visibility = if (r.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
            if (!r.imageUrl.isNullOrBlank()) {
                Glide.with(h.b.ivResultImage)
                    .load(r.imageUrl)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .into(h.b.ivResultImage)
            } else {
                // Resets recycled cards that showed another result's image.
                h.b.ivResultImage.setImageResource(android.R.drawable.ic_menu_gallery)
            }
            h.b.root.setOnClickListener { onResultClick(r) }
        }
    }
}
