package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * A service with its gallery and approved reviews.
 */
data class ServiceDetailData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("categoryIcon") val categoryIcon: String = "",
    @SerializedName("categoryName") val categoryName: String = "",
    @SerializedName("basePrice") val basePrice: Double = 0.0,
    @SerializedName("unit") val unit: String = "",
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("reviewCount") val reviewCount: Int = 0,
    @SerializedName("avgRating") val avgRating: Double = 0.0,
    @SerializedName("images") val images: List<String> = emptyList(),
    @SerializedName("reviews") val reviews: List<ServiceReviewItem> = emptyList()
)
