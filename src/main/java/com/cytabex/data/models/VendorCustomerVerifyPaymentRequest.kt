/*
 * Carries the data sent to verify a payment, tying an order id and customer mobile to the rzp
 * order, payment and signature strings.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class VendorCustomerVerifyPaymentRequest(
    @SerializedName("orderId")
    val orderId: Int,
    @SerializedName("customerMobile")
    val customerMobile: String,
    @SerializedName("rzpOrderId")
    val rzpOrderId: String,
    @SerializedName("rzpPaymentId")
    val rzpPaymentId: String,
    @SerializedName("rzpSignature")
    val rzpSignature: String
)
