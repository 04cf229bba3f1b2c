/*
 * Binds a fixed list of ChatMessage into chat bubbles, one item_chat_message row each. A message
 * whose senderType equals myRole is right-aligned on an orange bubble, and any other message is
 * left-aligned on a dark one. The sender name shows only where a run of same-type senders starts.
 */
package com.cytabex.ui.property

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytabex.R
import com.cytabex.data.models.ChatMessage

class PropertyChatAdapter(
    private val messages: List<ChatMessage>,
    private val myRole: String
) : RecyclerView.Adapter<PropertyChatAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val layoutRow: LinearLayout = v.findViewById(R.id.layoutMessageRow)
        val tvBubble: TextView = v.findViewById(R.id.tvBubble)
        val tvSenderName: TextView = v.findViewById(R.id.tvSenderName)
        val tvTime: TextView = v.findViewById(R.id.tvMessageTime)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message, parent, false))

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val msg = messages[pos]
        val isMine = msg.senderType == myRole

        h.tvBubble.text = msg.message
        h.tvSenderName.text = msg.senderName
        // createdAt is shown exactly as received, with no formatting.
        h.tvTime.text = msg.createdAt

        h.layoutRow.gravity = if (isMine) Gravity.END else Gravity.START

        val bubbleColor = if (isMine) Color.parseColor("#E85D04") else Color.parseColor("#1A1A2E")
        h.tvBubble.backgroundTintList = ColorStateList.valueOf(bubbleColor)
        h.tvBubble.setTextColor(Color.WHITE)

        // This compares sender types, not names, so types A, A, B show the name at positions 0 and
        // 2 only. Position 0 is tested first, so pos - 1 is never negative.
        val showName = pos == 0 || messages[pos - 1].senderType != msg.senderType
        h.tvSenderName.visibility = if (showName) View.VISIBLE else View.GONE
    }
}
