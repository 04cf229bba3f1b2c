package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Professional review
 */
data class ProfessionalReview(
    @SerializedName("customerName") val customerName: String = "",
    @SerializedName("rating") val rating: Int = 0,
    @SerializedName("comment") val comment: String = "",
    @SerializedName("createdAt") val createdAt: String = ""
)

typealias ProductReview = ProfessionalReview

typealias ServiceReviewItem = ProfessionalReview
