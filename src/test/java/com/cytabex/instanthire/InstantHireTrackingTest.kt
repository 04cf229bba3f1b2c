/*
 * Drives the tracking screen for a booking whose status the stub either advances on its timing or
 * sets directly. Tests read the screen through the text and isShown helpers, and confirm answers
 * the AlertDialog that end-work and cancel open. Together they check the status pill, worker card,
 * map marker, ETA and OTP while the worker travels, the dialer, the end-work and payment flow
 * through to Done, cancels that are accepted or refused, the hub client across a rotation, and a
 * cancel from the other side.
 */
package com.cytabex.instanthire

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.nextStarted
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.rotate
import com.cytabex.ui.instanthire.InstantHireTrackingActivity
import com.cytabex.waitFor
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Follow the job live (status, worker, map, ETA, OTP), call the worker, end and pay, cancel. */
@RunWith(RobolectricTestRunner::class)
class InstantHireTrackingTest {

    private val stub = TestBackend.stub

    @Before fun setUp() { resetApp() }
    @After fun tearDown() { restoreInstantTiming(); drainStores() }

    private fun build(id: Int) = Robolectric.buildActivity(InstantHireTrackingActivity::class.java,
        Intent(context, InstantHireTrackingActivity::class.java).putExtra("extra_booking_id", id)).setup()
    private fun open(id: Int) = build(id).get()

