/*
 * Review submission body that Gson serializes under the annotated names, with a comment that may
 * be null.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class SubmitReviewRequest(
    @SerializedName("customerName")  val customerName: String,
    @SerializedName("mobile")        val mobile: String,
    @SerializedName("rating")        val rating: Int,
    @SerializedName("comment")       val comment: String?
)
