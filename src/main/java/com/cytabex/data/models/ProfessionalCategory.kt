package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * name is also the category value used to filter professionals.
 */
data class ProfessionalCategory(
    @SerializedName("name") val name: String = "",
    @SerializedName("icon") val icon: String = "",
    @SerializedName("count") val count: Int = 0
)
