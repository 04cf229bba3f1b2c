package com.cytabex.data.repository

import com.cytabex.data.models.CreateInstantBookingData
import com.cytabex.data.models.CreateInstantBookingRequest
import com.cytabex.data.models.EndWorkData
import com.cytabex.data.models.InstantBookingStatusData
import com.cytabex.data.models.InstantHireWorker
import kotlinx.coroutines.delay

/**
 * Bookings live only in memory; ids start at 1000 and each create takes the next one.
 */
private object MockInstantHireBackend {
    private var bookingIdSeq = 1000
    private val startedAtMs = mutableMapOf<Int, Long>()

    suspend fun create(req: CreateInstantBookingRequest): Result<CreateInstantBookingData> {
        delay(600)
        val id = bookingIdSeq++
        startedAtMs[id] = System.currentTimeMillis()
        // A missing quantity counts as 1, so the fare is 153.2; a quantity of 10 gives 150 + 32 =
        // 182.0, rounded to two decimals.
        val estimated = 150.0 + (req.quantity ?: 1.0) * 3.2
        return Result.success(
            CreateInstantBookingData(
                instantBookingId = id,
                bookingNumber = "IB-MOCK-$id",
                status = "Broadcasting",
                estimatedFare = Math.round(estimated * 100) / 100.0
            )
        )
    }

    suspend fun status(id: Int): Result<InstantBookingStatusData> {
        delay(300)
        // The simulated booking advances through its states by time elapsed since creation.
        val elapsed = System.currentTimeMillis() - (startedAtMs[id] ?: System.currentTimeMillis())
        // An unknown id falls back to now, so elapsed is near zero and it stays Broadcasting.
        val status = when {
            elapsed < 4000 -> "Broadcasting"
            elapsed < 6000 -> "Accepted"
            elapsed < 20000 -> "EnRoute"
            elapsed < 24000 -> "Arrived"
            elapsed < 27000 -> "OtpVerified"
            elapsed < 40000 -> "InProgress"
            else -> "Completed"
        }
        // The worker moves 0.01 degrees south-west per 20 seconds elapsed.
        val worker = if (status == "Broadcasting") null else InstantHireWorker(
            id = 7,
            fullName = "Ramesh Kumar",
            profilePhotoUrl = null,
            averageRating = 4.8,
            totalJobs = 127,
            experience = 8,
            phone = "98765 XXXXX",
            currentLatitude = 28.5701 - (elapsed / 20000.0) * 0.01,
            currentLongitude = 77.3299 - (elapsed / 20000.0) * 0.01
        )
        // expiresInSeconds uses whole-number division, so 7000 ms gives 8 - 2 = 6, and it stays 0
        // from 24000 ms on.
        return Result.success(
            InstantBookingStatusData(
                instantBookingId = id,
                bookingNumber = "IB-MOCK-$id",
                status = status,
                startOTP = if (status != "Broadcasting" && status != "Accepted") "4521" else null,
                estimatedFare = 314.0,
                finalFare = if (status == "Completed") 314.0 else null,
                workerInfo = worker,
                distanceToWorkerKm = 1.2,
                expiresInSeconds = (8 - elapsed / 3000).toInt().coerceAtLeast(0)
            )
        )
    }

    suspend fun endWork(instantBookingId: Int): Result<EndWorkData> {
        delay(400)
        return Result.success(
            EndWorkData(
                status = "WorkEnded",
                finalFare = 314.0,
                razorpayOrderId = "https://rzp.io/mock"
            )
        )
    }

    suspend fun cancel(id: Int): Result<Unit> {
        delay(200)
        return Result.success(Unit)
    }
}
