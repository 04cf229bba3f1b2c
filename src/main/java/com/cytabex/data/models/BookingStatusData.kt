package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Polled after payment; "Confirmed" ends the polling.
 */
data class BookingStatusData(
    @SerializedName("status") val status: String = ""
)
