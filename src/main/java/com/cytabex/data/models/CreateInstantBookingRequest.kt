/*
 * Request body for creating an instant booking; @SerializedName pins each JSON key, so renaming a
 * property leaves the wire format unchanged.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so callers must pass every value; only quantity and landmark may be
 * null, while lat and lng are required doubles.
 */
data class CreateInstantBookingRequest(
    @SerializedName("serviceTypeId") val serviceTypeId: Int,
    @SerializedName("quantity") val quantity: Double?,
    @SerializedName("customerName") val customerName: String,
    @SerializedName("customerMobile") val customerMobile: String,
    @SerializedName("address") val address: String,
    @SerializedName("landmark") val landmark: String?,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double
)
