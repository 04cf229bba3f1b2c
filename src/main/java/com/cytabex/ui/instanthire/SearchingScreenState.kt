/*
 * States a searching screen moves through while an instant booking looks for a worker; only a
 * found worker carries booking status data, and only an error carries a message.
 */
package com.cytabex.ui.instanthire

import com.cytabex.data.models.InstantBookingStatusData

sealed class SearchingScreenState {
    object Broadcasting                                                  : SearchingScreenState()
    data class WorkerFound(val data: InstantBookingStatusData)           : SearchingScreenState()
    object NoWorkerFound                                                 : SearchingScreenState()
    object Cancelled                                                     : SearchingScreenState()
    data class Error(val message: String)                                : SearchingScreenState()
}
