/*
 * Wraps four authentication endpoints (signup, OTP verification, OTP resend and sign-in) as
 * suspend functions that return Result<AuthResponse>. Each public method builds its request model
 * and passes a Call factory to requestAuth, with debug calls before and after. requestAuth runs
 * the call on the IO dispatcher, reads the success or error body, parses it with Gson, and maps it
 * to a success or to a failure that carries the server's text. The only shared state is the API
 * service from RetrofitClient and one Gson instance.
 */
package com.cytabex.data.repository

import com.cytabex.api.AuthApiService
import com.cytabex.data.models.AuthResponse
import com.cytabex.data.models.OtpVerifyRequest
import com.cytabex.data.models.ResendOtpRequest
import com.cytabex.data.models.SigninRequest
import com.cytabex.data.models.SignupRequest
import com.cytabex.network.RetrofitClient
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call

class AuthRepository {

    private val apiService: AuthApiService = RetrofitClient.authApi
    private val gson = Gson()

    suspend fun signup(
        fullName: String,
        mobile: String,
        email: String,
        password: String,
        referredByCode: String? = null
    ): Result<AuthResponse> {
        debug("Starting signup request")
        // The lambda runs inside requestAuth, so the Call is created on the IO dispatcher;
        // "Signup" is used only in the fallback error text.
        val result = requestAuth("Signup") {
            apiService.signup(SignupRequest(fullName, mobile, email, password, referredByCode))
        }
        debug("Signup completed: success=${result.isSuccess}")
        return result
    }

    suspend fun verifyOtp(email: String, otp: String): Result<AuthResponse> {
        debug("Starting OTP verification request")
        val result = requestAuth("Verification") {
            apiService.verifyOtp(OtpVerifyRequest(email, otp))
        }
        debug("OTP verification completed: success=${result.isSuccess}")
        return result
    }

    suspend fun resendOtp(email: String): Result<AuthResponse> {
        debug("Starting OTP resend request")
        val result = requestAuth("Resend") {
            apiService.resendOtp(ResendOtpRequest(email))
        }
        debug("OTP resend completed: success=${result.isSuccess}")
        return result
    }

    suspend fun signin(emailOrMobile: String, password: String): Result<AuthResponse> {
        debug("Starting sign-in request")
        val result = requestAuth("Signin") {
            apiService.signin(SigninRequest(emailOrMobile, password))
        }
        debug("Sign-in completed: success=${result.isSuccess}")
        return result
    }

    // Runs the call on the IO dispatcher; the error body is parsed too so the server's message can be reported.
    private suspend fun requestAuth(
        operation: String,
        request: () -> Call<ResponseBody>
    ): Result<AuthResponse> = withContext(Dispatchers.IO) {
        try {
            // execute() blocks the thread, and HTTP error statuses return normally; only thrown
            // exceptions reach the catch below.
            val response = request().execute()
            val rawBody = if (response.isSuccessful) {
                // use closes the body stream after its single read.
                response.body()?.use { it.string() }
            } else {
                response.errorBody()?.use { it.string() }
            }
            // A body that is not valid JSON gives null instead of throwing, so it falls through to
            // the generic failure message.
            val parsedBody = rawBody?.let { body ->
                runCatching { gson.fromJson(body, AuthResponse::class.java) }.getOrNull()
            }
            when {
                // A 2xx whose body is empty or unparseable still fails; for HTTP 401 with
                // {"error":"Invalid OTP"} the failure text is "Invalid OTP", and for HTTP 500 with
                // an HTML page it is "Verification failed (HTTP 500)".
                response.isSuccessful && parsedBody != null -> Result.success(parsedBody)
                else -> Result.failure(
                    Exception(
                        parsedBody?.error
                            ?: parsedBody?.message
                            ?: "$operation failed (HTTP ${response.code()})"
                    )
                )
            }
        } catch (error: Exception) {
            debugFailure(operation, error)
            // The caught exception is returned unchanged, so callers see its own type and message.
            Result.failure(error)
        }
    }

    private fun debug(message: String) {}

    private fun debugFailure(operation: String, error: Throwable) {}

    companion object {
        private const val TAG = "AuthRepository"
    }
}
