/*
 * A new enquiry status string, plus an agreed price that defaults to null.
 */
package com.cytabex.data.models

data class UpdateEnquiryStatusRequest(
    val status: String,
    val agreedPrice: Double? = null
)
