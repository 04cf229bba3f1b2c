package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * imageUrl is a path under the server root, or null to show the category icon.
 */
data class ServiceItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("categoryIcon") val categoryIcon: String = "",
    @SerializedName("categoryName") val categoryName: String = "",
    @SerializedName("basePrice") val basePrice: Double = 0.0,
    @SerializedName("unit") val unit: String = "",
    @SerializedName("reviewCount") val reviewCount: Int = 0,
    @SerializedName("avgRating") val avgRating: Double = 0.0,
    @SerializedName("imageUrl") val imageUrl: String? = null
)
