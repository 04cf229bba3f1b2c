/*
 * Holds the home screen's bookings, loading flag and error message as LiveData. Both loaders check
 * their input, set the loading flag, clear the error and fetch in viewModelScope. On success the
 * list is replaced, and on failure the old list stays and the error is set, with loading cleared
 * either way. seedFromCache fills the list from cache only while nothing is loaded.
 */
package com.cytabex.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytabex.data.models.ServiceRequest
import com.cytabex.data.repository.AppRepository
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    private val repo = AppRepository()

    private val _bookings = MutableLiveData<List<ServiceRequest>>(emptyList())
    val bookings: LiveData<List<ServiceRequest>> = _bookings

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun loadBookingsByMobile(mobile: String) {

        // A blank number sets an error without touching the loading flag or making a request.
        if (mobile.isBlank()) {
            _error.value = "Invalid mobile number"
            return
        }

        // For example, "+91 98765-43210" becomes "9876543210", and "919876543210" loses its
        // leading 91 because it is longer than 10 characters.
        val cleanMobile = mobile
            .replace("+91", "")
            .replace(" ", "")
            .replace("-", "")
            .trim()
            .let { m -> if (m.startsWith("91") && m.length > 10) m.substring(2) else m }

        // setValue must run on the main thread, so these loaders must be called from it.
        _isLoading.value = true
        _error.value = null

        viewModelScope.launch {

            repo.getMyBookings(cleanMobile).fold(

                onSuccess = { list ->
                    _bookings.value = list
                    _isLoading.value = false
                },

                onFailure = { e ->
                    _error.value = e.message ?: "Failed to load bookings"
                    _isLoading.value = false
                }
            )
        }
    }

    fun loadBookingsByUserId(userId: Int) {

        // Zero or negative ids are rejected before any request is made.
        if (userId <= 0) {
            _error.value = "Invalid user ID"
            return
        }

        _isLoading.value = true
        _error.value = null

        viewModelScope.launch {

            repo.getMyBookingsByCustomerId(userId).fold(

                onSuccess = { list ->
                    _bookings.value = list
                    _isLoading.value = false
                },

                onFailure = { e ->
                    _error.value = e.message ?: "Failed to load bookings"
                    _isLoading.value = false
                }
            )
        }
    }

    /** Shows cached bookings right away when nothing is loaded yet. */
    fun seedFromCache(cached: List<ServiceRequest>) {
        // An empty cached list never clears anything, and loaded data is never overwritten,
        // because the list starts empty and only an empty or null list is replaced.
        val current = _bookings.value
        if (current.isNullOrEmpty() && cached.isNotEmpty()) {
            _bookings.value = cached
        }
    }

    /**
     * LiveData gives its last value to each new observer, so the UI clears the error after showing
     * it to keep it from appearing again.
     */
    fun clearError() {
        _error.value = null
    }
}