    private fun InstantHireTrackingActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun InstantHireTrackingActivity.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Takes the most recent dialog, so the button that opens it must be tapped first. It checks
     * the dialog's title, then presses the positive button.
     */
    private fun confirm(title: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(title, dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test fun workerDrivesOverOnTheMapThenArrivesWithTheOtp() {
        // The third step at 8 s falls inside the 15 s wait for arrival below.
        stub.instantStepsMs = longArrayOf(300, 600, 8_000, 60_000, 70_000)
        val id = requestInstantBooking()
        val a = open(id)
        var map: GoogleMap? = null
        (a.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }

        waitFor(what = "worker en route on the map") { a.text(R.id.tvStatusPill) == "🚗 Worker en route" && map?.markers?.isNotEmpty() == true }
        // single() fails if a location update added a second marker instead of moving this one.
        val marker = map!!.markers.single()
        assertEquals("Your worker", marker.title)
        // The marker icon's hue must match exactly, with zero tolerance.
        assertEquals(30f, marker.icon!!.hue, 0f)
        assertEquals("Ramesh Kumar", a.text(R.id.tvWorkerName))
        assertEquals("⭐ 4.8 · 127 jobs · 8 yrs exp", a.text(R.id.tvWorkerMeta))
        // Checks the ETA format: a decimal distance in km and whole minutes.
        assertTrue(a.isShown(R.id.tvEta) && Regex("[\\d.]+ km away · ETA \\d+ min").matches(a.text(R.id.tvEta)))
        assertTrue(a.isShown(R.id.btnCancelJob))
        val start = marker.position
        // The same marker object is expected to move, so its position is compared with the one
        // captured before.
        waitFor(what = "marker moving") { marker.position != start }
        // The camera must follow the marker.
        assertEquals(marker.position, map!!.cameraPosition.target)

        a.findViewById<View>(R.id.btnCall).performClick()
        val dial = nextStarted(a)
        // ACTION_DIAL opens the dialer with the number rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:98765XXXXX", dial.data.toString())

        // This wait is given 15 s so that it covers the 8 s arrival step.
        waitFor(15_000, "arrived with OTP") { a.text(R.id.tvStatusPill) == "📍 Worker has arrived" && a.isShown(R.id.cardOtp) }
        // The OTP on screen must equal the one stored on the backend row.
        assertEquals(instantRow(id)["otpCode"], a.text(R.id.tvOtp))
        // On arrival the marker sits at the booking's own latitude, the one that
        // requestInstantBooking sends.
        assertEquals(18.5204, marker.position.latitude, 1e-6)
        assertNotEquals(start, marker.position)
    }

    @Test fun endWorkThenPayLinkStaysUnpaidUntilProviderConfirms() {
        val id = requestInstantBooking()
        // The booking jumps straight to InProgress without waiting on the timing steps.
        stub.setInstantStatus(id, "InProgress")
        val a = open(id)
        waitFor(what = "in progress") { a.text(R.id.tvStatusPill) == "🔨 Work in progress" }
        assertTrue(a.isShown(R.id.btnEndWork))
        // While work is in progress, end-work is the only action shown.
        assertTrue(!a.isShown(R.id.btnCancelJob) && !a.isShown(R.id.cardOtp) && !a.isShown(R.id.btnDone) && !a.isShown(R.id.btnPayNow))

        a.findViewById<View>(R.id.btnEndWork).performClick()
        // The status changes only after the dialog with this title is confirmed.
        confirm("Finish this job?")
        waitFor(what = "pay prompt") { a.isShown(R.id.btnPayNow) }
        assertTrue(a.text(R.id.tvFinalAmount).startsWith("💳 Please pay"))
        assertTrue(!a.isShown(R.id.btnEndWork))

        a.findViewById<View>(R.id.btnPayNow).performClick()
        val pay = nextStarted(a)
        val row = instantRow(id)
        assertEquals(Intent.ACTION_VIEW, pay.action)
        assertEquals(row["paymentShortUrl"], pay.data.toString())
        // Opening the payment link changes nothing: the booking stays WorkEnded and the payment
        // Pending.
        assertEquals("WorkEnded" to "Pending", row["status"] to row["paymentStatus"])

        // markPaid plays the provider's confirmation for the order id stored on the row. The
        // screen must notice it without any tap, which the wait for Done shows.
        assertTrue(stub.markPaid(row["paymentOrderId"] as String))
        waitFor(what = "completed") { a.isShown(R.id.btnDone) }
        assertTrue(a.text(R.id.tvFinalAmount).startsWith("🎉 Payment received"))
        a.findViewById<View>(R.id.btnDone).performClick()
        assertTrue(a.isFinishing)
    }

    @Test fun cancelFromTrackingAfterConfirming() {
        val id = requestInstantBooking()
        stub.setInstantStatus(id, "EnRoute")
        val a = open(id)
        waitFor(what = "en route") { a.isShown(R.id.btnCancelJob) && a.text(R.id.tvStatusPill) == "🚗 Worker en route" }
        a.findViewById<View>(R.id.btnCancelJob).performClick()
        // Tracking asks for confirmation before it cancels, unlike the searching screen.
        confirm("Cancel this request?")
        waitFor(what = "screen closed") { a.isFinishing }
        assertEquals("Cancelled", instantRow(id)["status"])
        // The cancel reason tells this screen apart from the searching screen's.
        assertEquals("Customer cancelled from tracking screen", instantRow(id)["cancelReason"])
    }

    @Test fun aCancelTheServerRefusesIsShownAndTheScreenStays() {
        val id = requestInstantBooking()
        stub.setInstantStatus(id, "Arrived")
        val a = open(id)
        waitFor(what = "arrived") { a.isShown(R.id.btnCancelJob) && a.text(R.id.tvStatusPill) == "📍 Worker has arrived" }
        // The work is done and ended just as Cancel is confirmed: the server refuses the cancel.
        stub.edit { db -> db.find("instantBookings", "instantBookingId", id)!!["status"] = "WorkEnded" }
        a.findViewById<View>(R.id.btnCancelJob).performClick()
        confirm("Cancel this request?")
        waitFor(what = "refusal") { a.shows("This booking can't be cancelled now") }
        assertFalse(a.isFinishing)
    }

    @Test fun aRotatedScreenKeepsOneHubClientWhichLeavesWithTheScreen() {
        val id = requestInstantBooking()
        stub.setInstantStatus(id, "Accepted")
        val c = build(id)
        // The client must have joined before the rotation, so the drop to zero at the end means
        // something.
        waitFor(what = "hub joined") { stub.hubMembers(id) == 1 }
        c.rotate()
        c.get().finish()
        c.pause().stop().destroy()
        waitFor(what = "hub left") { stub.hubMembers(id) == 0 }
    }

    @Test fun cancelledByTheOtherSideClosesTheScreenThroughTheHub() {
        val id = requestInstantBooking()
        stub.setInstantStatus(id, "Accepted")
        val a = open(id)
        waitFor(what = "worker assigned, hub joined") { a.text(R.id.tvStatusPill) == "🔵 Worker assigned" && stub.hubMembers(id) == 1 }
        stub.setInstantStatus(id, "Cancelled")
        // Polling alone would only show the raw status; the hub's JobCancelled closes the screen.
        waitFor(what = "screen closed") { a.isFinishing }
        // The snack must be visible even though the screen is already finishing.
        waitFor(what = "snack") { a.shows("Booking cancelled") }
    }
}
