/*
 * One requirement row: a room or item, optional details, and a quantity that defaults to one.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class InquiryRequirement(
    @SerializedName("roomOrItem") val roomOrItem: String = "",
    @SerializedName("details") val details: String? = null,
    @SerializedName("quantity") val quantity: Int = 1
)
