/*
 * Wraps one inquiry with its requirement rows and image strings; both lists default to empty.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class InquiryDetailResponse(
    @SerializedName("inquiry") val inquiry: InquiryDetail,
    @SerializedName("requirements") val requirements: List<InquiryRequirement> = emptyList(),
    @SerializedName("images") val images: List<String> = emptyList()
)
