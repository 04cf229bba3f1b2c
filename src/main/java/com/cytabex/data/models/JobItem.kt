/*
 * Describes one billable line of a job, mapped from JSON by Gson.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Width and height are optional, and quantity defaults to 1.0 when the constructor gets no value.
 */
data class JobItem(
    @SerializedName("description") val description: String = "",
    @SerializedName("width") val width: Double? = null,
    @SerializedName("height") val height: Double? = null,
    @SerializedName("quantity") val quantity: Double = 1.0,
    @SerializedName("materialType") val materialType: String? = null,
    @SerializedName("amount") val amount: Double = 0.0
)
