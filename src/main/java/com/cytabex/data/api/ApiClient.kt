/*
 * Builds the single Retrofit service the data layer calls. BASE_URL is read once, when the object
 * first initializes. The HTTP client and the Retrofit instance are only created on the first
 * access to service, and the same instance is reused afterwards.
 */
package com.cytabex.data.api

import com.cytabex.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * Retrofit requires the base URL to end with a slash. The cytabex.baseUrl property points the
     * app at another backend.
     */
    private val BASE_URL = System.getProperty("cytabex.baseUrl", BuildConfig.BASE_URL)

    /**
     * This is a getter, so each read would build a new client. Only the lazy retrofit below reads
     * it, so exactly one client is made.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val logging = HttpLoggingInterceptor().apply {
                // Level NONE means the interceptor records no requests or responses at all.
                level = HttpLoggingInterceptor.Level.NONE
            }

            // Connect, read and write each give up after 30 seconds.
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

    val service: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }
}
