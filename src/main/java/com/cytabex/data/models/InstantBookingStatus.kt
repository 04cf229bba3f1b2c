/*
 * Defines the status strings an instant booking can carry, an ordered progress list and a check
 * for end states.
 */
package com.cytabex.data.models

object InstantBookingStatus {
    const val REQUESTED = "Requested"
    const val BROADCASTING = "Broadcasting"
    const val ACCEPTED = "Accepted"
    const val EN_ROUTE = "EnRoute"
    const val ARRIVED = "Arrived"
    const val OTP_VERIFIED = "OtpVerified"
    const val IN_PROGRESS = "InProgress"
    const val WORK_ENDED = "WorkEnded"
    const val COMPLETED = "Completed"
    const val CANCELLED = "Cancelled"
    const val NO_WORKER = "NoWorkerFound"

    /**
     * REQUESTED, CANCELLED and NO_WORKER are left out of this ordered list.
     */
    val TIMELINE = listOf(
        BROADCASTING, ACCEPTED, EN_ROUTE, ARRIVED, OTP_VERIFIED, IN_PROGRESS, WORK_ENDED, COMPLETED
    )
    /**
     * Returns true only for COMPLETED, CANCELLED or NO_WORKER.
     */
    fun isTerminal(status: String) = status == COMPLETED || status == CANCELLED || status == NO_WORKER
}
