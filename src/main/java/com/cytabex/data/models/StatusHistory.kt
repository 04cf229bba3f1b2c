/*
 * One status change, where oldStatus and notes may be null and the other fields default to empty
 * strings.
 */
package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

data class StatusHistory(
    @SerializedName("oldStatus")  val oldStatus: String? = null,
    @SerializedName("newStatus")  val newStatus: String = "",
    @SerializedName("notes")      val notes: String? = null,
    @SerializedName("changedAt")  val changedAt: String = ""
)
