package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * type is "professional", "product" or "property"; id is that item's id.
 */
data class AiSearchResultItem(
    @SerializedName("type") val type: String = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("rating") val rating: Double? = null
)
