/*
 * Counts reviews at each star level from five down to one, each read from its JSON key and zero by
 * default.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class ReviewBreakdown(
    @SerializedName("fiveStar") val fiveStar: Int = 0,
    @SerializedName("fourStar") val fourStar: Int = 0,
    @SerializedName("threeStar") val threeStar: Int = 0,
    @SerializedName("twoStar") val twoStar: Int = 0,
    @SerializedName("oneStar") val oneStar: Int = 0
)
