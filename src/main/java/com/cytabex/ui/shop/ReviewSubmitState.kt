/*
 * Models review submission as idle, submitting, success or error; the last two carry a message.
 */
package com.cytabex.ui.shop

sealed class ReviewSubmitState {
    object Idle : ReviewSubmitState()
    object Submitting : ReviewSubmitState()
    data class Success(val msg: String) : ReviewSubmitState()
    data class Error(val msg: String) : ReviewSubmitState()
}
