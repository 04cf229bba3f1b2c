package com.cytabex.realtime

import android.util.Log
import com.cytabex.data.models.JobStatusChangedEvent
import com.cytabex.data.models.WorkerLocationUpdatedEvent
import com.google.gson.Gson
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState

/**
 * Thin wrapper around the SignalR client for the JobHub.
 * Connects to `/hubs/jobhub`, joins the booking's group, and surfaces typed callbacks.
 *
 * Usage:
 *   client = JobHubClient(instantBookingId).apply {
 *       onStatusChanged = { ... }
 *       onWorkerLocation = { ... }
 *       onWorkerArrived = { ... }
 *       connect()
 *   }
 *   // on logout / cleanup:
 *   client.disconnect()
 */
class JobHubClient(private val instantBookingId: Int) {

    companion object {
        private const val TAG = "JobHubClient"
    }

    /**
     * Callbacks are read as each event arrives, so they can be set after connect(). A null
     * callback drops that event.
     */
    var onStatusChanged: ((JobStatusChangedEvent) -> Unit)? = null
    var onWorkerLocation: ((WorkerLocationUpdatedEvent) -> Unit)? = null
    var onWorkerArrived: (() -> Unit)? = null
    var onJobCancelled: (() -> Unit)? = null

    private var connection: HubConnection? = null
    private val gson = Gson()

    private fun hubUrl(): String {
        val base = System.getProperty("cytabex.baseUrl", "https://api.jobservice.example/api/mobile/")
            .substringBefore("/api/")  // https://host
        return "$base/hubs/jobhub"
    }

    fun connect() {
        // SignalR init may throw synchronously (unsupported transport, bad hub URL, etc.);
        // catch it so the caller keeps working and the failure is only logged.
        try {
            val conn = HubConnectionBuilder.create(hubUrl()).build()
            connection = conn
            conn.on("JobStatusChanged", { payload: Any ->
                try {
                    // The payload is typed as Any, so it is re-serialized to JSON and parsed into
                    // the event class. A payload that doesn't fit is logged and dropped without
                    // reaching the callback.
                    val event = gson.fromJson(gson.toJson(payload), JobStatusChangedEvent::class.java)
                    onStatusChanged?.invoke(event)
                } catch (t: Throwable) {
                    Log.w(TAG, "bad JobStatusChanged payload", t)
                }
            }, Any::class.java)
            conn.on("WorkerLocationUpdated", { payload: Any ->
                try {
                    val event = gson.fromJson(gson.toJson(payload), WorkerLocationUpdatedEvent::class.java)
                    onWorkerLocation?.invoke(event)
                } catch (t: Throwable) {
                    Log.w(TAG, "bad WorkerLocationUpdated payload", t)
                }
            }, Any::class.java)
            conn.on("WorkerArrived", { _: Any ->
                onWorkerArrived?.invoke()
            }, Any::class.java)
            conn.on("JobCancelled", { _: Any ->
                onJobCancelled?.invoke()
            }, Any::class.java)

            // The group join is sent only from the success callback, so it never runs on a
            // connection that failed to start.
            conn.start().subscribe(
                {
                    // joins the booking-specific group
                    joinGroup()
                },
                { t ->
                    // Don't crash if the hub can't be reached
                    Log.w(TAG, "Hub connect failed (server may not have it live yet): ${t.message}")
                }
            )
        } catch (e: Exception) {
            Log.w(TAG, "JobHubClient.connect() skipped: ${e.message}")
        }
    }

    private fun joinGroup() {
        try {
            connection?.send("JoinBookingGroup", instantBookingId)
        } catch (e: Exception) {
            Log.w(TAG, "JoinBookingGroup failed: ${e.message}")
        }
    }

    fun isConnected(): Boolean = connection?.connectionState == HubConnectionState.CONNECTED

    fun disconnect() {
        try {
            connection?.stop()
        } catch (e: Exception) {
        } finally {
            // Cleared even when stop() throws, so isConnected() reports false afterwards.
            connection = null
        }
    }
}
