package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Reply of the auth routes, parsed from both the success and the error body. error is null on
 * success.
 */
data class AuthResponse(
    @SerializedName("message") val message: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("data") val data: AuthUser? = null
)
