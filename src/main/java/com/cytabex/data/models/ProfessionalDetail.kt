package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Professional detail
 */
data class ProfessionalDetail(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("category") val category: String = "",
    @SerializedName("fullName") val fullName: String = "",
    @SerializedName("companyName") val companyName: String? = null,
    @SerializedName("photoUrl") val photoUrl: String? = null,
    @SerializedName("maskedMobile") val maskedMobile: String = "",
    @SerializedName("email") val email: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("bio") val bio: String? = null,
    @SerializedName("experienceYears") val experienceYears: Int = 0,
    @SerializedName("rating") val rating: Double = 0.0,
    @SerializedName("accuracyPercent") val accuracyPercent: Double = 0.0,
    @SerializedName("totalProjects") val totalProjects: Int = 0,
    @SerializedName("totalReviews") val totalReviews: Int = 0,
    @SerializedName("specialization") val specialization: String? = null,
    @SerializedName("isVerified") val isVerified: Boolean = false,
    @SerializedName("imageUrl") val imageUrl: String = "",
    @SerializedName("caption") val caption: String? = null
)

typealias Professional = ProfessionalDetail
