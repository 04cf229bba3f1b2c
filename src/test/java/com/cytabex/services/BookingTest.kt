/*
 * Drives BookingActivity and its service-area dialog under Robolectric against the TestBackend
 * stub, with app state reset before each test and stores drained after it. The paid path signs in,
 * opens the form with a service's extras, submits it, and checks the stored booking row. It then
 * follows the Pay Now intent into PaymentWebViewActivity and marks the stub's order paid, so the
 * activity's polling can reach the success layout. The validation test submits again after each
 * field is filled. The notify-me test runs the dialog twice and compares the toasts with the
 * stub's notifyRequests table.
 */
package com.cytabex.services

import com.cytabex.drainStores
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.nextStarted
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.ui.booking.BookingActivity
import com.cytabex.ui.booking.PaymentWebViewActivity
import com.cytabex.ui.booking.showServiceAreaUnavailableDialog
import com.cytabex.data.repository.AppRepository
import com.cytabex.waitFor
import com.cytabex.waitForToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Book a service, pay for it through the payment link, see it confirmed; the service area's notify-me. */
@RunWith(RobolectricTestRunner::class)
class BookingTest {

    /**
     * Each test starts from resetApp's state; tests that need a user call signIn themselves
     * afterwards, and the paid test's prefilled name and mobile depend on that.
     */
    @Before fun setUp() { resetApp() }
    @After fun tearDown() = drainStores()

    /**
     * shown is true only for VISIBLE, so GONE and INVISIBLE both count as hidden.
     */
    private fun BookingActivity.et(id: Int) = findViewById<EditText>(id)
    private fun BookingActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Reads the stub's bookings table again on every call, so size and last() include rows the
     * activity has written since.
     */
    private fun bookings() = TestBackend.stub.table("bookings")

