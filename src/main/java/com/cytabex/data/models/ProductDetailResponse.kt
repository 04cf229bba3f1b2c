package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Response for single product detail
 */
data class ProductDetailResponse(
    @SerializedName("product") val product: Product = Product(),
    @SerializedName("avgRating") val avgRating: Double = 0.0,
    @SerializedName("reviewCount") val reviewCount: Int = 0,
    @SerializedName("images") val images: List<String> = emptyList(),
    @SerializedName("reviews") val reviews: List<ProductReview> = emptyList()
)
