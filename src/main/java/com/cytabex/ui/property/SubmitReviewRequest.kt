/*
 * Carries one review: reviewer name and mobile, an overall rating, optional sub-ratings and
 * comment.
 */
package com.cytabex.ui.property

data class SubmitReviewRequest(
    val reviewerName: String,
    val reviewerMobile: String,
    val rating: Int,
    val accuracyRating: Int?,
    val communicationRating: Int?,
    val valueRating: Int?,
    val comment: String?
)
