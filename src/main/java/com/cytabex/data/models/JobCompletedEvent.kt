/*
 * Pairs a booking id with its final amount once the job completes.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class JobCompletedEvent(
    @SerializedName("bookingId") val bookingId: Int,
    @SerializedName("finalAmount") val finalAmount: Double
)
