/*
 * Groups a chat id with its list of VendorChatMessage entries, mapped for Gson.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class VendorChatThread(
    @SerializedName("chatId")   val chatId: Int,
    @SerializedName("messages") val messages: List<VendorChatMessage>
)
