/*
 * Models a position update for the worker on a booking, parsed from JSON. The ETA and distance may
 * be absent and then stay null.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class WorkerLocationUpdatedEvent(
    @SerializedName("bookingId")   val bookingId: Int,
    @SerializedName("lat")         val lat: Double,
    @SerializedName("lng")         val lng: Double,
    @SerializedName("etaMinutes")  val etaMinutes: Int? = null,
    @SerializedName("distanceKm")  val distanceKm: Double? = null
)
