/*
 * Groups the buyer's name, mobile, optional email and optional message; nothing has a default.
 */
package com.cytabex.data.models

data class EnquiryRequest(
    val buyerName: String,
    val buyerMobile: String,
    val buyerEmail: String?,
    val message: String?
)
