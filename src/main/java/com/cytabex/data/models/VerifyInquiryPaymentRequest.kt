package com.cytabex.data.models

/**
 * The Razorpay order id, payment id and signature of the advance payment.
 */
data class VerifyInquiryPaymentRequest(
    val rzpOrderId: String,
    val rzpPaymentId: String,
    val rzpSignature: String
)
