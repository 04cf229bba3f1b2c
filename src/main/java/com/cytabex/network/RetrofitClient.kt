/*
 * Builds one Retrofit instance on first use and exposes the auth API created from it. The base URL
 * comes from the cytabex.baseUrl system property, with a default, and bodies go through Gson.
 * Retrofit requires the base URL to end with a slash, so any override must keep it.
 */
package com.cytabex.network

import com.cytabex.api.AuthApiService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    private val BASE_URL = System.getProperty("cytabex.baseUrl", "https://api.mobile-backend.example/api/mobile/")

    /**
     * This getter builds a new client on each read. It is read only inside the lazy retrofit
     * block, so it runs once. Logging is NONE, so the interceptor records nothing.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.NONE
            }

            return OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val authApi: AuthApiService by lazy {
        retrofit.create(AuthApiService::class.java)
    }
}
