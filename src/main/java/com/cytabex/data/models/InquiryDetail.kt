/*
 * Carries one inquiry as decoded by Gson, each property bound to its JSON key. Quote, advance,
 * description, notes and photo are nullable, so when absent they are null instead of a zero or
 * empty value.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor and keys left out of the
 * JSON keep 0, empty or false.
 */
data class InquiryDetail(
    @SerializedName("inquiryId") val inquiryId: Int = 0,
    @SerializedName("inquiryCode") val inquiryCode: String = "",
    @SerializedName("projectType") val projectType: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("status") val status: String = "",
    @SerializedName("quoteAmount") val quoteAmount: Double? = null,
    @SerializedName("quoteNotes") val quoteNotes: String? = null,
    @SerializedName("advanceAmount") val advanceAmount: Double? = null,
    @SerializedName("advancePaid") val advancePaid: Boolean = false,
    @SerializedName("chatUnlocked") val chatUnlocked: Boolean = false,
    @SerializedName("professionalId") val professionalId: Int = 0,
    @SerializedName("professionalName") val professionalName: String = "",
    @SerializedName("category") val category: String = "",
    @SerializedName("photoUrl") val photoUrl: String? = null,
    @SerializedName("createdAt") val createdAt: String = ""
)
