/*
 * Carries a customer's checkout of cart items from one vendor, with each property written under
 * the JSON key named in its annotation.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Delivery address and notes may be left out by callers and then default to null.
 */
data class VendorCustomerCheckoutRequest(
    @SerializedName("vendorId")
    val vendorId: Int,
    @SerializedName("items")
    val items: List<VendorCartItem>,
    @SerializedName("customerMobile")
    val customerMobile: String,
    @SerializedName("customerName")
    val customerName: String,
    @SerializedName("deliveryAddress")
    val deliveryAddress: String? = null,
    @SerializedName("notes")
    val notes: String? = null
)
