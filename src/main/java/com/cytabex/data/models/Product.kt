/*
 * Maps one product record to and from JSON through Gson, binding each property to the key named in
 * its SerializedName annotation, and holds its code, pricing, stock, category and delivery
 * details.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and keys absent from
 * the JSON keep these values; inStock is an Int defaulting to 1, kept separately from stockQty,
 * which defaults to 0.
 */
data class Product(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("code")
    val code: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("price")
    val price: Double = 0.0,

    @SerializedName("originalPrice")
    val originalPrice: Double? = null,

    @SerializedName("unit")
    val unit: String = "piece",

    @SerializedName("emoji")
    val emoji: String = "📦",

    @SerializedName("tag")
    val tag: String = "",

    @SerializedName("stockQty")
    val stockQty: Int = 0,

    @SerializedName("inStock")
    val inStock: Int = 1,

    @SerializedName("isFeatured")
    val isFeatured: Boolean = false,

    @SerializedName("category")
    val category: String = "",

    @SerializedName("categoryCode")
    val categoryCode: String = "",

    @SerializedName("categoryIcon")
    val categoryIcon: String = "📦",

    @SerializedName("imageUrl")
    val imageUrl: String? = null,

    @SerializedName("deliveryEtaLabel")
    val deliveryEtaLabel: String? = null,

    @SerializedName("isFastDelivery")
    val isFastDelivery: Boolean = false,

    @SerializedName("deliveryDistanceKm")
    val deliveryDistanceKm: Double? = null
)
