/*
 * Says whether a review is allowed; orderId and reason default to null.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class ReviewEligibility(
    @SerializedName("canReview") val canReview: Boolean = false,
    @SerializedName("orderId") val orderId: Int? = null,
    @SerializedName("reason") val reason: String? = null
)
