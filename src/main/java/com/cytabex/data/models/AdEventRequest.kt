package com.cytabex.data.models

/**
 * Impressions and clicks send only mobile and sessionId; the conversion fields stay null.
 */
data class AdEventRequest(
    val mobile: String?,
    val sessionId: String,
    val conversionType: String? = null,
    val conversionValue: Double? = null
)
