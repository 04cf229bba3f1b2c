// Stand-in for Razorpay's PaymentResultWithDataListener (billing), not the real library.
package com.razorpay

interface PaymentResultWithDataListener {
    fun onPaymentSuccess(razorpayPaymentId: String?, data: PaymentData?)
    fun onPaymentError(code: Int, description: String?, data: PaymentData?)
}
