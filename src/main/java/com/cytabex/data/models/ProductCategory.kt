package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * code is the value sent as the products' category filter; "all" means no filter.
 */
data class ProductCategory(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("code") val code: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("icon") val icon: String = "📦",
    @SerializedName("description") val description: String = "",
    @SerializedName("productCount") val productCount: Int = 0
)
