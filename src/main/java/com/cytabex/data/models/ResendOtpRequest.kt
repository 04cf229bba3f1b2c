package com.cytabex.data.models

/**
 * email carries either the email address or the mobile number.
 */
data class ResendOtpRequest(
    val email: String
)
