/*
 * Looks up a job by code and publishes each outcome as TrackingState through LiveData, starting at
 * Idle. track sets Loading before a viewModelScope coroutine asks AppRepository; a found job is
 * published and saved to CacheManager. On failure the saved job is reused only if its code matches
 * ignoring case. lastTrackedCode lets retryLastIfNeeded repeat the last lookup.
 */
package com.cytabex.ui.tracking

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cytabex.data.repository.AppRepository
import com.cytabex.utils.CacheManager

import kotlinx.coroutines.launch

class TrackingViewModel(application: Application) : AndroidViewModel(application) {

    private val repo  = AppRepository()
    private val cache = CacheManager(application)

    private val _state = MutableLiveData<TrackingState>(TrackingState.Idle)
    val state: LiveData<TrackingState> = _state

    /**
     * Set only after a code passes the blank check, so blank input never replaces the retry
     * target.
     */
    private var lastTrackedCode: String? = null

    fun track(code: String) {
        if (code.isBlank()) {
            _state.value = TrackingState.Error("Please enter a job code")
            return
        }
        lastTrackedCode = code   // save for retry
        _state.value = TrackingState.Loading

        viewModelScope.launch {
            val result = repo.trackJob(code)
            // A success holding a null job is treated as a failure and goes to the cache fallback.
            if (result.isSuccess && result.getOrNull() != null) {
                val job = result.getOrNull()!!
                _state.value = TrackingState.Success(job)
                cache.saveLastTrackedJob(job)
            } else {
                // Try offline fallback
                val cached = cache.loadLastTrackedJob()
                // Example: a saved job coded ab12 answers a lookup for AB12, but any other code
                // falls through to the error.
                if (cached != null && cached.jobCode.equals(code, ignoreCase = true)) {
                    _state.value = TrackingState.Success(cached, isFromCache = true)
                } else {
                    // Falls back to the fixed text when the result was a null success or the
                    // exception has no message.
                    _state.value = TrackingState.Error(
                        result.exceptionOrNull()?.message ?: "Job not found"
                    )
                }
            }
        }
    }

    // Re-runs the last lookup if it ended in an error
    fun retryLastIfNeeded() {
        val code = lastTrackedCode ?: return
        // Only an Error reruns; Idle, Loading and Success are left alone so a running or finished
        // lookup is not repeated.
        if (code.isNotBlank() && _state.value is TrackingState.Error) {
            track(code)
        }
    }

    fun reset() { _state.value = TrackingState.Idle }
}
