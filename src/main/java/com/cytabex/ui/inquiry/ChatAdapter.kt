/*
 * Shows a chat thread as a list of message bubbles, one row for each element of the list given at
 * construction. Each row is placed and coloured by its message's senderType: the exact value
 * "Customer" gives an orange bubble aligned to the end, "Admin" gives a grey bubble, and any other
 * value gives a dark bubble, both aligned to the start.
 */
package com.cytabex.ui.inquiry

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

class ChatAdapter(
    private val messages: List<ChatMessage>,
    private val myName: String
) : RecyclerView.Adapter<ChatAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvBubble     : TextView     = v.findViewById(R.id.tvBubble)
        val tvSenderName : TextView     = v.findViewById(R.id.tvSenderName)
        val tvTime       : TextView     = v.findViewById(R.id.tvMessageTime)
        val layoutRow    : LinearLayout = v.findViewById(R.id.layoutMessageRow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chat_message, parent, false)
        return VH(v)
    }

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val msg  = messages[pos]
        // The match is case-sensitive, so a value such as "customer" is not treated as the user's
        // own message.
        val isMe = msg.senderType == "Customer"

        h.tvBubble.text     = msg.message
        h.tvSenderName.text = msg.senderName
        h.tvTime.text       = msg.createdAt

        h.layoutRow.gravity = if (isMe) Gravity.END else Gravity.START

        val bgColor = when {
            isMe -> Color.parseColor("#E85D04")
            msg.senderType == "Admin" -> Color.parseColor("#6B7280")
            else -> Color.parseColor("#1A1A2E")
        }
        // The tint recolours the layout's existing bubble background rather than replacing the
        // drawable.
        h.tvBubble.backgroundTintList = ColorStateList.valueOf(bgColor)
        h.tvBubble.setTextColor(Color.WHITE)

        // Hide the sender name when the previous message came from the same sender type
        val showName = pos == 0 ||
                messages[pos - 1].senderType != msg.senderType
        // Both branches set the visibility because recycled holders keep the last value. For types
        // Customer, Customer, Admin, the name shows at positions 0 and 2 and is hidden at 1.
        h.tvSenderName.visibility = if (showName) View.VISIBLE else View.GONE
    }
}
