/*
 * Holds a design-generation reply as read by Gson through the SerializedName keys: a success flag
 * and message, optional Base64 image data with its MIME type, and room, style and budget labels.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so keys missing from the JSON keep them.
 */
data class DesignGenerateData(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("imageBase64") val imageBase64: String? = null,
    @SerializedName("mimeType") val mimeType: String? = null,
    @SerializedName("roomType") val roomType: String? = null,
    @SerializedName("style") val style: String? = null,
    @SerializedName("budget") val budget: String? = null
)
