package com.cytabex

import com.razorpay.PaymentData
import com.razorpay.PaymentOutcome
import org.json.JSONObject

/** Test-only answer of the Razorpay stand-in (named in META-INF/services): refuses (unpaid) unless
 *  a test sets [paid]; resetApp() sets it back. */
class TestPayment : PaymentOutcome {
    override fun pay(keyId: String?, options: JSONObject): PaymentData? =
        if (paid) PaymentData("pay_test_${options.optString("order_id").takeLast(6)}", options.optString("order_id"), "sig_test") else null

    companion object { @Volatile var paid = false }
}
