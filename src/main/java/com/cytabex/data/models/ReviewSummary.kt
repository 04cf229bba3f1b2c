/*
 * Average rating and total review count, each defaulting to zero when absent.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class ReviewSummary(
    @SerializedName("avgRating") val avgRating: Double = 0.0,
    @SerializedName("totalReviews") val totalReviews: Int = 0
)
