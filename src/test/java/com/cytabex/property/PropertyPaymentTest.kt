/*
 * Runs the two paid flows, listing a property for a fee and booking a rental, with
 * TestPayment.paid deciding whether checkout succeeds. Each flow runs once unpaid, checking that a
 * payment order is recorded and nothing is published or booked. It runs again with paid set,
 * checking the stored rows and the screens that list them. Form checks are driven one field at a
 * time, and the last test recreates the booking screen from saved state before handing it the
 * payment result.
 */
package com.cytabex.property

import com.cytabex.TestPayment
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.context
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.stub.d
import com.cytabex.stub.i
import com.cytabex.stub.rows
import com.cytabex.stub.s
import com.cytabex.ui.property.ListPropertyActivity
import com.cytabex.ui.property.MyBookingsActivity
import com.cytabex.ui.property.MyListingsActivity
import com.cytabex.ui.property.PropertyListActivity
import com.cytabex.ui.property.RentBookingActivity
import com.cytabex.waitFor
import com.cytabex.waitForImage
import com.cytabex.waitForToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.razorpay.PaymentData
import java.util.Calendar

/** List a property (listing fee) and book a room (booking payment). */
@RunWith(RobolectricTestRunner::class)
class PropertyPaymentTest {

    @Before fun setUp() { resetApp() }
    @After fun tearDown() = drainStores()

    /**
     * The wait for the owner's mobile to be prefilled keeps that prefill from overwriting text the
     * test sets afterwards.
     */
    private fun listForm(type: String) = Robolectric.buildActivity(ListPropertyActivity::class.java,
        Intent(context, ListPropertyActivity::class.java).putExtra("extra_listing_type", type)).setup().get()
        .also { a -> waitFor(what = "owner prefill") { a.findViewById<EditText>(R.id.etOwnerMobile).text.toString() == "9876543210" } }

    @Test fun listingFormErrors() {
        signIn()
        val a = listForm("Sell")
        val submit = a.findViewById<Button>(R.id.btnSubmitListing)
        fun et(id: Int) = a.findViewById<EditText>(id)
        // Each click is followed by filling in the field it flagged, so the next click reaches the
        // next check. Title, address and city are checked in that order.
        submit.performClick(); assertEquals("Required", et(R.id.etTitle).error); et(R.id.etTitle).setText("Corner flat")
        submit.performClick(); assertEquals("Required", et(R.id.etAddress).error); et(R.id.etAddress).setText("Baner Road")
        submit.performClick(); assertEquals("Required", et(R.id.etCity).error); et(R.id.etCity).setText("Pune")
        // The owner name is prefilled, so it is cleared to reach its check.
        et(R.id.etOwnerName).setText(""); submit.performClick(); assertEquals("Required", et(R.id.etOwnerName).error)
        // Five digits are rejected as a mobile, and the ten-digit prefill value passes.
        et(R.id.etOwnerName).setText("Asha"); et(R.id.etOwnerMobile).setText("98765")
        submit.performClick(); assertEquals("Valid mobile required", et(R.id.etOwnerMobile).error)
        et(R.id.etOwnerMobile).setText("9876543210"); et(R.id.etExpectedPrice).setText("0")
        // A price of 0 counts as missing.
        submit.performClick(); assertEquals("Enter expected price", et(R.id.etExpectedPrice).error)

        val rent = listForm("Rent")
        // A rental form hides the sale fields and asks for a monthly rent instead.
        assertEquals(View.GONE, rent.findViewById<View>(R.id.layoutSellFields).visibility)
        listOf(R.id.etTitle to "Room", R.id.etAddress to "Aundh", R.id.etCity to "Pune").forEach { (id, v) -> rent.findViewById<EditText>(id).setText(v) }
        rent.findViewById<Button>(R.id.btnSubmitListing).performClick()
        assertEquals("Enter monthly rent", rent.findViewById<EditText>(R.id.etMonthlyRent).error)
        // Failed validation never gets as far as creating a fee order.
        assertEquals(0, tableSize("payments")) // no fee order was made
    }

