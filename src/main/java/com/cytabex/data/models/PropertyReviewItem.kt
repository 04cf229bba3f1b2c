/*
 * Holds one property review parsed by Gson, each field bound to its same-named JSON key.
 * Sub-ratings, comment and admin response are nullable, so an absent value stays distinct from
 * zero or empty.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also provides a no-argument constructor.
 */
data class PropertyReviewItem(
    @SerializedName("reviewId") val reviewId: Int = 0,
    @SerializedName("reviewType") val reviewType: String = "",
    @SerializedName("reviewerRole") val reviewerRole: String = "",
    @SerializedName("reviewerName") val reviewerName: String = "",
    @SerializedName("rating") val rating: Int = 0,
    @SerializedName("accuracyRating") val accuracyRating: Int? = null,
    @SerializedName("communicationRating") val communicationRating: Int? = null,
    @SerializedName("valueRating") val valueRating: Int? = null,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("isVerifiedTransaction") val isVerifiedTransaction: Boolean = false,
    @SerializedName("adminResponse") val adminResponse: String? = null,
    @SerializedName("createdAt") val createdAt: String = ""
)