    @Test fun bookingThatNeedsPaymentIsConfirmedOnceThePaymentLinkIsPaid() {
        signIn()
        // The extras carry service 6 with a price of 999.0, which the form shows as "₹999" with no
        // decimals.
        val act = Robolectric.buildActivity(BookingActivity::class.java, Intent()
            .putExtra("serviceId", 6).putExtra("serviceName", "Deep Home Cleaning").putExtra("servicePrice", 999.0)).setup().get()
        // Prefill arrives asynchronously, so the test waits on the mobile field; the name is
        // expected to be filled by the same point.
        waitFor(what = "prefill") { act.et(R.id.etMobile).text.toString() == "9876543210" }
        assertEquals("Asha Patil", act.et(R.id.etName).text.toString())
        assertEquals("Estimated: ₹999", act.findViewById<TextView>(R.id.tvEstimatedPrice).text.toString())
        act.et(R.id.etAddress).setText("5 MG Road, Pune 411001")
        // The evening chip is what sets the stored timeSlot to "Evening".
        act.findViewById<View>(R.id.chipEvening).performClick()
        act.findViewById<Button>(R.id.btnSubmit).performClick()

        // For this priced service, submitting leads to the payment layout rather than to success.
        // The row already exists by then with status Pending.
        waitFor(what = "payment step") { act.shown(R.id.layoutPayment) }
        assertEquals("₹999", act.findViewById<TextView>(R.id.tvPaymentAmount).text.toString())
        // The row written by this submit is the last one, because the table was reset before the
        // test.
        val b = bookings().last()
        assertEquals(listOf("Asha Patil", "9876543210", "Deep Home Cleaning", "Evening", "Pending"),
            listOf(b["customerName"], b["mobile"], b["serviceType"], b["timeSlot"], b["status"]))

        act.findViewById<Button>(R.id.btnPayNow).performClick()
        // nextStarted returns the intent the activity launched; its paymentUrl extra must equal
        // the row's paymentShortUrl.
        val pay = nextStarted(act)
        assertEquals(PaymentWebViewActivity::class.java.name, pay.component?.className)
        assertEquals(b["paymentShortUrl"], pay.getStringExtra("paymentUrl"))
        // The web activity is built from that same intent, and the WebView shadow records the URL
        // it loaded.
        val web = Robolectric.buildActivity(PaymentWebViewActivity::class.java, pay).setup().get()
        assertEquals(b["paymentShortUrl"], shadowOf(web.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)

        // Unpaid: polls keep the booking waiting.
        waitFor(timeoutMs = 15_000, what = "a poll") { pollsSeen(act) }
        // More than 4 s have passed without payment, and the form is still on the payment step.
        assertEquals(true, act.shown(R.id.layoutPayment))

        // The order is marked paid in the stub by the row's paymentOrderId; a later poll sees this
        // and swaps in the confirmation text.
        TestBackend.stub.markPaid(b["paymentOrderId"] as String)
        waitFor(timeoutMs = 15_000, what = "confirmation") { act.shown(R.id.layoutSuccess) }
        assertEquals("Payment received! Your booking is confirmed. We'll assign a professional shortly.",
            act.findViewById<TextView>(R.id.tvSuccessMessage).text.toString())
    }

    /**
     * 0 means timing has not started; JUnit builds a new instance for each test, so each test
     * begins at 0.
     */
    private var pollStart = 0L
    /**
     * Stamps the uptime clock on the first call and returns true once more than 4,000 ms have
     * passed since then. This gives the activity's status polling time to run while the order is
     * still unpaid.
     */
    private fun pollsSeen(act: BookingActivity): Boolean {
        if (pollStart == 0L) pollStart = android.os.SystemClock.uptimeMillis()
        return android.os.SystemClock.uptimeMillis() - pollStart > 4_000
    }

    /**
     * Without signIn nothing is prefilled, so each submit reports only the first failing field, in
     * the order service type, name, mobile, address. The mobile "91234" fails because it has five
     * digits.
     */
    @Test fun formErrorsComeOneAtATimeAndABookingWithoutPaymentSucceeds() {
        val before = bookings().size
        val act = Robolectric.buildActivity(BookingActivity::class.java).setup().get()
        val submit = act.findViewById<Button>(R.id.btnSubmit)
        // Returns the error set on that field after the click, or null if there is none.
        fun errorAfterSubmit(id: Int): String? { submit.performClick(); return act.et(id).error?.toString() }
        assertEquals("Service type is required", errorAfterSubmit(R.id.etServiceType))
        act.et(R.id.etServiceType).setText("Wiring Repair")
        assertEquals("Name is required", errorAfterSubmit(R.id.etName))
        act.et(R.id.etName).setText("Ravi Kumar")
        act.et(R.id.etMobile).setText("91234")
        assertEquals("Valid 10-digit mobile required", errorAfterSubmit(R.id.etMobile))
        act.et(R.id.etMobile).setText("9123456780")
        assertEquals("Address is required", errorAfterSubmit(R.id.etAddress))
        // None of the rejected submits wrote a row.
        assertEquals(before, bookings().size)

        act.et(R.id.etAddress).setText("8 FC Road, Pune")
        submit.performClick()
        // With no service extras, the form goes straight to the success layout without a payment
        // step.
        waitFor(what = "success") { act.shown(R.id.layoutSuccess) }
        assertEquals("Booking received! We'll call you shortly.", act.findViewById<TextView>(R.id.tvSuccessMessage).text.toString())
        assertEquals("Wiring Repair", bookings().last()["serviceType"])
        // No toast was raised along the way.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test fun notifyMeThanksOnlyWhenTheServerTakesTheRequest() {
        val act = Robolectric.buildActivity(BookingActivity::class.java, Intent().putExtra("serviceId", 6)).setup().get()
        // Opens the dialog with a fresh AppRepository and presses its positive button. The latest
        // dialog is the one just shown.
        fun notifyMe(pincode: String) {
            showServiceAreaUnavailableDialog(act, pincode, "9876543210", AppRepository())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // A five-digit pincode gets the error toast and stores nothing; only the six-digit one is
        // recorded.
        notifyMe("41100")
        waitForToast("Something went wrong — please try again.")
        notifyMe("560001")
        waitForToast("Thanks! We'll notify you when we launch here.")
        assertEquals(listOf("560001"), TestBackend.stub.table("notifyRequests").map { it["pincode"] })
    }
}
