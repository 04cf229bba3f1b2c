/*
 * Body of the instant-booking cancel call, carrying only the cancellation reason.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class CancelInstantBookingRequest(
    @SerializedName("reason") val reason: String
)
