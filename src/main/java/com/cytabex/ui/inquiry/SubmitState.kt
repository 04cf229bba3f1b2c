/*
 * Defines the result states of an inquiry submission for observers.
 */
package com.cytabex.ui.inquiry

sealed class SubmitState {
    object Idle : SubmitState()
    object Loading : SubmitState()
    data class Success(val code: String, val id: Int) : SubmitState()
    data class Error(val msg: String) : SubmitState()
}
