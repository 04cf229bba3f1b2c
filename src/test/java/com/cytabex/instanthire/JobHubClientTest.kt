/*
 * Checks JobHubClient directly, with no screen involved. Two bookings are created, one client is
 * connected for each, and the client's callbacks are recorded as strings. The stub's steps stay at
 * 60 s until both clients have joined, then shortened steps drive one booking through Accepted,
 * EnRoute and Arrived. A repository cancel then follows, and the test asserts that the other
 * client saw none of it. The last step checks that disconnect leaves the hub.
 */
package com.cytabex.instanthire

import com.cytabex.TestBackend
import com.cytabex.data.repository.InstantHireRepository
import com.cytabex.realtime.JobHubClient
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** JobHubClient joins its booking's group on the hub and gets that
 *  booking's events (status, location, arrival, cancellation), and only those. */
@RunWith(RobolectricTestRunner::class)
class JobHubClientTest {

    private val stub = TestBackend.stub
    /**
     * Every client created is kept here, so tearDown disconnects it even when an assertion fails
     * partway.
     */
    private val clients = ArrayList<JobHubClient>()

    /**
     * 60 s steps keep the new bookings idle while clients connect.
     */
    @Before fun setUp() { resetApp(); stub.instantStepsMs = longArrayOf(60_000, 60_000, 60_000, 60_000, 60_000) }
    @After fun tearDown() { clients.forEach { it.disconnect() }; restoreInstantTiming(); drainStores() }

    /**
     * Each callback appends a string holding the event kind, plus the booking id and key fields
     * where the event has them, so assertions can check both what arrived and for which booking.
     */
    private fun listen(id: Int, events: MutableList<String>) = JobHubClient(id).apply {
        onStatusChanged = { events += "status:${it.bookingId}:${it.status}:${it.worker?.name}" }
        // Only whether etaMinutes is present is recorded, not its value.
        onWorkerLocation = { events += "location:${it.bookingId}:${it.etaMinutes != null}" }
        onWorkerArrived = { events += "arrived" }
        onJobCancelled = { events += "cancelled" }
        connect()
        clients += this
    }

    @Test fun clientGetsItsBookingsEventsOnly() {
        val mine = requestInstantBooking(); val other = requestInstantBooking()
        val events = CopyOnWriteArrayList<String>(); val otherEvents = CopyOnWriteArrayList<String>()
        val client = listen(mine, events); listen(other, otherEvents)
        // Both clients join before the timing is shortened, so no early event is missed.
        waitFor(what = "both joined") { stub.hubMembers(mine) == 1 && stub.hubMembers(other) == 1 }
        assertTrue(client.isConnected())

        // Only the first three steps are short, so the booking stops at Arrived.
        stub.instantStepsMs = longArrayOf(0, 300, 2_500, 60_000, 60_000)
        waitFor(what = "arrival") { "arrived" in events }
        val statuses = events.filter { it.startsWith("status:") }
        // The statuses must come in this exact order, without repeats.
        assertEquals(listOf("Accepted", "EnRoute", "Arrived"), statuses.map { it.split(':')[2] })
        // Every status event carries this booking's id and the assigned worker's name.
        assertTrue(statuses.all { it.startsWith("status:$mine:") && it.endsWith(":Ramesh Kumar") })
        assertTrue(events.any { it == "location:$mine:true" })

        runBlocking { InstantHireRepository().cancel(mine, "test") }
        waitFor(what = "cancel event") { "cancelled" in events }
        // The other client's list must hold no event for this booking and no cancel.
        assertFalse(otherEvents.any { it.contains(":$mine:") || it == "cancelled" })

        client.disconnect()
        waitFor(what = "left the hub") { stub.hubMembers(mine) == 0 }
    }
}
