/*
 * Holds one property listing as an immutable value: nine String fields (listing type, owner name
 * and mobile, title, property type, address, locality, city, state) are required, and every other
 * field is nullable.
 */
package com.cytabex.ui.property

/**
 * As a data class it gets value-based equals, hashCode, toString and copy from these properties,
 * so instances with equal fields compare equal; amenities uses List equality, so element order
 * matters.
 */
data class ListPropertyDto(
    val listingType       : String,
    val ownerName         : String,
    val ownerMobile       : String,
    val ownerEmail        : String?,
    val title             : String,
    val description       : String?,
    val propertyType      : String,
    val bhkType           : String?,
    val builtUpArea       : Double?,
    val carpetArea        : Double?,
    val floor             : Int?,
    val totalFloors       : Int?,
    val bedrooms          : Int?,
    val bathrooms         : Int?,
    val balconies         : Int?,
    val furnishing        : String?,
    val facing            : String?,
    val possession        : String?,
    val ageOfProperty     : Int?,
    val address           : String,
    val locality          : String,
    val city              : String,
    val state             : String,
    val pincode           : String?,
    val amenities         : List<String>?,
    val expectedPrice     : Double?,
    val pricePerSqFt      : Double?,
    val priceNegotiable   : Boolean?,
    val ownershipType     : String?,
    val monthlyRent       : Double?,
    val securityDeposit   : Double?,
    val availableFrom     : String?,
    val preferredTenant   : String?,
    val minLeasePeriod    : String?,
)
