package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Id 0 is kept for the "All" chip the client adds itself.
 */
data class ServiceCategoryItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("icon") val icon: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("serviceCount") val serviceCount: Int = 0
)
