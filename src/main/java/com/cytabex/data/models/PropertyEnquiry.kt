/*
 * Carries one buyer's enquiry about a listed property as an immutable value.
 */
package com.cytabex.data.models

/**
 * By default the listing type is Sell and the status is New, while email, owner mobile, message
 * and agreed price are null unless given.
 */
data class PropertyEnquiry(
    val enquiryId:    Int    = 0,
    val propertyId:   Int    = 0,
    val propertyTitle: String = "",
    val listingType:  String = "Sell",
    val buyerName:    String = "",
    val buyerMobile:  String = "",
    val buyerEmail:   String? = null,
    val ownerMobile:  String? = null,
    val message:      String? = null,
    val status:       String = "New",
    val agreedPrice:  Double? = null,
    val createdAt:    String = ""
)
