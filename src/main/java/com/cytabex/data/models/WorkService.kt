/*
 * Maps a work service from JSON through Gson and accepts differing key names for the id, icon and
 * category.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

/**
 * The alternate names are used only when reading. Writing uses the first name, so serviceId is
 * written as id and serviceName as name.
 */
data class WorkService(
    // Accepts both 'id' and 'serviceId'
    @SerializedName(value = "id", alternate = ["serviceId"])
    val serviceId: Int? = null,

    @SerializedName("serviceCode")
    val serviceCode: String = "",

    @SerializedName("name")
    val serviceName: String = "",

    @SerializedName(value = "icon", alternate = ["categoryIcon"])
    val icon: String = "🔧",

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("basePrice")
    val basePrice: Double? = null,

    @SerializedName("unit")
    val unit: String? = null,

    // 'categoryName' accepted as fallback
    @SerializedName(value = "category", alternate = ["categoryName"])
    val category: String? = null
)
