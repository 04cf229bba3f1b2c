package com.cytabex.ui.auth

import com.cytabex.data.models.AuthResponse

sealed class AuthState {
    object Idle : AuthState()
    object Loading : AuthState()
    data class Success(val response: AuthResponse) : AuthState()
    data class NeedOtp(val emailOrMobile: String, val message: String) : AuthState()
    data class Error(val message: String) : AuthState()
}