    // The image previews decode the picked files, which needs the native graphics runtime.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun listingFeeUnpaidPublishesNothingPaidListsWithImages() {
        signIn()
        val a = listForm("Sell")
        listOf(R.id.etTitle to "Corner flat in Baner", R.id.etAddress to "Baner Road", R.id.etCity to "Pune",
            R.id.etLocality to "Baner", R.id.etPincode to "411045", R.id.etExpectedPrice to "6500000", R.id.etBuiltUpArea to "900")
            .forEach { (id, v) -> a.findViewById<EditText>(id).setText(v) }
        a.findViewById<Button>(R.id.btnAddImages).performClick()
        pickImages(a, 2)
        val submit = a.findViewById<Button>(R.id.btnSubmitListing)
        submit.performClick()
        // Checkout reports failure while TestPayment.paid is false.
        waitForToast("Payment failed: Payment not completed")
        val fee = lastRow("payments")
        assertEquals(listOf("listingFee", 100000), listOf(fee.s("kind"), fee.i("amountPaise")))
        // The unpaid attempt records a fee order of 100000 paise, but the property count stays at
        // 5, so nothing was listed.
        assertEquals(5, tableSize("properties"))

        TestPayment.paid = true
        submit.performClick()
        // The form finishes itself once the paid listing is stored.
        waitFor(what = "listed") { a.isFinishing }
        assertEquals("✅ Property listed! Our team will verify and publish within 24 hours.", toast())
        val p = lastRow("properties")
        // The built-up area is stored as a Double, and both picked images are kept with the
        // property.
        assertEquals(listOf("Corner flat in Baner", "9876543210", 900.0, 2), listOf(p.s("title"), p.s("ownerMobile"), p.d("builtUpArea"), p.rows("images").size))

