package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * One page of property listings.
 */
data class PropertyListData(
    @SerializedName("items") val items: List<PropertyItem> = emptyList()
)
