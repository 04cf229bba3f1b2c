package com.cytabex.data.models

/**
 * One bubble of the AI chat, kept in memory and in the local history store. isTyping marks the
 * placeholder shown while a reply is pending.
 */
data class AiChatMessage(
    val isUser: Boolean,
    val text: String,
    val results: List<AiSearchResultItem> = emptyList(),
    val isTyping: Boolean = false,
    val imageUri: String? = null,
    val generatedImageBase64: String? = null
)
