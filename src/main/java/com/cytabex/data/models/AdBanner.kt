package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * mediaType "Video" plays mediaUrl; anything else loads it as an image. Only the target field
 * that matches targetType is read.
 */
data class AdBanner(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("mediaType") val mediaType: String = "",
    @SerializedName("mediaUrl") val mediaUrl: String = "",
    @SerializedName("targetType") val targetType: String = "",
    @SerializedName("targetId") val targetId: Int? = null,
    @SerializedName("targetCategory") val targetCategory: String? = null,
    @SerializedName("targetUrl") val targetUrl: String? = null
)
