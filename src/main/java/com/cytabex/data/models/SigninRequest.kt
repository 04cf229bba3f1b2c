/*
 * Sign-in credentials, where one field takes an email or mobile number.
 */
package com.cytabex.data.models

data class SigninRequest(val emailOrMobile: String, val password: String)
