package com.cytabex.data.models

import java.util.UUID

/**
 * A delivery address kept on the device. A new address gets a random id.
 */
data class SavedAddress(
    val id: String = UUID.randomUUID().toString(),
    val label: String = "Home",
    val name: String = "",
    val phone: String = "",
    val line1: String = "",
    val line2: String = "",
    val city: String = "",
    val pincode: String = "",
    val lat: Double? = null,
    val lng: Double? = null
) {
    /** All address lines, city and pincode on one line; blank parts are left out. */
    fun fullSummary(): String {
        val cityPin = listOf(city, pincode).filter { it.isNotBlank() }.joinToString(" - ")
        return listOf(line1, line2, cityPin).filter { it.isNotBlank() }.joinToString(", ")
    }

    /** First address line and city only. */
    fun shortSummary(): String = listOf(line1, city).filter { it.isNotBlank() }.joinToString(", ")
}
