/*
 * Models a job lookup as idle, loading, an error, or a found job; TrackingViewModel sets
 * isFromCache when the job is the saved offline copy.
 */
package com.cytabex.ui.tracking

import com.cytabex.data.models.JobStatus

sealed class TrackingState {
    object Idle    : TrackingState()
    object Loading : TrackingState()
    data class Success(val job: JobStatus, val isFromCache: Boolean = false) : TrackingState()
    data class Error(val message: String) : TrackingState()
}
