/*
 * Turns each remote call on the shared ApiClient service into a Kotlin Result, so any Exception
 * thrown during a call comes back as a failure value. Each method builds its request model, awaits
 * the suspend call, then checks the HTTP status and, for some endpoints, the body's success flag
 * before unwrapping the body's data. Failures carry the server's message where the method reads
 * it, else a fixed text. The three ad-logging methods return nothing and drop any exception. The
 * service reference is the only state held.
 */
package com.cytabex.data.repository

import com.cytabex.data.api.ApiClient
import com.cytabex.data.api.ApiService
import com.cytabex.data.models.AdBanner
import com.cytabex.data.models.AdEventRequest
import com.cytabex.data.models.AiSearchRequest
import com.cytabex.data.models.AiSearchResponse
import com.cytabex.data.models.BookingRequest
import com.cytabex.data.models.FestivalGreeting
import com.cytabex.data.models.JobStatus
import com.cytabex.data.models.NotifyMeRequest
import com.cytabex.data.models.ProfessionalCategory
import com.cytabex.data.models.ServiceAreaCheckResult
import com.cytabex.data.models.ServiceRequest
import com.cytabex.data.models.WorkService

/**
 * Data layer: wraps ApiService calls and maps their responses to Result.
 */
class AppRepository {

    /**
     * Taken once when the repository is built; every method below calls through this same
     * instance.
     */
    private val api: ApiService = ApiClient.service

    suspend fun aiSearch(query: String, conversationId: String, mobile: String?): Result<AiSearchResponse> =
        try {
            val resp = api.aiSearch(AiSearchRequest(query, conversationId, mobile))
            // Both a 2xx status and success == true are required; if data is absent the result is
            // still success, with a default AiSearchResponse rather than null.
            if (resp.isSuccessful && resp.body()?.success == true) Result.success(resp.body()?.data ?: AiSearchResponse())
            else Result.failure(Exception(resp.body()?.message ?: "AI search failed"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun trackJob(code: String): Result<JobStatus?> =
        try {
            // Uppercased before trimming, so " ab12 " is sent as "AB12".
            val resp = api.trackJob(code.uppercase().trim())
            // Only the status is checked, so a 2xx reply without data gives success(null) and
            // callers must handle a null JobStatus.
            if (resp.isSuccessful) Result.success(resp.body()?.data)
            else Result.failure(Exception(resp.body()?.message ?: "Job not found"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun createBooking(request: BookingRequest): Result<ServiceRequest?> =
        try {
            val resp = api.createBooking(request)
            // Needs the body's success flag too, yet data may still be null inside a success
            // result.
            if (resp.isSuccessful && resp.body()?.success == true) Result.success(resp.body()?.data)
            else Result.failure(Exception(resp.body()?.message ?: "Booking failed"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun getServices(): Result<List<WorkService>> =
        try {
            val resp = api.getServices()
            // Only the status decides; a null body or null data becomes an empty list, so "no
            // services" and "no data" look the same. The server's message is not read on failure.
            if (resp.isSuccessful) Result.success(resp.body()?.data ?: emptyList())
            else Result.failure(Exception("Could not load services"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun getProfessionalCategories(): Result<List<ProfessionalCategory>> =
        try {
            val resp = api.getProfessionalCategories()
            // Same status-only rule as getServices, with a null body or data mapped to an empty
            // list.
            if (resp.isSuccessful) Result.success(resp.body()?.data ?: emptyList())
            else Result.failure(Exception("Could not load professional categories"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun getMyBookingsByCustomerId(customerId: Int): Result<List<ServiceRequest>> =
        try {
            val resp = api.getBookingsByCustomerId(customerId)
            // Read once into a local so the null check below allows body.success without a safe
            // call.
            val body = resp.body()
            // E.g. 200 with success = false and message "No customer" fails with "No customer";
            // 200 with success = true and null data succeeds with an empty list.
            if (resp.isSuccessful && body != null && body.success) Result.success(body.data ?: emptyList())
            else Result.failure(Exception(body?.message ?: "Failed to load bookings"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun getMyBookings(mobile: String): Result<List<ServiceRequest>> =
        try {
            val resp = api.getMyBookings(mobile)
            // Unlike the lookup by customer id, the body's success flag is not checked here.
            if (resp.isSuccessful) Result.success(resp.body()?.data ?: emptyList())
            else Result.failure(Exception("Could not load bookings"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun getAds(): Result<List<AdBanner>> =
        try {
            val resp = api.getAds()
            if (resp.isSuccessful) Result.success(resp.body()?.data ?: emptyList())
            else Result.failure(Exception("Could not load ads"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun logAdImpression(adId: Int, mobile: String?, sessionId: String) {
        try {
            // The response is not inspected, so a non-2xx status passes silently as well.
            api.logAdImpression(adId, AdEventRequest(mobile, sessionId))
        } catch (e: Exception) {
            // Ad tracking failures are ignored
        }
    }

    suspend fun logAdClick(adId: Int, mobile: String?, sessionId: String) {
        try {
            api.logAdClick(adId, AdEventRequest(mobile, sessionId))
        } catch (e: Exception) {
            // Ad tracking failures are ignored
        }
    }

    /**
     * conversionValue defaults to null, so callers can log a conversion type without an amount.
     */
    suspend fun logAdConversion(adId: Int, mobile: String?, sessionId: String, conversionType: String, conversionValue: Double? = null) {
        try {
            api.logAdConversion(adId, AdEventRequest(mobile, sessionId, conversionType, conversionValue))
        } catch (e: Exception) {
            // Ad tracking failures are ignored
        }
    }

    suspend fun getFestivalGreeting(): Result<FestivalGreeting?> =
        try {
            val resp = api.getFestivalGreeting()
            // A 2xx reply with no greeting succeeds with null.
            if (resp.isSuccessful) Result.success(resp.body()?.data)
            else Result.failure(Exception("Could not load festival greeting"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun checkServiceArea(pincode: String): Result<ServiceAreaCheckResult?> =
        try {
            val resp = api.checkServiceArea(pincode)
            // As with the greeting, a 2xx reply without data succeeds with null.
            if (resp.isSuccessful) Result.success(resp.body()?.data)
            else Result.failure(Exception("Could not check service area"))
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun notifyMeServiceArea(pincode: String, mobile: String?): Result<Boolean> =
        try {
            // A null mobile is sent as an empty string.
            val resp = api.notifyMeServiceArea(NotifyMeRequest(pincode, mobile.orEmpty()))
            // A non-2xx status or a refusal (success = false) comes back as success(false). Only a
            // thrown exception becomes a failure.
            Result.success(resp.isSuccessful && resp.body()?.success == true)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
