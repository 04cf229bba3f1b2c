/*
 * Runs the property screens under Robolectric and checks what each one shows, what it starts and
 * what it stores. Each test signs in where it needs a user, builds an activity and waits for its
 * asynchronous loads to reach the views. It then clicks and checks the next started intent,
 * toasts, dialogs and rows read back from the backend. setUp calls resetApp before every test and
 * tearDown calls drainStores after it. The list and detail helpers return only once their screen
 * has finished loading, and the assertions that follow rely on that.
 */
package com.cytabex.property

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.nextStarted
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.stub.i
import com.cytabex.stub.s
import com.cytabex.ui.property.MyBookingsActivity
import com.cytabex.ui.property.MyListingsActivity
import com.cytabex.ui.property.PropertyDetailActivity
import com.cytabex.ui.property.PropertyEnquiryChatActivity
import com.cytabex.ui.property.PropertyHubActivity
import com.cytabex.ui.property.PropertyListActivity
import com.cytabex.ui.property.PropertyListState
import com.cytabex.ui.property.PropertyViewModel
import com.cytabex.ui.property.SubmitReviewActivity
import com.cytabex.waitFor
import com.cytabex.waitForToast
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The hub, browsing, a property and its enquiry, reviews, my listings and bookings. */
@RunWith(RobolectricTestRunner::class)
class PropertyBrowseTest {

    @Before fun setUp() { resetApp() }
    @After fun tearDown() = drainStores()

    /** Opens the list and waits for both its loads (onCreate's and onResume's): the later one to land sets the list. */
    private fun list(type: String): PropertyListActivity {
        // The activity is only created at first, so the observer below is attached before the
        // lifecycle steps that run the onResume load.
        val c = Robolectric.buildActivity(PropertyListActivity::class.java,
            Intent(context, PropertyListActivity::class.java).putExtra("extra_property_type", type)).create()
        var loads = 0
        // Every state other than Loading counts as one finished load. Two of them means both
        // onCreate's and onResume's loads have landed, so a late load cannot replace the list
        // while the test is filtering it.
        ViewModelProvider(c.get())[PropertyViewModel::class.java].listState.observeForever { if (it !is PropertyListState.Loading) loads++ }
        c.start().postCreate(null).resume().visible()
        // Waiting for one load would not be enough: the second could still arrive and reset the
        // label and rows under the test.
        waitFor(what = "$type list") { loads == 2 }
        return c.get()
    }

    /**
     * The content layout becoming visible is taken as the sign that the property has loaded; until
     * then its fields are not checked.
     */
    private fun detail(id: Int) = Robolectric.buildActivity(PropertyDetailActivity::class.java,
        Intent(context, PropertyDetailActivity::class.java).putExtra("extra_property_id", id)).setup().get()
        .also { a -> waitFor(what = "property $id") { a.findViewById<View>(R.id.layoutContent).visibility == View.VISIBLE } }

    @Test fun hubCardsOpenTheirScreens() {
        val a = Robolectric.buildActivity(PropertyHubActivity::class.java).setup().get()
        val expected = listOf(R.id.cardSell to PropertyListActivity::class.java, R.id.cardRent to PropertyListActivity::class.java,
            R.id.cardMyListings to MyListingsActivity::class.java, R.id.cardMyBookings to MyBookingsActivity::class.java)
        // Cards are clicked in list order and each click's intent is checked before the next. The
        // type extra is collected for each, so only the Sell and Rent cards are expected to carry
        // one, and the listings and bookings cards give null.
        val types = expected.map { (card, cls) ->
            a.findViewById<View>(card).performClick()
            val next = nextStarted(a)
            assertEquals(cls.name, next.component?.className)
            next.getStringExtra("extra_property_type")
        }
        assertEquals(listOf("Sell", "Rent", null, null), types)
    }

