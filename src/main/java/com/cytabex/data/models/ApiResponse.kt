package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Common envelope of the mobile API. Callers read data only when success is true.
 */
data class ApiResponse<T>(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null
)