        val sale = Robolectric.buildActivity(PropertyListActivity::class.java,
            Intent(context, PropertyListActivity::class.java).putExtra("extra_property_type", "Sell")).setup().get()
        // The new listing raises the Sell list's count to 4.
        waitFor(what = "new listing in the list") { sale.findViewById<TextView>(R.id.tvResultLabel).text.toString() == "4 properties found" }
        val mine = Robolectric.buildActivity(MyListingsActivity::class.java).setup().get()
        val rv = mine.findViewById<RecyclerView>(R.id.rvListings)
        waitFor(what = "my listings") { count(rv) == 1 }
        assertEquals("Corner flat in Baner", row(rv, 0).findViewById<TextView>(R.id.tvPropertyTitle).text.toString())
        // The row's image view must end up showing the listing's picture.
        row(rv, 0).findViewById<ImageView>(R.id.ivPropertyImage).waitForImage()
    }

    /**
     * Sets a date daysAhead from today through the button's picker. Calendar.add rolls across
     * months, so 35 days after 30 January (in a non-leap year) is 6 March.
     */
    private fun pick(a: RentBookingActivity, button: Int, daysAhead: Int) {
        a.findViewById<View>(button).performClick()
        val dlg = ShadowDialog.getLatestDialog() as DatePickerDialog
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, daysAhead) }
        dlg.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // updateDate alone does not notify the activity; onClick with BUTTON_POSITIVE fires the
        // date-set listener, and the dialog is then dismissed by hand.
        dlg.onClick(dlg, DialogInterface.BUTTON_POSITIVE)
        dlg.dismiss()
    }

    /**
     * The getter builds a fresh intent on each use, so the recreated screen in the last test gets
     * the same property 4 extras.
     */
    private val bookingIntent get() = Intent(context, RentBookingActivity::class.java)
        .putExtra("extra_prop_id", 4).putExtra("extra_prop_title", "1 BHK in Aundh")
        .putExtra("extra_monthly_rent", 18000.0).putExtra("extra_advance_amount", 18000.0)

    /**
     * The controller is returned rather than the activity, so a test can drive the lifecycle
     * itself.
     */
    private fun booking() = Robolectric.buildActivity(RentBookingActivity::class.java, bookingIntent).setup()
        .also { c -> waitFor(what = "tenant prefill") { c.get().findViewById<EditText>(R.id.etTenantMobile).text.toString() == "9876543210" } }

    @Test fun rentBookingDateChecksUnpaidThenPaidIsConfirmedAndListed() {
        signIn()
        val a = booking().get()
        // The total payable is shown from the intent's amounts before anything is entered.
        assertEquals("₹20,180.00", a.findViewById<TextView>(R.id.tvTotalPayable).text.toString())
        val pay = a.findViewById<Button>(R.id.btnPayAndBook)
        val aadhaar = a.findViewById<EditText>(R.id.etTenantAadhaar)
        // Aadhaar is checked first and must be 12 digits. The dates are checked only after it
        // passes.
        pay.performClick(); assertEquals("Valid 12-digit Aadhaar required for booking", aadhaar.error)
        aadhaar.setText("123412341234")
        pay.performClick(); assertEquals("Select check-in date", toast())
        pick(a, R.id.btnPickCheckIn, 5)
        pay.performClick(); assertEquals("Select check-out date", toast())
        pick(a, R.id.btnPickCheckOut, 5) // the check-in day: no night
        pay.performClick(); assertEquals("Check-out must be after check-in", toast())
        // A check-out 2 days ahead falls before the check-in 5 days ahead and is refused just as
        // the same day was.
        pick(a, R.id.btnPickCheckOut, 2)
        pay.performClick(); assertEquals("Check-out must be after check-in", toast())
        pick(a, R.id.btnPickCheckOut, 35)

        pay.performClick()
        waitForToast("Payment failed: Payment not completed")
        // After the failed payment only the booking that was already there remains.
        assertEquals(1, tableSize("propertyBookings"))

        TestPayment.paid = true
        pay.performClick()
        waitFor(what = "booking confirmed") { a.findViewById<View>(R.id.layoutSuccess).visibility == View.VISIBLE }
        // The new booking's code follows the existing PB00001.
        assertEquals("PB00002", a.findViewById<TextView>(R.id.tvBookingCode).text.toString())
        assertTrue(a.findViewById<TextView>(R.id.tvBookingDetails).text.contains("Total paid:     ₹20,180.00"))
        val b = lastRow("propertyBookings")
        // The booking is stored as Confirmed for the signed-in tenant, with the total paid as a
        // Double.
        assertEquals(listOf("9876543210", "Confirmed", 20180.0), listOf(b.s("tenantMobile"), b.s("bookingStatus"), b.d("totalPaid")))

        val mine = Robolectric.buildActivity(MyBookingsActivity::class.java).setup().get()
        val rv = mine.findViewById<RecyclerView>(R.id.rvBookings)
        waitFor(what = "my bookings") { count(rv) == 2 }
        // The new booking is listed first, above the older one.
        assertEquals("PB00002", row(rv, 0).findViewById<TextView>(R.id.tvBookingCode).text.toString())
    }

    @Test fun aPaymentThatLandsAfterTheScreenIsRecreatedIsConfirmed() {
        signIn()
        val c = booking()
        c.get().findViewById<EditText>(R.id.etTenantAadhaar).setText("123412341234")
        pick(c.get(), R.id.btnPickCheckIn, 5)
        pick(c.get(), R.id.btnPickCheckOut, 35)
        // The check-out text is kept to prove that it survives recreation.
        val checkOut = c.get().findViewById<TextView>(R.id.btnPickCheckOut).text.toString()
        c.get().findViewById<Button>(R.id.btnPayAndBook).performClick()
        waitForToast("Payment failed: Payment not completed")
        // The order from the failed attempt holds the id that the late payment reports.
        val order = lastRow("payments")

        // The screen is stopped and its process ends while Checkout is open; Checkout then reports the order paid to
        // the screen made anew from its saved state.
        val saved = Bundle().also { c.pause().stop().saveInstanceState(it).destroy() }
        // setup(saved) restores the screen's saved state into a new activity built from the same
        // extras.
        val a = Robolectric.buildActivity(RentBookingActivity::class.java, bookingIntent).setup(saved).get()
        assertEquals(checkOut, a.findViewById<TextView>(R.id.btnPickCheckOut).text.toString())
        // The activity's payment callback is called directly with the earlier order's id, as
        // checkout would call it.
        a.onPaymentSuccess("pay_late", PaymentData("pay_late", order.s("orderId"), "sig_test"))
        waitFor(what = "booking confirmed") { a.findViewById<View>(R.id.layoutSuccess).visibility == View.VISIBLE }
        val b = lastRow("propertyBookings")
        // The booking is tied to that order and takes the dates stored on it, so the recreated
        // screen confirmed the right booking.
        assertEquals(listOf(order.s("orderId"), order.s("checkInDate"), order.s("checkOutDate")),
            listOf(b.s("rzpOrderId"), b.s("checkInDate"), b.s("checkOutDate")))
    }
}
