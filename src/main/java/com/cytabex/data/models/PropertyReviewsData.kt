/*
 * Pairs a review summary with its reviews, defaulting to an empty summary and empty list.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class PropertyReviewsData(
    @SerializedName("summary") val summary: ReviewSummary = ReviewSummary(),
    @SerializedName("reviews") val reviews: List<PropertyReviewItem> = emptyList()
)
