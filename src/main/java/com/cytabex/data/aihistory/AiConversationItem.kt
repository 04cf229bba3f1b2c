/*
 * Holds one conversations-table row as read by AiHistoryStore, with times in epoch milliseconds.
 */
package com.cytabex.data.aihistory

data class AiConversationItem(
    val id: String,
    val title: String,
    val createdAt: Long,
    val updatedAt: Long
)
