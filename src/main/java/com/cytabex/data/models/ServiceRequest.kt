package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * A service booking as listed to the customer. createdAt reads like "05 Mar 2025".
 */
data class ServiceRequest(
    @SerializedName("requestCode") val requestCode: String = "",
    @SerializedName("trackingCode") val trackingCode: String = "",
    @SerializedName("serviceType") val serviceType: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("createdAt") val createdAt: String = ""
)
