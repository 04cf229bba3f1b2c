/*
 * Tests MyBookingsListActivity's paging and empty state, and TrackingActivity's lookup by code,
 * against the stub. The paging test splits the activity lifecycle: it creates the activity, waits
 * for the two seeded bookings, then adds eleven more rows before resuming, so the reload in
 * onResume sees thirteen. Tracking tests type codes or pass one as an extra, then read the step
 * list, amounts, dates, history, error text and the cleared estimate.
 */
package com.cytabex.services

import com.cytabex.drainStores
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.nextStarted
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.ui.booking.MyBookingsListActivity
import com.cytabex.ui.tracking.TrackingActivity
import com.cytabex.waitFor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My bookings, paged and newest first, and tracking a job by its code. */
@RunWith(RobolectricTestRunner::class)
class BookingsTrackingTest {

    @Before fun setUp() { resetApp() }
    @After fun tearDown() = drainStores()

    @Test fun myBookingsArePagedNewestFirstAndTrackOpensTracking() {
        signIn()
        // The list loads in onCreate and again in onResume: bookings added in between show at the second load.
        val c = Robolectric.buildActivity(MyBookingsListActivity::class.java).create()
        waitFor(what = "seeded bookings") { c.get().findViewById<RecyclerView>(R.id.rvBookings).adapter?.itemCount == 2 }
        TestBackend.stub.edit { db ->
            val seed = db.t("bookings").first()
            (1..11).forEach { n ->
                db.t("bookings") += LinkedHashMap(seed).apply {
                    // Ids run from 101 to 111, and the codes are zero-padded: n = 1 gives SR90001
                    // and JOB90001, while n = 11 gives SR90011.
                    put("id", 100 + n); put("requestCode", "SR9%04d".format(n)); put("trackingCode", "JOB9%04d".format(n))
                    // Each added booking is n days after the base time, so n = 11 is the newest of
                    // the added rows.
                    put("createdAtMs", 1_700_000_000_000.0 + n * 86_400_000.0)
                }
            }
        }
        // Finishing the lifecycle fires onResume, whose reload now returns 13 bookings.
        val act = c.start().postCreate(null).resume().visible().get()
        val rv = act.findViewById<RecyclerView>(R.id.rvBookings)
        val info = act.findViewById<TextView>(R.id.tvPageInfo)
        // 13 bookings at 10 per page give 10 rows on page 1 and two pages in all.
        waitFor(what = "first page") { rv.adapter?.itemCount == 10 && info.text.toString() == "Page 1 of 2" }
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.layoutPagination).visibility)
        // The two seeded bookings (2025) are newer than the eleven added (2023-11).
        assertEquals(listOf("SR10002", "SR10001", "SR90011"), (0..2).map { rv.row(it).text(R.id.tvCode) })
        // The row's createdAtMs is rendered as day, short month and year.
        assertEquals("31 Jan 2025", rv.row(0).text(R.id.tvDate))

        act.findViewById<Button>(R.id.btnNext).performClick()
        // Paging happens over the list already loaded, so the label updates with no wait.
        assertEquals("Page 2 of 2", info.text.toString())
        assertEquals(3, rv.adapter!!.itemCount)
        // Page 2 holds SR90003, SR90002 and SR90001, the three oldest, so row 2 is the oldest
        // added booking.
        assertEquals("SR90001", rv.row(2).text(R.id.tvCode))
        assertEquals(false, act.findViewById<Button>(R.id.btnNext).isEnabled)

        // Track on a row passes that row's trackingCode to TrackingActivity as job_code.
        rv.row(2).findViewById<View>(R.id.btnTrack).performClick()
        val next = nextStarted(act)
        assertEquals(TrackingActivity::class.java.name, next.component?.className)
        assertEquals("JOB90001", next.getStringExtra("job_code"))
    }

    @Test fun userWithoutBookingsSeesEmptyState() {
        // The stored mobile "9988776655" later matches this user even though the sign-in form of
        // the number carries the +91 prefix and spaces.
        signIn(name = "Meera Shah", mobile = "+91 99887 76655")
        val act = Robolectric.buildActivity(MyBookingsListActivity::class.java).setup().get()
        waitFor(what = "empty state") { act.findViewById<LinearLayout>(R.id.layoutEmpty).visibility == View.VISIBLE }
        TestBackend.stub.edit { db -> db.t("bookings").first()["mobile"] = "9988776655" }
        // A new activity instance is needed to load again after the edit. With a single page, the
        // pagination bar stays GONE.
        val again = Robolectric.buildActivity(MyBookingsListActivity::class.java).setup().get()
        waitFor(what = "one booking") { again.findViewById<RecyclerView>(R.id.rvBookings).adapter?.itemCount == 1 }
        assertEquals(View.GONE, again.findViewById<View>(R.id.layoutPagination).visibility)
    }

    @Test fun trackingACodeShowsStepsAmountsAndDatesAndAnUnknownCodeItsError() {
        val act = Robolectric.buildActivity(TrackingActivity::class.java).setup().get()
        // Padding and lower case are in the input, and the result shows "CBX1001", so the code is
        // trimmed and upper-cased before lookup.
        act.findViewById<EditText>(R.id.etJobCode).setText("  cbx1001 ")
        act.findViewById<Button>(R.id.btnTrack).performClick()
        val result = act.findViewById<View>(R.id.layoutResult)
        waitFor(what = "job") { result.visibility == View.VISIBLE }
        fun tv(id: Int) = act.findViewById<TextView>(id).text.toString()
        assertEquals("CBX1001", tv(R.id.tvJobCode))
        val steps = act.findViewById<LinearLayout>(R.id.layoutSteps)
        // Reached steps get ✅, the current status gets 🔵, and later steps get ⬜.
        assertEquals(listOf("✅ Pending", "✅ Confirmed", "🔵 InProgress", "⬜ Completed"),
            (0 until steps.childCount).map { (steps.getChildAt(it) as TextView).text.toString() })
        // Only contains is checked, so the text around the formatted amount and date may vary; the
        // lambda supplies the failure message.
        assert(tv(R.id.tvTotal).contains("₹45,000")) { tv(R.id.tvTotal) }
        assert(tv(R.id.tvEst).contains("2025-02-15")) { tv(R.id.tvEst) }
        assertEquals(3, act.findViewById<LinearLayout>(R.id.layoutHistory).childCount)

        act.findViewById<Button>(R.id.btnNewSearch).performClick()
        act.findViewById<EditText>(R.id.etJobCode).setText("NOPE42")
        act.findViewById<Button>(R.id.btnTrack).performClick()
        waitFor(what = "error") { act.findViewById<View>(R.id.layoutError).visibility == View.VISIBLE }
        assertEquals("Job not found", tv(R.id.tvErrorMsg))

        // With preferredDate cleared, the estimate line is expected to be empty.
        TestBackend.stub.edit { db -> db.find("bookings", "trackingCode", "JOB20002")!!["preferredDate"] = null } // no end date
        act.findViewById<EditText>(R.id.etJobCode).setText("JOB20002")
        act.findViewById<Button>(R.id.btnTrack).performClick()
        // The job code is checked as well, so a result view left from the earlier search cannot
        // satisfy the wait.
        waitFor(what = "second job") { result.visibility == View.VISIBLE && tv(R.id.tvJobCode) == "JOB20002" }
        assertEquals("", tv(R.id.tvEst))
    }

    @Test fun aNewBookingIsTrackedFromItsCode() {
        // A job_code extra makes the activity search as soon as it starts, with no typing.
        val act = Robolectric.buildActivity(TrackingActivity::class.java, Intent().putExtra("job_code", "JOB20002")).setup().get()
        waitFor(what = "job") { act.findViewById<View>(R.id.layoutResult).visibility == View.VISIBLE }
        val steps = act.findViewById<LinearLayout>(R.id.layoutSteps)
        // Index 3 is the last step, marked as the current status for this job.
        assertEquals("🔵 Completed", (steps.getChildAt(3) as TextView).text.toString())
    }
}
