/*
 * Holds the id and code given back for a placed order; each keeps its default when its key is
 * absent.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class OrderResult(
    @SerializedName("orderId") val orderId: Int = 0,
    @SerializedName("orderCode") val orderCode: String = ""
)
