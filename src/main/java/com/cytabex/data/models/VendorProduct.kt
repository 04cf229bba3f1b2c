package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * A null stockQty means stock is not tracked.
 */
data class VendorProduct(
    @SerializedName("productId") val productId: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("unit") val unit: String = "",
    @SerializedName("stockQty") val stockQty: Int? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null
)
