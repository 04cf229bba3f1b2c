/*
 * Gson-mapped result of starting a project, keyed by its serialized field names.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing JSON keys become empty strings or zero.
 */
data class StartProjectResult(
    @SerializedName("orderId")      val orderId: String = "",
    @SerializedName("keyId")        val keyId: String = "",
    @SerializedName("amountPaise")  val amountPaise: Int = 0,
    @SerializedName("description")  val description: String = "",
    @SerializedName("customerName") val customerName: String = "",
    @SerializedName("customerPhone") val customerPhone: String = ""
)
