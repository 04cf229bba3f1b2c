package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Missing lists stay empty rather than null.
 */
data class AiRoomAnalyzeResponse(
    @SerializedName("answer") val answer: String? = null,
    @SerializedName("needs") val needs: List<String> = emptyList(),
    @SerializedName("searchTerms") val searchTerms: List<String> = emptyList(),
    @SerializedName("results") val results: List<AiSearchResultItem> = emptyList()
)
