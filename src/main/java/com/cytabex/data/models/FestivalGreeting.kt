package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Festival greeting video response.
 */
data class FestivalGreeting(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("videoUrl") val videoUrl: String = "",
    @SerializedName("durationSeconds") val durationSeconds: Int = 5,
    @SerializedName("skipEnabled") val skipEnabled: Boolean = true,
    @SerializedName("skipAfterSeconds") val skipAfterSeconds: Int = 2,
    @SerializedName("showOncePerDay") val showOncePerDay: Boolean = true
)
