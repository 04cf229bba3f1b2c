/*
 * Pairs one shop with its list of products, read from the JSON keys shop and products.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class VendorDetail(
    @SerializedName("shop")
    val shop: VendorShop,
    @SerializedName("products")
    val products: List<VendorProduct>
)
