// Stand-in for Razorpay's PaymentData (billing), not the real library.
package com.razorpay

class PaymentData(val paymentId: String?, val orderId: String?, val signature: String?)