    @Test fun listFiltersByBhkOpensDetailAndShowsEmptyState() {
        val a = list("Sell")
        val label = a.findViewById<TextView>(R.id.tvResultLabel)
        val rv = a.findViewById<RecyclerView>(R.id.rvProperties)
        // The Sell list starts with three properties, and the label counts the rows after any
        // filter.
        waitFor(what = "sale list") { label.text.toString() == "3 properties found" }
        a.findViewById<View>(R.id.chip2BHK).performClick()
        // The 2BHK chip narrows the Sell list to one row, which is then row 0.
        waitFor(what = "2BHK filter") { label.text.toString() == "1 properties found" }
        val r = row(rv, 0)
        assertEquals("2 BHK Apartment in Kothrud", r.findViewById<TextView>(R.id.tvPropertyTitle).text.toString())
        r.performClick()
        val next = nextStarted(a)
        assertEquals(PropertyDetailActivity::class.java.name, next.component?.className)
        // The row's click passes the property's id as an int extra, and 0 is the default if it is
        // missing.
        assertEquals(1, next.getIntExtra("extra_property_id", 0))

        val rent = list("Rent")
        val rentLabel = rent.findViewById<TextView>(R.id.tvResultLabel)
        waitFor(what = "rent list") { rentLabel.text.toString() == "2 properties found" }
        rent.findViewById<View>(R.id.chip3BHK).performClick()
        // When a filter leaves nothing, the label names the filter instead of giving a count, and
        // the empty view replaces the list.
        waitFor(what = "empty state") { rentLabel.text.toString() == "No 3BHK properties found" }
        assertEquals(View.VISIBLE, rent.findViewById<View>(R.id.tvEmpty).visibility)
        assertEquals(View.GONE, rent.findViewById<View>(R.id.rvProperties).visibility)
    }

