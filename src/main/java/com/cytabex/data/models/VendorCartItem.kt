/*
 * Pairs a product id with its quantity, mapped to JSON keys for Gson.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class VendorCartItem(
    @SerializedName("productId") val productId: Int,
    @SerializedName("quantity") val quantity: Int
)
