package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults to not eligible; message says why when the user may not review.
 */
data class PropertyReviewEligibility(
    @SerializedName("eligible") val eligible: Boolean = false,
    @SerializedName("message") val message: String? = null
)
