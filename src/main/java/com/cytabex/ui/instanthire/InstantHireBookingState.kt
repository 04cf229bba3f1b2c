/*
 * Defines the states of the instant-hire booking screen, from idle to success or error.
 */
package com.cytabex.ui.instanthire

import com.cytabex.data.models.CreateInstantBookingData

sealed class InstantHireBookingState {
    object Idle : InstantHireBookingState()
    object Loading : InstantHireBookingState()
    data class Success(val booking: CreateInstantBookingData) : InstantHireBookingState()
    data class Error(val message: String) : InstantHireBookingState()
}
