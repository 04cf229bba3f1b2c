/*
 * One result item inside a conversation-context turn; subtitle may be null.
 */
package com.cytabex.data.models

data class AiConversationResultDto(
    val type: String,
    val id: Int,
    val title: String,
    val subtitle: String?
)
