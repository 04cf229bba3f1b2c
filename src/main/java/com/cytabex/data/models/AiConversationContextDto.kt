package com.cytabex.data.models

/**
 * role is "user" or "assistant".
 */
data class AiConversationContextDto(
    val role: String,
    val text: String,
    val results: List<AiConversationResultDto>
)
