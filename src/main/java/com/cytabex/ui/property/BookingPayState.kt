/*
 * Closed set of booking payment stages, so a `when` over it can cover every case without an else
 * branch.
 */
package com.cytabex.ui.property

import com.cytabex.data.models.BookingOrderResult
import com.cytabex.data.models.BookingResult

sealed class BookingPayState {
    object Idle : BookingPayState()
    object Loading : BookingPayState()
    data class OrderReady(val order: BookingOrderResult) : BookingPayState()
    data class Booked(val result: BookingResult) : BookingPayState()
    /**
     * Keeps only a message string, not the underlying exception.
     */
    data class Error(val msg: String) : BookingPayState()
}
