/*
 * Describes one image of a property, which Gson maps from JSON keys of the same names.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class PropertyImageItem(
    @SerializedName("imageUrl")   val imageUrl:  String  = "",
    @SerializedName("tag")        val tag:       String? = null,
    @SerializedName("isPrimary")  val isPrimary: Boolean = false
)
