/*
 * States for a tracking screen: current booking status data, an error with its message, or a
 * cancelled booking.
 */
package com.cytabex.ui.instanthire

import com.cytabex.data.models.InstantBookingStatusData

sealed class TrackingScreenState {
    data class Data(val status: InstantBookingStatusData) : TrackingScreenState()
    data class Error(val message: String)                 : TrackingScreenState()
    object Cancelled                                      : TrackingScreenState()
}
