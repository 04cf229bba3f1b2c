/*
 * Closed set of payment-flow states: idle, loading, order ready with its result, verified, or an
 * error carrying a message.
 */
package com.cytabex.ui.inquiry

import com.cytabex.data.models.StartProjectResult

sealed class PaymentState {
    object Idle           : PaymentState()
    object Loading        : PaymentState()
    data class OrderReady(val order: StartProjectResult) : PaymentState()
    object Verified       : PaymentState()
    data class Error(val msg: String)                    : PaymentState()
}
