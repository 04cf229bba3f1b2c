package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/** Result of creating a listing fee order. */
data class ListingFeeOrderResult(
    @SerializedName("orderId")     val orderId: String = "",
    @SerializedName("keyId")       val keyId: String = "",
    @SerializedName("amountPaise") val amountPaise: Int = 0,
    @SerializedName("amount")      val amount: Int = 0,
    @SerializedName("description") val description: String = "",
    @SerializedName("ownerName")   val ownerName: String = "",
    @SerializedName("ownerPhone")  val ownerPhone: String = "",
)
