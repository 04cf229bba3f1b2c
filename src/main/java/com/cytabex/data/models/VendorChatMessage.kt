/*
 * One chat message with an id, a sender-type string, optional text and image URL, a read flag and
 * a sent-time string; every field has a default.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class VendorChatMessage(
    @SerializedName("messageId")   val messageId: Int     = 0,
    @SerializedName("senderType")  val senderType: String = "",
    @SerializedName("messageText") val messageText: String? = null,
    @SerializedName("imageUrl")    val imageUrl: String?  = null,
    @SerializedName("isRead")      val isRead: Boolean    = false,
    @SerializedName("sentAt")      val sentAt: String     = ""
)
