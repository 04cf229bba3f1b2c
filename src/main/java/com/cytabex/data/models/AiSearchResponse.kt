package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * A null searchesRemainingToday means no daily limit was reported.
 */
data class AiSearchResponse(
    @SerializedName("answer") val answer: String = "",
    @SerializedName("results") val results: List<AiSearchResultItem> = emptyList(),
    @SerializedName("searchesRemainingToday") val searchesRemainingToday: Int? = null
)
