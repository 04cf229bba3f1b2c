/*
 * Represents review submission progress: idle, loading, submitted, or failed with a message.
 */
package com.cytabex.ui.property

sealed class SubmitReviewState {
    object Idle : SubmitReviewState()
    object Loading : SubmitReviewState()
    object Submitted : SubmitReviewState()
    data class Error(val msg: String) : SubmitReviewState()
}
