/*
 * Review payload: customer name and mobile, an integer rating, and an optional comment.
 */
package com.cytabex.data.models

data class SubmitServiceReviewRequest(
    val customerName: String,
    val customerMobile: String,
    val rating: Int,
    val comment: String?
)
