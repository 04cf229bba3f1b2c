// Stand-in for Razorpay's Checkout (billing), not the real library. No payment is taken: every
// checkout answers unpaid, through the listener's onPaymentError. Only tests may change that, by
// providing a PaymentOutcome (see PaymentOutcome.kt); main code must not.
package com.razorpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.ServiceLoader

class Checkout {

    private var keyId: String? = null

    fun setKeyID(keyId: String?) {
        this.keyId = keyId
    }

    /** The answer reaches the activity (the listener) on the main thread, after this returns. */
    fun open(activity: Activity, options: JSONObject) {
        val listener = activity as? PaymentResultWithDataListener ?: return
        val paid = ServiceLoader.load(PaymentOutcome::class.java, PaymentOutcome::class.java.classLoader)
            .firstOrNull()?.pay(keyId, options)
        Handler(Looper.getMainLooper()).post {
            if (paid != null) listener.onPaymentSuccess(paid.paymentId, paid)
            else listener.onPaymentError(PAYMENT_NOT_MADE, "Payment not completed", null)
        }
    }

    companion object {
        private const val PAYMENT_NOT_MADE = 0

        @JvmStatic
        fun preload(context: Context) {}
    }
}
