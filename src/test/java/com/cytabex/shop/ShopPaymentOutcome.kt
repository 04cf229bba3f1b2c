package com.cytabex.shop

import com.razorpay.PaymentData
import com.razorpay.PaymentOutcome
import org.json.JSONObject

/** Test-only answer of the Razorpay stand-in: refuses (unpaid) unless a test sets [paid]. */
class ShopPaymentOutcome : PaymentOutcome {
    override fun pay(keyId: String?, options: JSONObject): PaymentData? =
        if (paid) PaymentData("pay_shoptest", options.optString("order_id"), "sig_shoptest") else null

    companion object { @Volatile var paid = false }
}
