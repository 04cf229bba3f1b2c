package com.cytabex.data.models

/**
 * senderRole is only sent in property enquiry chats.
 */
data class SendMessageRequest(
    val senderName: String,
    val message: String,
    val senderRole: String? = null
)
