/*
 * Holds the inquiryId and inquiryCode returned when an inquiry is created.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a no-argument constructor exists and absent JSON keys keep 0 or an
 * empty string.
 */
data class CreateInquiryResult(
    @SerializedName("inquiryId")   val inquiryId: Int = 0,
    @SerializedName("inquiryCode") val inquiryCode: String = ""
)
