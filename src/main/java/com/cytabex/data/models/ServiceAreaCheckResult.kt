package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Whether the pincode is served.
 */
data class ServiceAreaCheckResult(
    @SerializedName("serviceable") val serviceable: Boolean = false
)
