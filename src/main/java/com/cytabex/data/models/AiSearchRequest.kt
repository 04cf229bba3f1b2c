package com.cytabex.data.models

/**
 * historyContext holds the recent turns of the conversation; it may be empty.
 */
data class AiSearchRequest(
    val query: String,
    val conversationId: String,
    val mobile: String?,
    val historyContext: List<AiConversationContextDto> = emptyList()
)
