package com.cytabex.data.models

/** Request body for a listing fee order. */
data class ListingFeeOrderRequest(
    val listingType: String,
    val ownerName: String,
    val ownerMobile: String,
)
