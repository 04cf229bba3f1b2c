package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * distanceKm is null when no location was sent.
 */
data class VendorShop(
    @SerializedName("vendorId") val vendorId: Int = 0,
    @SerializedName("shopName") val shopName: String = "",
    @SerializedName("ownerName") val ownerName: String = "",
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("distanceKm") val distanceKm: Double? = null,
    @SerializedName("logoUrl") val logoUrl: String? = null,
    @SerializedName("productCount") val productCount: Int = 0,
    @SerializedName("isVerified") val isVerified: Boolean = false
)
