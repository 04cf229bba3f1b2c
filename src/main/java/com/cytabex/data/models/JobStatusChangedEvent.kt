/*
 * Carries a booking's changed status and an optional worker, mapped from JSON keys through Gson
 * annotations.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class JobStatusChangedEvent(
    @SerializedName("bookingId") val bookingId: Int,
    @SerializedName("status")    val status: String,
    @SerializedName("worker")    val worker: InstantHireWorker? = null
)
