/*
 * Gson-mapped order reply; amountPaise is an Int, unlike the Double amounts inside breakdown,
 * which may be null.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class BookingOrderResult(
    @SerializedName("orderId") val orderId: String = "",
    @SerializedName("keyId") val keyId: String = "",
    @SerializedName("amountPaise") val amountPaise: Int = 0,
    @SerializedName("breakdown") val breakdown: BookingBreakdown? = null,
    @SerializedName("description") val description: String = ""
)
