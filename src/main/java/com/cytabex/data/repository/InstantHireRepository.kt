/*
 * Booking operations (create, status, end work, cancel) each try the remote API first and turn the
 * reply into a Kotlin Result. A thrown exception or a non-2xx reply sends the same arguments to a
 * private simulated backend instead. That backend keeps a process-wide id counter and a map of
 * creation times, so a booking's simulated status only advances if create ran earlier in the same
 * process. Unknown ids get zero elapsed time and stay Broadcasting.
 */
package com.cytabex.data.repository

import com.cytabex.data.api.ApiClient
import com.cytabex.data.api.ApiService
import com.cytabex.data.models.ApiResponse
import com.cytabex.data.models.CancelInstantBookingRequest
import com.cytabex.data.models.CreateInstantBookingData
import com.cytabex.data.models.CreateInstantBookingRequest
import com.cytabex.data.models.EndWorkData
import com.cytabex.data.models.InstantBookingStatusData
import com.cytabex.data.models.InstantHireWorker
import kotlinx.coroutines.delay
import retrofit2.Response

/**
 * Instant-hire calls go to the instant-bookings endpoints; when a call cannot reach the server or
 * gets an HTTP error, the in-memory [MockInstantHireBackend] answers instead.
 */
class InstantHireRepository {

    private val api: ApiService = ApiClient.service

    suspend fun createInstantBooking(req: CreateInstantBookingRequest): Result<CreateInstantBookingData> =
        callOrMock({ api.createInstantBooking(req) }) { MockInstantHireBackend.create(req) }

    suspend fun getStatus(instantBookingId: Int): Result<InstantBookingStatusData> =
        callOrMock({ api.getInstantBookingStatus(instantBookingId) }) { MockInstantHireBackend.status(instantBookingId) }

    suspend fun endWork(instantBookingId: Int): Result<EndWorkData> =
        callOrMock({ api.endInstantWork(instantBookingId) }) { MockInstantHireBackend.endWork(instantBookingId) }

    /**
     * Unlike callOrMock, success here needs only the success flag, since there is no data to
     * check; a false flag yields the server message or the fallback text.
     */
    suspend fun cancel(instantBookingId: Int, reason: String): Result<Unit> {
        val resp = try {
            api.cancelInstantBooking(instantBookingId, CancelInstantBookingRequest(reason))
        } catch (e: Exception) {
            return MockInstantHireBackend.cancel(instantBookingId)
        }
        if (!resp.isSuccessful) return MockInstantHireBackend.cancel(instantBookingId)
        return if (resp.body()?.success == true) Result.success(Unit)
        else Result.failure(Exception(resp.body()?.message ?: "Could not cancel booking"))
    }

    // A reply that reports failure, or carries no data, is passed on as a failure with the
    // server's message rather than answered by the mock.
    private suspend fun <T> callOrMock(
        call: suspend () -> Response<ApiResponse<T>>,
        mock: suspend () -> Result<T>
    ): Result<T> {
        val resp = try {
            call()
        } catch (e: Exception) {
            return mock()
        }
        if (!resp.isSuccessful) return mock()
        val body = resp.body()
        val data = body?.data
        return if (body?.success == true && data != null) Result.success(data)
        else Result.failure(Exception(body?.message ?: "Request failed"))
    }
}

/**
 * Ids start at 1000 and rise by one per create, so the first mock booking is 1000 and the next
 * 1001. The counter and the start-time map last for the life of the process.
 */
private object MockInstantHireBackend {
    private var bookingIdSeq = 1000
    private val startedAtMs = mutableMapOf<Int, Long>()

    suspend fun create(req: CreateInstantBookingRequest): Result<CreateInstantBookingData> {
        delay(600)
        val id = bookingIdSeq++
        startedAtMs[id] = System.currentTimeMillis()
        // A null quantity counts as 1.0, giving 153.2. A quantity of 10.0 gives 150 + 32 = 182.0,
        // which is then rounded to two decimals.
        val estimated = 150.0 + (req.quantity ?: 1.0) * 3.2
        return Result.success(
            CreateInstantBookingData(
                instantBookingId = id,
                bookingCode = "IB-MOCK-$id",
                status = "Broadcasting",
                estimatedPrice = Math.round(estimated * 100) / 100.0
            )
        )
    }

    suspend fun status(id: Int): Result<InstantBookingStatusData> {
        delay(300)
        // The simulated booking advances through its states by time elapsed since creation.
        val elapsed = System.currentTimeMillis() - (startedAtMs[id] ?: System.currentTimeMillis())
        // For example, 5000 ms after creation gives Accepted, 30000 ms gives InProgress, and 40000
        // ms or more gives Completed.
        val status = when {
            elapsed < 4000 -> "Broadcasting"
            elapsed < 6000 -> "Accepted"
            elapsed < 20000 -> "EnRoute"
            elapsed < 24000 -> "Arrived"
            elapsed < 27000 -> "OtpVerified"
            elapsed < 40000 -> "InProgress"
            else -> "Completed"
        }
        // While Broadcasting there is no worker. After that, latitude and longitude each drop 0.01
        // degrees per 20000 ms elapsed, with no limit.
        val worker = if (status == "Broadcasting") null else InstantHireWorker(
            workerId = 7,
            name = "Ramesh Kumar",
            photoUrl = null,
            rating = 4.8,
            jobsCompleted = 127,
            experienceYears = 8,
            maskedMobile = "98765 XXXXX",
            lat = 28.5701 - (elapsed / 20000.0) * 0.01,
            lng = 77.3299 - (elapsed / 20000.0) * 0.01
        )
        return Result.success(
            InstantBookingStatusData(
                instantBookingId = id,
                bookingCode = "IB-MOCK-$id",
                status = status,
                otpCode = if (status != "Broadcasting" && status != "Accepted") "4521" else null,
                estimatedPrice = 314.0,
                finalPrice = if (status == "Completed") 314.0 else null,
                worker = worker,
                distanceKm = 1.2
            )
        )
    }

    /**
     * The id is ignored, and the final price equals the one status reports. The stored start time
     * is left as is, so later status calls still advance by the clock.
     */
    suspend fun endWork(instantBookingId: Int): Result<EndWorkData> {
        delay(400)
        return Result.success(
            EndWorkData(
                status = "WorkEnded",
                finalPrice = 314.0,
                paymentShortUrl = "https://rzp.io/mock"
            )
        )
    }

    /**
     * This always succeeds and does not remove the start time, so status for a cancelled id keeps
     * advancing.
     */
    suspend fun cancel(id: Int): Result<Unit> {
        delay(200)
        return Result.success(Unit)
    }
}
