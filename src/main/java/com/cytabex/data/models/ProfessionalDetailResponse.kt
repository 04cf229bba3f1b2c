package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Response for single professional detail
 */
data class ProfessionalDetailResponse(
    @SerializedName("professional") val professional: ProfessionalDetail,
    @SerializedName("reviews") val reviews: List<ProfessionalReview> = emptyList(),
    @SerializedName("portfolio") val portfolio: List<PortfolioImage> = emptyList()
)
