package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * senderType is "Customer"/"Admin" in inquiry chats and "Buyer"/"Owner" in property chats.
 */
data class ChatMessage(
    @SerializedName("senderType") val senderType: String = "",
    @SerializedName("senderName") val senderName: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("createdAt") val createdAt: String = ""
)
