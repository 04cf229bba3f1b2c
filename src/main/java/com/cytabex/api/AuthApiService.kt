/*
 * Declares four Retrofit POST endpoints for sign-up, sign-in, OTP verification and OTP resend,
 * each sending its request model as the body and returning an unexecuted Call.
 */
package com.cytabex.api

import com.cytabex.data.models.OtpVerifyRequest
import com.cytabex.data.models.ResendOtpRequest
import com.cytabex.data.models.SigninRequest
import com.cytabex.data.models.SignupRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApiService {

    @POST("auth/signup")
    fun signup(@Body request: SignupRequest): Call<ResponseBody>

    @POST("auth/signin")
    fun signin(@Body request: SigninRequest): Call<ResponseBody>

    @POST("auth/verify-otp")
    fun verifyOtp(@Body request: OtpVerifyRequest): Call<ResponseBody>

    @POST("auth/resend-otp")
    fun resendOtp(@Body request: ResendOtpRequest): Call<ResponseBody>
}
