/*
 * Four phases of a booking submission: Idle, then Loading, then Success or Error.
 */
package com.cytabex.ui.booking

import com.cytabex.data.models.ServiceRequest

sealed class BookingState {
    object Idle : BookingState()
    object Loading : BookingState()
    data class Success(val booking: ServiceRequest?) : BookingState()
    data class Error(val message: String) : BookingState()
}
