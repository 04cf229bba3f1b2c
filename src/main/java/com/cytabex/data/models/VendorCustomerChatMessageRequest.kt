/*
 * A chat message sent on a customer's behalf, identified by mobile and name; text and image URL
 * are optional and default to null.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class VendorCustomerChatMessageRequest(
    @SerializedName("customerMobile") val customerMobile: String,
    @SerializedName("customerName")   val customerName: String,
    @SerializedName("messageText")    val messageText: String? = null,
    @SerializedName("imageUrl")       val imageUrl: String?    = null
)
