/*
 * Checks the instant-hire form fields in a fixed order and stops at the first failure with an
 * Error state. When all checks pass, it publishes Loading and sends a trimmed request through the
 * repository on viewModelScope. The repository's Result becomes Success, which carries the created
 * booking, or Error. reset puts the state back to Idle.
 */
package com.cytabex.ui.instanthire

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cytabex.data.models.CreateInstantBookingRequest
import com.cytabex.data.repository.InstantHireRepository

import kotlinx.coroutines.launch

/**
 * Validates the instant-hire form and submits the booking request.
 */
class InstantHireBookingViewModel : ViewModel() {

    private val repo = InstantHireRepository()

    private val _state = MutableLiveData<InstantHireBookingState>(InstantHireBookingState.Idle)
    val state: LiveData<InstantHireBookingState> = _state

    fun submit(
        serviceTypeId: Int,
        quantity: Double?,
        customerName: String,
        customerMobile: String,
        address: String,
        landmark: String?,
        lat: Double,
        lng: Double,
    ) {
        if (customerName.isBlank()) {
            _state.value = InstantHireBookingState.Error("Please enter your name")
            return
        }
        // Only leading and trailing spaces are removed, so " 98765 43210 " still counts as 11
        // characters and passes, because any 10 or more characters are accepted.
        if (customerMobile.trim().length < 10) {
            _state.value = InstantHireBookingState.Error("Please enter a valid mobile number")
            return
        }
        if (address.isBlank()) {
            _state.value = InstantHireBookingState.Error("Please enter your address")
            return
        }
        // Both coordinates being exactly 0.0 counts as no location fix; a point with only one zero
        // coordinate is accepted.
        if (lat == 0.0 && lng == 0.0) {
            _state.value = InstantHireBookingState.Error("Couldn't detect your location — enable location and try again")
            return
        }

        // Loading is set before the coroutine starts, so observers see it before any repository
        // result arrives.
        _state.value = InstantHireBookingState.Loading
        viewModelScope.launch {
            val req = CreateInstantBookingRequest(
                serviceTypeId = serviceTypeId,
                quantity = quantity,
                customerName = customerName.trim(),
                customerMobile = customerMobile.trim(),
                address = address.trim(),
                landmark = landmark?.trim()?.takeIf { it.isNotBlank() },
                lat = lat,
                lng = lng,
            )
            repo.createInstantBooking(req)
                .onSuccess { _state.value = InstantHireBookingState.Success(it) }
                .onFailure { _state.value = InstantHireBookingState.Error(it.message ?: "Could not submit request") }
        }
    }

    fun reset() { _state.value = InstantHireBookingState.Idle }
}