    // The row images decode the loaded pictures, which needs the native graphics runtime.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun aRowRecycledWhileItsImageLoadsShowsOnlyItsOwn() {
        val rv = list("Sell").findViewById<RecyclerView>(R.id.rvProperties)
        // All three rows must be bound before a row can be recycled from position 1 to position 0.
        waitFor(what = "sale list") { count(rv) == 3 }
        assertRecycledRowKeepsItsImage(rv, from = 1, to = 0, id = R.id.ivPropertyImage) // rows: 3 (no image), 2, 1
    }

    @Test fun detailShowsTheListingAndSendsAnEnquiryThatOpensItsChat() {
        // The enquiry stored below carries the signed-in user's mobile, so the test needs a user.
        signIn()
        val a = detail(1)
        assertEquals("2 BHK Apartment in Kothrud", a.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("₹8,500,000", a.findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals(2, a.findViewById<LinearLayout>(R.id.layoutImages).childCount)
        assertEquals(4, a.findViewById<ChipGroup>(R.id.layoutAmenities).childCount)
        // Reviews load apart from the property itself, so the summary is waited for before the
        // count and rows are checked.
        waitFor(what = "reviews") { a.findViewById<TextView>(R.id.tvReviewSummary).text.toString() == "⭐ 4.0" }
        assertEquals("(1 review)", a.findViewById<TextView>(R.id.tvReviewCount).text.toString())
        assertEquals(1, count(a.findViewById(R.id.rvPropertyReviews)))

        val action = a.findViewById<Button>(R.id.btnAction)
        assertEquals("📋 Send Enquiry", action.text.toString())
        // An enquiry the backend fails to take is reported, and no chat opens.
        TestBackend.stub.edit { it.data["propertyEnquiries"] = "down" }
        action.performClick()
        // The dialog is confirmed with its message left as it is, so only the backend's refusal
        // decides the outcome.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitForToast("Could not send enquiry")
        assertFalse(ShadowToast.showedToast("✅ Enquiry sent! Opening chat with the owner..."))
        // A refused enquiry must not start the chat activity.
        assertNull(shadowOf(a).nextStartedActivity)
        // The stub is reset so that the next send reaches the working backend.
        TestBackend.stub.reset()

        action.performClick()
        val dlg = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dlg).view as EditText).setText("Is parking included?")
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val next = nextStarted(a)
        assertEquals("✅ Enquiry sent! Opening chat with the owner...", toast())
        assertEquals(PropertyEnquiryChatActivity::class.java.name, next.component?.className)
        assertEquals("Buyer", next.getStringExtra("extra_my_role"))
        val e = lastRow("propertyEnquiries")
        // The chat opens with the id of the enquiry row just stored.
        assertEquals(e.i("enquiryId"), next.getIntExtra("extra_enquiry_id", 0))
        // The stored enquiry ties property 1 to the signed-in buyer's mobile and the text typed in
        // the dialog.
        assertEquals(listOf(1, "9876543210", "Is parking included?"), listOf(e.i("propertyId"), e.s("buyerMobile"), e.s("message")))
    }

    @Test fun reviewNeedsEligibilityThenIsStoredAndShown() {
        signIn()
        val notEligible = detail(1)
        notEligible.findViewById<View>(R.id.btnWriteReview).performClick()
        // For this user, property 1 is refused and property 2 below is accepted, so eligibility is
        // decided per property.
        waitForToast("Only people who booked or enquired about this property can review it")

        val a = detail(2)
        a.findViewById<View>(R.id.btnWriteReview).performClick()
        val next = nextStarted(a)
        assertEquals(SubmitReviewActivity::class.java.name, next.component?.className)
        // The form is built from the intent that detail started, so it receives the property's
        // extras exactly as sent.
        val f = Robolectric.buildActivity(SubmitReviewActivity::class.java, next).setup().get()
        // The reviewer's name is filled in asynchronously from the signed-in user.
        waitFor(what = "reviewer name") { f.findViewById<EditText>(R.id.etReviewerName).text.toString() == "Asha Patil" }
        assertEquals("3 BHK Flat near Baner", f.findViewById<TextView>(R.id.tvPropertyTitle).text.toString())
        val submit = f.findViewById<Button>(R.id.btnSubmitReview)
        submit.performClick()
        // Submitting with no overall rating is stopped with a toast, and nothing is shown as
        // submitted.
        assertEquals("Please give an overall rating", toast())
        f.findViewById<RatingBar>(R.id.ratingOverall).rating = 4f
        f.findViewById<RatingBar>(R.id.ratingValue).rating = 5f
        f.findViewById<EditText>(R.id.etComment).setText("Owner answered quickly")
        submit.performClick()
        // On success the form is hidden and the success layout shown in its place.
        waitFor(what = "review submitted") { f.findViewById<View>(R.id.layoutSuccess).visibility == View.VISIBLE }
        assertEquals(View.GONE, f.findViewById<View>(R.id.layoutForm).visibility)

        val again = detail(2)
        // A freshly opened detail reads the stored review back. With one review, the summary
        // equals its overall rating of 4.
        waitFor(what = "review shown") { again.findViewById<TextView>(R.id.tvReviewSummary).text.toString() == "⭐ 4.0" }
        assertEquals("(1 review)", again.findViewById<TextView>(R.id.tvReviewCount).text.toString())
        val r = row(again.findViewById(R.id.rvPropertyReviews), 0)
        assertEquals("Owner answered quickly", r.findViewById<TextView>(R.id.tvReviewComment).text.toString())
    }

    @Test fun myListingsShowTheOwnersListingsAndOpenThem() {
        // Signing in as this owner gives a user with three listings of their own.
        signIn(name = "Meera Shah", mobile = "9988776655", email = "meera@example.com")
        val a = Robolectric.buildActivity(MyListingsActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvListings)
        waitFor(what = "my listings") { count(rv) == 3 }
        row(rv, 0).performClick()
        val next = nextStarted(a)
        assertEquals(PropertyDetailActivity::class.java.name, next.component?.className)
        // The first row is property 5, a rental, and its type is passed on along with its id.
        assertEquals(5, next.getIntExtra("extra_property_id", 0))
        assertEquals("Rent", next.getStringExtra("extra_property_type"))
    }

    @Test fun myBookingsShowTheUsersRoomBookings() {
        signIn()
        val a = Robolectric.buildActivity(MyBookingsActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvBookings)
        waitFor(what = "my bookings") { count(rv) == 1 }
        val r = row(rv, 0)
        assertEquals("PB00001", r.findViewById<TextView>(R.id.tvBookingCode).text.toString())
        assertEquals("Confirmed", r.findViewById<TextView>(R.id.tvBookingStatus).text.toString())
        // The booking's dates are joined into one range with an arrow.
        assertEquals("2024-12-01 → 2025-01-31", r.findViewById<TextView>(R.id.tvBookingDates).text.toString())
    }
}
