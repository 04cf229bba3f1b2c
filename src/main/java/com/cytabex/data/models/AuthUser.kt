/*
 * Holds a user's profile, token and coins; every field has a default, so AuthUser() builds an
 * empty user.
 */
package com.cytabex.data.models

data class AuthUser(
    val userId: Int = 0,
    val customerId: Int? = null,
    val fullName: String = "",
    val mobile: String = "",
    val email: String = "",
    val token: String = "",
    val verified: Boolean = false,
    val referralCode: String? = null,
    val coins: Int = 0
)
