/*
 * Checkout output: order id, rzpOrderId, an integer amount, currency defaulting to INR, keyId and
 * a Double totalAmount; every field has a default.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class VendorCheckoutResult(
    @SerializedName("orderId")     val orderId: Int     = 0,
    @SerializedName("rzpOrderId")  val rzpOrderId: String = "",
    @SerializedName("amount")      val amount: Int      = 0,
    @SerializedName("currency")    val currency: String = "INR",
    @SerializedName("keyId")       val keyId: String    = "",
    @SerializedName("totalAmount") val totalAmount: Double = 0.0
)
