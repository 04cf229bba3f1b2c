/*
 * Sign-up details, with a referral code that is optional and defaults to null.
 */
package com.cytabex.data.models

data class SignupRequest(val fullName: String, val mobile: String, val email: String, val password: String, val referredByCode: String? = null)
