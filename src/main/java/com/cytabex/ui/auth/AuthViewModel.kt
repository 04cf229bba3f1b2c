/*
 * Runs signup, sign-in, OTP verification and OTP resend for an auth screen, and reports progress
 * through one AuthState LiveData plus a resend countdown. Each public action first checks its
 * input on the calling thread and, on the first failed check, sets Error and returns. Otherwise it
 * launches a viewModelScope coroutine that calls AuthRepository and maps the returned Result to
 * Success, NeedOtp or Error. While the countdown is above zero, resend requests are ignored. A
 * successful resend restarts a 60-second countdown held in timerJob, and reset puts the state back
 * to Idle.
 */
package com.cytabex.ui.auth

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytabex.data.repository.AuthRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AuthViewModel : ViewModel() {

    /**
     * Only the Log.e calls use this tag, because the debug hooks do nothing.
     */
    companion object { private const val TAG = "AuthViewModel" }

    private val repo   = AuthRepository()
    private val _state = MutableLiveData<AuthState>(AuthState.Idle)
    val state: LiveData<AuthState> = _state

    /**
     * Seconds left before a resend is allowed again; 0 means a resend is allowed now.
     */
    private val _countdown = MutableLiveData(0)
    val countdown: LiveData<Int> = _countdown
    /**
     * Keeps the running countdown so that starting a new one cancels it, rather than leaving two
     * loops posting interleaved values.
     */
    private var timerJob: Job? = null

    // Debug hooks are no-ops in this build.
    private fun debug(message: String) {}

    private fun debugFailure(operation: String, error: Throwable) {}

    // ── Signup ────────────────────────────────────────────────────
    fun signup(
        fullName: String,
        mobile: String,
        email: String,
        password: String,
        confirmPass: String,
        referralCode: String? = null
    ) {
        debug("Starting signup")
        // Checks run in this order and only the first failure is shown. For example, a 9-character
        // mobile number together with a short password reports the mobile message. The mobile
        // check counts characters, not digits.
        when {
            fullName.length < 2      -> { _state.value = AuthState.Error("Enter your full name"); return }
            mobile.length != 10      -> { _state.value = AuthState.Error("Enter valid 10-digit mobile"); return }
            !email.contains("@")     -> { _state.value = AuthState.Error("Enter a valid email address"); return }
            password.length < 6      -> { _state.value = AuthState.Error("Password must be at least 6 characters"); return }
            password != confirmPass  -> { _state.value = AuthState.Error("Passwords do not match"); return }
        }
        _state.value = AuthState.Loading
        viewModelScope.launch {
            try {
                debug("📡 Calling repo.signup() with password...")
                // A blank referral code is sent as null, and a null code stays null.
                val result = repo.signup(fullName, mobile, email, password, referralCode?.ifBlank { null })
                debug("📥 repo.signup() result: isSuccess=${result.isSuccess}")
                _state.value = if (result.isSuccess) {
                    val resp = result.getOrNull()
                    debug("✅ Response: message=${resp?.message}, error=${resp?.error}")
                    // A successful Result is not enough on its own: the response also needs a
                    // message and no error. NeedOtp carries the email, not the mobile number, as
                    // the identifier for the later verify call.
                    if (resp != null && resp.message != null && resp.error == null) {
                        AuthState.NeedOtp(emailOrMobile = email, message = resp.message)
                    } else {
                        AuthState.Error(resp?.error ?: "Signup failed")
                    }
                } else {
                    val e = result.exceptionOrNull()
                    debugFailure("Signup", e ?: Exception("Unknown error"))
                    AuthState.Error(e?.message ?: "Network error")
                }
            } catch (e: Exception) {
                debugFailure("Signup", e)
                _state.value = AuthState.Error(e.message ?: "Unknown error")
            }
        }
    }

    // ── Sign In ───────────────────────────────────────────────────
    fun signin(emailOrMobile: String, password: String) {
        debug("Starting sign-in")
        when {
            emailOrMobile.isBlank() -> { _state.value = AuthState.Error("Enter email or mobile"); return }
            password.length < 6     -> { _state.value = AuthState.Error("Enter your password"); return }
        }
        _state.value = AuthState.Loading
        viewModelScope.launch {
            try {
                debug("📡 Calling repo.signin()...")
                val result = repo.signin(emailOrMobile.trim(), password)
                debug("📥 signin() result: isSuccess=${result.isSuccess}")
                _state.value = if (result.isSuccess) {
                    val resp = result.getOrNull()
                    when {
                        // A verified account gives Success, and an explicitly unverified one gives
                        // NeedOtp with the trimmed identifier. A missing data or verified value
                        // falls through to Error, as does a server error, using the server text or
                        // "Invalid credentials".
                        resp?.message != null && resp.error == null && resp.data?.verified == true ->
                            AuthState.Success(resp)
                        resp?.message != null && resp.error == null && resp.data?.verified == false ->
                            AuthState.NeedOtp(emailOrMobile.trim(), "Please verify your email first")
                        else -> AuthState.Error(resp?.error ?: "Invalid credentials")
                    }
                } else {
                    val e = result.exceptionOrNull()
                    debugFailure("Sign-in", e ?: Exception("Unknown error"))
                    AuthState.Error(e?.message ?: "Network error")
                }
            } catch (e: Exception) {
                Log.e(TAG, "🔥 EXCEPTION in signin: ${e.message}", e)
                _state.value = AuthState.Error(e.message ?: "Unknown error")
            }
        }
    }

    // ── Verify OTP ────────────────────────────────────────────────
    fun verifyOtp(emailOrMobile: String, otp: String) {
        debug("Starting OTP verification")
        // Only the length is checked, so six non-digit characters still reach the repository.
        if (otp.length != 6) { _state.value = AuthState.Error("Enter the 6-digit OTP"); return }
        _state.value = AuthState.Loading
        viewModelScope.launch {
            try {
                debug("📡 Calling repo.verifyOtp()...")
                val result = repo.verifyOtp(emailOrMobile, otp)
                debug("📥 verifyOtp() result: isSuccess=${result.isSuccess}")
                _state.value = if (result.isSuccess) {
                    val resp = result.getOrNull()
                    debug("✅ Verify response: message=${resp?.message}, error=${resp?.error}")
                    // Needs both a message and a null error. Otherwise the server error text is
                    // used, or "Wrong OTP. Try again." when there is none.
                    if (resp != null && resp.message != null && resp.error == null) AuthState.Success(resp)
                    else AuthState.Error(resp?.error ?: "Wrong OTP. Try again.")
                } else {
                    val e = result.exceptionOrNull()
                    Log.e(TAG, "❌ Verify OTP failed: ${e?.message}", e)
                    AuthState.Error(e?.message ?: "Network error")
                }
            } catch (e: Exception) {
                Log.e(TAG, "🔥 EXCEPTION in verifyOtp: ${e.message}", e)
                _state.value = AuthState.Error(e.message ?: "Unknown error")
            }
        }
    }

    // ── Resend OTP ────────────────────────────────────────────────
    fun resendOtp(emailOrMobile: String) {
        debug("Starting OTP resend")
        // A null countdown is treated as 0, so the resend goes ahead.
        if ((_countdown.value ?: 0) > 0) {
            debug("⏳ Countdown active, ignoring resend request")
            return
        }
        viewModelScope.launch {
            try {
                debug("📡 Calling repo.resendOtp()...")
                val result = repo.resendOtp(emailOrMobile)
                // A refused or failed resend is reported as an error and starts no countdown.
                val resp = result.getOrNull()
                // Resend never sets Loading, so after a success the state keeps whatever value it
                // had before.
                if (resp == null || resp.message == null || resp.error != null) {
                    // The message comes from the server error first, then the failure's exception
                    // message, then the fixed text.
                    _state.value = AuthState.Error(resp?.error ?: result.exceptionOrNull()?.message ?: "Couldn't resend the OTP")
                    return@launch
                }
                debug("✅ OTP resent successfully")
                // Posts 60 down to 0, which is 61 values about a second apart.
                startCountdown(60)
            } catch (e: Exception) {
                Log.e(TAG, "🔥 EXCEPTION in resendOtp: ${e.message}", e)
                _state.value = AuthState.Error(e.message ?: "Unknown error")
            }
        }
    }

    // ── Timer ─────────────────────────────────────────────────────
    private fun startCountdown(seconds: Int) {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            debug("⏱️ Starting countdown from $seconds seconds")
            // postValue can be called from any thread, but the observer may see only the latest of
            // several quick posts. After posting 0 the loop waits one more second before it
            // finishes.
            for (i in seconds downTo 0) {
                _countdown.postValue(i)
                delay(1000)
            }
            debug("⏱️ Countdown finished")
        }
    }

    fun reset() {
        debug("🔄 Resetting ViewModel state")
        // Resets only the state; a running countdown keeps going, so resend stays blocked until it
        // reaches 0.
        _state.value = AuthState.Idle
    }
}
