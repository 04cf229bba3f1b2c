/*
 * Drives the searching screen, opened with the id of a booking that requestInstantBooking creates
 * through the repository. Tests shorten the stub's instant-hire steps so the backend moves the
 * booking along quickly, and tearDown restores the timing. The tests check that acceptance starts
 * tracking with the same id, that the no-worker layout appears, that a cancel is accepted or
 * refused, and that one hub client per booking is left on the hub after a rotation and until the
 * screen is destroyed.
 */
package com.cytabex.instanthire

import android.content.Intent
import android.view.View
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.nextStarted
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.rotate
import com.cytabex.ui.instanthire.InstantHireSearchingActivity
import com.cytabex.ui.instanthire.InstantHireTrackingActivity
import com.cytabex.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Wait for a worker; accept opens tracking, no worker found, cancel. */
@RunWith(RobolectricTestRunner::class)
class InstantHireSearchingTest {

    private val stub = TestBackend.stub

    @Before fun setUp() { resetApp() }
    @After fun tearDown() { restoreInstantTiming(); drainStores() }

    /**
     * build returns the controller so tests can rotate the screen and drive its lifecycle, while
     * open only needs the activity.
     */
    private fun build(id: Int) = Robolectric.buildActivity(InstantHireSearchingActivity::class.java,
        Intent(context, InstantHireSearchingActivity::class.java).putExtra("extra_booking_id", id)).setup()
    private fun open(id: Int) = build(id).get()

    @Test fun workerAcceptsAndTrackingOpens() {
        // Only the first step is short, so the booking reaches Accepted and nothing later happens
        // while the test runs.
        stub.instantStepsMs = longArrayOf(1_500, 60_000, 70_000, 80_000, 90_000)
        val id = requestInstantBooking()
        val a = open(id)
        // Checked right after setup, before the 1.5 s first step has elapsed.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.searchProgress).visibility)
        val next = nextStarted(a)
        assertEquals(InstantHireTrackingActivity::class.java.name, next.component?.className)
        assertEquals(id, next.getIntExtra("extra_booking_id", -1))
        // The status is read from the backend row, not from the screen.
        assertEquals("Accepted", instantRow(id)["status"])
        assertTrue(a.isFinishing)
    }

    @Test fun noWorkerFoundShowsItsLayoutAndRetryCloses() {
        // With every worker busy the broadcast finds no one, and the 1 s timeout ends the search
        // quickly.
        stub.edit { db -> db.t("workers").forEach { it["busy"] = true } }
        stub.instantStepsMs = longArrayOf(500, 60_000, 70_000, 80_000, 90_000)
        stub.instantBroadcastTimeoutMs = 1_000
        val a = open(requestInstantBooking())
        val noWorker = a.findViewById<View>(R.id.layoutNoWorker)
        waitFor(what = "no worker layout") { noWorker.visibility == View.VISIBLE }
        assertEquals(View.GONE, a.findViewById<View>(R.id.searchProgress).visibility)
        a.findViewById<View>(R.id.btnRetry).performClick()
        // Retry closes this screen rather than starting a new search on it.
        assertTrue(a.isFinishing)
    }

    @Test fun cancelWhileSearchingCancelsTheBooking() {
        val id = requestInstantBooking()
        val a = open(id)
        a.findViewById<View>(R.id.btnCancel).performClick()
        waitFor(what = "screen closed") { a.isFinishing }
        assertEquals("Cancelled", instantRow(id)["status"])
        assertEquals("Customer cancelled while searching", instantRow(id)["cancelReason"])
    }

    @Test fun aCancelTheServerRefusesIsShownAndTheScreenStays() {
        val id = requestInstantBooking()
        val a = open(id)
        // The search runs out just as Cancel is tapped: the server refuses the cancel.
        stub.edit { db -> db.find("instantBookings", "instantBookingId", id)!!["status"] = "NoWorkerFound" }
        a.findViewById<View>(R.id.btnCancel).performClick()
        waitFor(what = "refusal") { a.shows("This booking can't be cancelled now") }
        assertFalse(a.isFinishing)
    }

    @Test fun aRotatedScreenKeepsOneHubClientWhichLeavesWithTheScreen() {
        val id = requestInstantBooking()
        // Starting at NoWorkerFound makes the first load show the no-worker layout.
        stub.setInstantStatus(id, "NoWorkerFound") // its layout has no spinning progress
        val c = build(id)
        // hubMembers counts the clients joined to this booking's group, and it must be exactly 1
        // before the rotation.
        waitFor(what = "no worker, hub joined") { c.get().shows("No worker found") && stub.hubMembers(id) == 1 }
        c.rotate()
        // finish before destroy makes this a real exit rather than a configuration change.
        c.get().finish()
        c.pause().stop().destroy()
        // The count must fall to zero once the screen is gone, which fails if the rotation left
        // another client joined.
        waitFor(what = "hub left") { stub.hubMembers(id) == 0 }
    }
}
