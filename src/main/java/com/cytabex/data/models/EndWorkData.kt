/*
 * Holds a status, a final price and a payment short URL that may be null, mapped by Gson from
 * JSON.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class EndWorkData(
    @SerializedName("status") val status: String = "",
    @SerializedName("finalPrice") val finalPrice: Double = 0.0,
    @SerializedName("paymentShortUrl") val paymentShortUrl: String? = null
)
