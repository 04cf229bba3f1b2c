/*
 * Validates booking form input, submits it through the repository on viewModelScope, and publishes
 * each phase as BookingState LiveData. The screen calls submitBooking, observes state, and calls
 * reset to return to Idle.
 */
package com.cytabex.ui.booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cytabex.data.models.BookingRequest
import com.cytabex.data.repository.AppRepository

import kotlinx.coroutines.launch

class BookingViewModel : ViewModel() {

    private val repo = AppRepository()

    private val _state = MutableLiveData<BookingState>(BookingState.Idle)
    val state: LiveData<BookingState> = _state

    fun submitBooking(
        name: String,
        mobile: String,
        email: String?,
        serviceType: String,
        description: String,
        address: String,
        preferredDate: String?
    ) {
        // Email, description and preferredDate are optional, so only these four fields block
        // submission.
        if (name.isBlank() || mobile.isBlank() || serviceType.isBlank() || address.isBlank()) {
            _state.value = BookingState.Error("Please fill all required fields")
            return
        }
        // Only the length is checked, so "12345" fails while any ten characters, such as
        // "abcdefghij", pass.
        if (mobile.length < 10) {
            _state.value = BookingState.Error("Please enter a valid mobile number")
            return
        }

        _state.value = BookingState.Loading

        viewModelScope.launch {
            val request = BookingRequest(
                name,
                mobile,
                email,
                serviceType,
                description,
                address,
                preferredDate
            )
            val result = repo.createBooking(request)
            // This runs on the main dispatcher that viewModelScope uses, so value is set directly
            // rather than through postValue.
            _state.value = if (result.isSuccess) {
                BookingState.Success(result.getOrNull())
            } else {
                BookingState.Error(result.exceptionOrNull()?.message ?: "Booking failed")
            }
        }
    }

    fun reset() { _state.value = BookingState.Idle }
}
