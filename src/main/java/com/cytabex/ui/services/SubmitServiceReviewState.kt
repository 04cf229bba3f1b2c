/*
 * States of one review submission: idle, sending, sent, or failed with a message.
 */
package com.cytabex.ui.services

sealed class SubmitServiceReviewState {
    object Idle : SubmitServiceReviewState()
    object Loading : SubmitServiceReviewState()
    object Submitted : SubmitServiceReviewState()
    data class Error(val msg: String) : SubmitServiceReviewState()
}
