package com.cytabex.ui.instanthire

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cytabex.data.models.InstantBookingStatus
import com.cytabex.data.models.WorkerLocationUpdatedEvent
import com.cytabex.data.repository.InstantHireRepository
import com.cytabex.realtime.JobHubClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives the instant-hire tracking screen. [JobHubClient] pushes worker
 * location updates, status-change and arrival events trigger a refresh,
 * and a 3-second polling loop refreshes until the booking reaches a
 * terminal status.
 */
class InstantHireTrackingViewModel(
    private val instantBookingId: Int
) : ViewModel() {

    private val repo = InstantHireRepository()
    private var hub: JobHubClient? = null
    private var pollJob: Job? = null
    // Refreshes are numbered as they start; a reply older than the last one shown is dropped.
    private var refreshesStarted = 0
    private var refreshShown = 0

    /**
     * There is no initial value, so observers receive nothing until the first refresh or cancel
     * event.
     */
    private val _state = MutableLiveData<TrackingScreenState>()
    val state: LiveData<TrackingScreenState> get() = _state

    private val _liveWorkerLocation = MutableLiveData<WorkerLocationUpdatedEvent?>()
    val liveWorkerLocation: LiveData<WorkerLocationUpdatedEvent?> get() = _liveWorkerLocation

    fun start() {
        // A recreated screen calls start() again on this retained view model: the hub and the
        // polling loop already run, so a second pair is not started.
        if (hub != null) return
        val client = JobHubClient(instantBookingId).apply {
            onStatusChanged = { refreshOnce() }
            // postValue can be called from any thread, so this works whichever thread the hub uses
            // for callbacks.
            onWorkerLocation = { event -> _liveWorkerLocation.postValue(event) }
            onWorkerArrived = { refreshOnce() }
            // Set directly without a refresh; polling continues, so a later refresh replaces it
            // with Data.
            onJobCancelled = { _state.postValue(TrackingScreenState.Cancelled) }
        }
        client.connect()
        hub = client

        pollJob = viewModelScope.launch {
            while (true) {
                refreshOnce()
                // refreshOnce only launches a request, so this reads an earlier result. The loop
                // stops on the iteration after a terminal status has landed.
                val s = (_state.value as? TrackingScreenState.Data)?.status?.status
                // Error and Cancelled states are not Data, so polling keeps going through them.
                if (s != null && InstantBookingStatus.isTerminal(s)) return@launch
                delay(3_000)
            }
        }
    }

    private fun refreshOnce() {
        viewModelScope.launch {
            val n = ++refreshesStarted
            val result = repo.getStatus(instantBookingId)
            if (n < refreshShown) return@launch
            refreshShown = n
            result
                .onSuccess { _state.value = TrackingScreenState.Data(it) }
                .onFailure { _state.value = TrackingScreenState.Error(it.message ?: "Connection issue") }
        }
    }

    fun cancel(reason: String) {
        viewModelScope.launch {
            repo.cancel(instantBookingId, reason)
                .onSuccess { _state.value = TrackingScreenState.Cancelled }
                .onFailure { _state.value = TrackingScreenState.Error(it.message ?: "Could not cancel booking") }
        }
    }

    fun endWork() {
        viewModelScope.launch {
            repo.endWork(instantBookingId)
                .onSuccess { refreshOnce() }
                .onFailure { _state.value = TrackingScreenState.Error(it.message ?: "Could not end work") }
        }
    }

    override fun onCleared() {
        super.onCleared()
        pollJob?.cancel()
        // The hub connection is not tied to viewModelScope, so it is closed here explicitly.
        hub?.disconnect()
    }

    /**
     * modelClass is ignored, so this factory always builds this ViewModel whatever class is
     * requested.
     */
    class Factory(private val instantBookingId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            InstantHireTrackingViewModel(instantBookingId) as T
    }
}
