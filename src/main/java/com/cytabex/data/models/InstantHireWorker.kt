/*
 * Describes a worker assigned to an instant booking, including rating, experience, a masked mobile
 * number and map coordinates, with each field bound to a JSON key via SerializedName.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class InstantHireWorker(
    @SerializedName("workerId") val workerId: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("photoUrl") val photoUrl: String? = null,
    @SerializedName("rating") val rating: Double = 0.0,
    @SerializedName("jobsCompleted") val jobsCompleted: Int = 0,
    @SerializedName("experienceYears") val experienceYears: Int = 0,
    @SerializedName("maskedMobile") val maskedMobile: String? = null,
    @SerializedName("lat") val lat: Double = 0.0,
    @SerializedName("lng") val lng: Double = 0.0
)
