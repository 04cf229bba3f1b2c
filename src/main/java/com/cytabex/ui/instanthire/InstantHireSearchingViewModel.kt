package com.cytabex.ui.instanthire

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cytabex.data.models.InstantBookingStatus
import com.cytabex.data.repository.InstantHireRepository
import com.cytabex.realtime.JobHubClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives the instant-hire searching screen.
 *
 * Status-change events from [JobHubClient] (other than "Broadcasting")
 * trigger a refresh from the REST status endpoint, and a 3-second
 * polling loop refreshes as well. Both paths map the status into
 * [SearchingScreenState].
 */
class InstantHireSearchingViewModel(
    private val instantBookingId: Int
) : ViewModel() {

    private val repo = InstantHireRepository()
    private var hub: JobHubClient? = null
    private var pollJob: Job? = null

    /**
     * Starts as Broadcasting so the screen shows searching before the first status response
     * arrives.
     */
    private val _state = MutableLiveData<SearchingScreenState>(SearchingScreenState.Broadcasting)
    val state: LiveData<SearchingScreenState> get() = _state

    fun start() {
        // A recreated screen calls start() again on this retained view model: the hub and the
        // polling loop already run, so a second pair is not started.
        if (hub != null) return
        val client = JobHubClient(instantBookingId).apply {
            // The event payload is not mapped directly: any status other than "Broadcasting" only
            // prompts a fresh read from the status endpoint.
            onStatusChanged = { event ->
                if (event.status == InstantBookingStatus.BROADCASTING) {
                    // informational only — nothing to do
                } else {
                    refreshOnce()
                }
            }
        }
        client.connect()
        hub = client

        // Polling loop (also covers the initial state read on entry).
        pollJob = viewModelScope.launch {
            // Never exits on its own. It runs until pollJob or viewModelScope is cancelled,
            // including after a terminal status.
            while (true) {
                refreshOnce()
                delay(3_000)
            }
        }
    }

    private fun refreshOnce() {
        // Each refresh runs in its own coroutine, so overlapping event and poll refreshes can
        // finish in any order, and the last to finish sets the state.
        viewModelScope.launch {
            repo.getStatus(instantBookingId)
                .onSuccess { dto ->
                    _state.value = when (dto.status) {
                        InstantBookingStatus.BROADCASTING -> SearchingScreenState.Broadcasting
                        InstantBookingStatus.NO_WORKER    -> SearchingScreenState.NoWorkerFound
                        InstantBookingStatus.CANCELLED    -> SearchingScreenState.Cancelled
                        else                              -> SearchingScreenState.WorkerFound(dto)
                    }
                }
                .onFailure {
                    _state.value = SearchingScreenState.Error(it.message ?: "Connection issue")
                }
        }
    }

    fun cancel(reason: String) {
        viewModelScope.launch {
            // The state becomes Cancelled only once the server has cancelled; a refusal or failure
            // shows as Error and the search goes on.
            repo.cancel(instantBookingId, reason)
                .onSuccess { _state.value = SearchingScreenState.Cancelled }
                .onFailure { _state.value = SearchingScreenState.Error(it.message ?: "Could not cancel booking") }
        }
    }

    override fun onCleared() {
        super.onCleared()
        pollJob?.cancel()
        // The hub connection is not tied to viewModelScope, so it is closed here explicitly.
        hub?.disconnect()
    }

    class Factory(private val instantBookingId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            InstantHireSearchingViewModel(instantBookingId) as T
    }
}
