/*
 * Property review payload with a required overall rating, while the sub-ratings and comment may be
 * null.
 */
package com.cytabex.data.models

data class SubmitPropertyReviewRequest(val reviewerName: String, val reviewerMobile: String, val rating: Int, val accuracyRating: Int?, val communicationRating: Int?, val valueRating: Int?, val comment: String?)
