/*
 * Drives the instant-hire booking screen under Robolectric against the in-process test backend.
 * Before each test, setUp resets the app, signs in, grants fine location and plants a last known
 * location, so the screen starts with a fix. open and pickService are the shared steps, and every
 * test calls open first. Together the tests cover a request that writes a booking row and starts
 * the searching screen, a fallback when the bookings route fails, the order in which empty fields
 * are reported, and a refusal without a location fix until a retry finds one.
 */
package com.cytabex.instanthire

import android.Manifest
import android.location.Location
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.nextStarted
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.ui.instanthire.InstantHireBookingActivity
import com.cytabex.ui.instanthire.InstantHireSearchingActivity
import com.cytabex.waitFor
import com.google.android.gms.location.LocationServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Request an instant hire (service from suggestions, address, device location). */
@RunWith(RobolectricTestRunner::class)
class InstantHireBookingTest {

    @Before fun setUp() {
        resetApp()
        signIn()
        // The permission and the planted location together let the screen report a detected
        // location; the no-fix test clears the location afterwards but keeps the permission.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // This must be set before the activity is built, because the first test asserts
        // location_detected straight after open.
        LocationServices.lastKnownLocation = Location("fused").apply { latitude = 18.5204; longitude = 73.8567 }
    }

    /**
     * The location is a static value, so clearing it keeps one test's fix from leaking into the
     * next.
     */
    @After fun tearDown() { LocationServices.lastKnownLocation = null; drainStores() }

    private fun open(): InstantHireBookingActivity {
        val a = Robolectric.buildActivity(InstantHireBookingActivity::class.java).setup().get()
        // Nothing is done on the screen until the mobile field has been filled from the signed-in
        // user, so later checks don't race that load.
        waitFor(what = "prefilled mobile") { a.findViewById<android.widget.EditText>(R.id.etMobile).text.isNotEmpty() }
        return a
    }

    /** Types [query] and taps the first suggestion, returning its name. */
    private fun pickService(a: InstantHireBookingActivity, query: String): String {
        val rv = a.findViewById<RecyclerView>(R.id.rvServiceSuggestions)
        val search = a.findViewById<android.widget.EditText>(R.id.etServiceSearch)
        waitFor(what = "suggestions") {
            // The query is typed again on each poll while the list is hidden, because a text
            // change made before the services load produces no suggestions.
            if (rv.visibility != View.VISIBLE) search.setText(query) // suggestions show once services have loaded
            // A bound holder at position 0 is needed as well as visibility, because the next line
            // dereferences it with !!.
            rv.visibility == View.VISIBLE && rv.findViewHolderForAdapterPosition(0) != null
        }
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        val name = row.findViewById<android.widget.TextView>(R.id.tvSuggestionName).text.toString()
        row.performClick()
        // Choosing a suggestion must also hide the list.
        assertEquals(View.GONE, rv.visibility)
        return name
    }

    @Test fun requestCreatesBookingAndOpensSearching() {
        val a = open()
        assertTrue(a.shows(a.getString(R.string.location_detected)))
        // The query "texture" must put this service first, and the row check below expects its id
        // to be 2.
        assertEquals("Texture Painting", pickService(a, "texture"))
        a.findViewById<android.widget.EditText>(R.id.etAddress).setText("12 MG Road, Pune")
        a.findViewById<View>(R.id.btnSubmit).performClick()

        val next = nextStarted(a)
        assertEquals(InstantHireSearchingActivity::class.java.name, next.component?.className)
        // The default of -1 makes a missing extra fail the row lookup rather than match a real
        // booking.
        val id = next.getIntExtra("extra_booking_id", -1)
        val row = instantRow(id)
        assertEquals(2, (row["serviceId"] as Number).toInt())
        assertEquals("9876543210", row["customerMobile"])
        // The latitude comes from the planted fused location, not from the typed address.
        assertEquals(18.5204, row["lat"] as Double, 1e-9)
        assertTrue(a.isFinishing)
    }

    @Test fun backendFailureFallsBackToTheMock() {
        // Replacing the table with a string makes the stub's route fail, yet the screen still
        // moves on with an id from its local mock.
        TestBackend.stub.edit { db -> db.data["instantBookings"] = "down" } // the route now answers 500
        val a = open()
        pickService(a, "texture")
        a.findViewById<android.widget.EditText>(R.id.etAddress).setText("12 MG Road, Pune")
        a.findViewById<View>(R.id.btnSubmit).performClick()

        val next = nextStarted(a)
        assertEquals(InstantHireSearchingActivity::class.java.name, next.component?.className)
        // Mock ids start at 1000 or higher, which tells them apart from the backend's ids.
        assertTrue(next.getIntExtra("extra_booking_id", -1) >= 1000) // the mock's ids
    }

    @Test fun missingChoicesShowTheirErrors() {
        val a = open()
        val submit = a.findViewById<View>(R.id.btnSubmit)
        // With nothing chosen, the service is checked first, so only its snack is expected.
        submit.performClick()
        waitFor(what = "select-service snack") { a.shows(a.getString(R.string.select_service)) }

        pickService(a, "wall")
        // The service is now set and only the address is missing.
        submit.performClick()
        waitFor(what = "address error") { a.shows("Please enter your address") }

        a.findViewById<android.widget.EditText>(R.id.etAddress).setText("12 MG Road")
        // A five-digit number fails the mobile check even though the prefilled value was valid.
        a.findViewById<android.widget.EditText>(R.id.etMobile).setText("98765")
        submit.performClick()
        waitFor(what = "mobile error") { a.shows("Please enter a valid mobile number") }
        // None of the three refused submits reached the backend.
        assertTrue(TestBackend.stub.table("instantBookings").isEmpty())
    }

    @Test fun withoutLocationFixTheRequestIsRefusedUntilRetryFindsOne() {
        // The fix is cleared before open so the screen starts without one.
        LocationServices.lastKnownLocation = null
        val a = open()
        assertTrue(a.shows(a.getString(R.string.location_not_detected)))
        pickService(a, "tap")
        a.findViewById<android.widget.EditText>(R.id.etAddress).setText("12 MG Road")
        a.findViewById<View>(R.id.btnSubmit).performClick()
        waitFor(what = "location error") { a.shows("Couldn't detect your location") }
        assertTrue(TestBackend.stub.table("instantBookings").isEmpty())

        // a fix comes later: "Retry location" picks it up and the request goes through
        LocationServices.lastKnownLocation = Location("fused").apply { latitude = 18.53; longitude = 73.85 }
        // Retry reads the planted location again and picks up the fix set just above. The chosen
        // service and typed address are kept, so one more submit succeeds.
        a.findViewById<View>(R.id.tvRetryLocation).performClick()
        assertTrue(a.shows(a.getString(R.string.location_detected)))
        a.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(InstantHireSearchingActivity::class.java.name, nextStarted(a).component?.className)
    }
}
