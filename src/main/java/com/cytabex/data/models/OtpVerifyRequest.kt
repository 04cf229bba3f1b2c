/*
 * Pairs an email with an otp value; neither has a default, so both must be given.
 */
package com.cytabex.data.models

data class OtpVerifyRequest(
    val email: String,
    val otp: String
)
