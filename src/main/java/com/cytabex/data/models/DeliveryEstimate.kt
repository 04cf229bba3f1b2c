/*
 * Holds a delivery estimate: distance, ETA in minutes with a display label, a fast-delivery flag
 * and an optional shop address.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * All fields default, so missing keys give 0, an empty label, false or null instead of failing.
 */
data class DeliveryEstimate(
    @SerializedName("distanceKm") val distanceKm: Double = 0.0,
    @SerializedName("etaMinutes") val etaMinutes: Int = 0,
    @SerializedName("etaLabel") val etaLabel: String = "",
    @SerializedName("isFastDelivery") val isFastDelivery: Boolean = false,
    @SerializedName("shopAddress") val shopAddress: String? = null
)
