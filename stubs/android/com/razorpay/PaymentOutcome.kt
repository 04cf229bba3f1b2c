// Part of the stand-in for Razorpay's Checkout (billing), not the real library. It decides what a
// checkout answers. Main code provides none, so every payment is refused. ONLY TESTS may provide
// one: a class in src/test/java named in
// src/test/resources/META-INF/services/com.razorpay.PaymentOutcome.
package com.razorpay

import org.json.JSONObject

fun interface PaymentOutcome {
    /** The payment made for these checkout options, or null when it is refused. */
    fun pay(keyId: String?, options: JSONObject): PaymentData?
}
