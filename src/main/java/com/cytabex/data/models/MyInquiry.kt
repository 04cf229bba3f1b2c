/*
 * Maps one inquiry record from JSON through Gson. Explicit serialized names mean a renamed Kotlin
 * property keeps reading the same JSON key.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and keys missing from the
 * JSON keep these values. Only the quote amount, advance amount and photo URL can be null.
 */
data class MyInquiry(
    @SerializedName("inquiryId")      val inquiryId      : Int     = 0,
    @SerializedName("inquiryCode")    val inquiryCode     : String  = "",
    @SerializedName("projectType")    val projectType     : String  = "",
    @SerializedName("status")         val status          : String  = "",
    @SerializedName("quoteAmount")    val quoteAmount      : Double?  = null,
    @SerializedName("advanceAmount")  val advanceAmount    : Double?  = null,
    @SerializedName("advancePaid")    val advancePaid      : Boolean = false,
    @SerializedName("chatUnlocked")   val chatUnlocked     : Boolean = false,
    @SerializedName("professionalName") val professionalName : String  = "",
    @SerializedName("category")       val category         : String  = "",
    @SerializedName("photoUrl")       val photoUrl         : String? = null,
    @SerializedName("createdAt")      val createdAt        : String  = ""
)
