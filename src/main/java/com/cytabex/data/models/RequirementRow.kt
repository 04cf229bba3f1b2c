/*
 * Editable requirement row whose quantity starts at one and text starts empty.
 */
package com.cytabex.data.models

data class RequirementRow(
    var roomOrItem: String = "",
    var details: String = "",
    var quantity: Int = 1
)
