/*
 * Exercises the vendor cart and its payment and the chat with a vendor under Robolectric, checking
 * both the screens and the rows they leave in the TestBackend stub. Every test starts signed in
 * with empty carts, and every screen is opened for vendor 1 with the same shop name. CartStore is
 * filled before the cart screen starts. TestPayment.paid decides whether the payment step
 * completes, and the tests then read the vendor order and payment rows back through the stub.
 */
package com.cytabex.shop

import com.cytabex.TestPayment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.data.models.SavedAddress
import com.cytabex.data.models.VendorProduct
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.stub.d
import com.cytabex.stub.i
import com.cytabex.stub.rows
import com.cytabex.stub.s
import com.cytabex.stub.sn
import com.cytabex.ui.digishop.CartStore
import com.cytabex.ui.digishop.VendorCartActivity
import com.cytabex.ui.digishop.VendorChatActivity
import com.cytabex.utils.PrefsManager
import com.cytabex.waitFor
import com.cytabex.waitForToast
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream

/** The vendor cart and its payment, and the chat with a vendor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen, so the lists lay out their rows
class VendorCartChatTest {

    /**
     * Vendor 1's products at ₹120 and ₹90; ids 101 and 102 come back as productId in the stored
     * order lines.
     */
    private val hinge = VendorProduct(101, "Door Hinge 4 inch (pair)", 120.0, "pair", 80)
    private val screws = VendorProduct(102, "Wood Screws (100)", 90.0, "box", 200)

    @Before fun setUp() {
        resetApp()
        clearCarts()
        signIn()
    }
    @After fun tearDown() = drainStores()


    /**
     * Every screen gets vendorId 1 and the shop name as intent extras, as the screens read them.
     */
    private fun <T : AppCompatActivity> launch(c: Class<T>): T =
        Robolectric.buildActivity(c, Intent(context, c).putExtra("vendorId", 1).putExtra("shopName", "Shree Hardware")).setup().get()

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Null when the stub holds no vendor order with this id.
     */
    private fun vendorOrder(id: Int) = TestBackend.stub.edit { it.find("vendorOrders", "orderId", id) }

    /**
     * Hinge ×1 and screws ×2 make 3 items and a total of 120 + 2 × 90 = ₹300; both checkout tests
     * start from this.
     */
    private fun cartWithThreeItems(): VendorCartActivity {
        CartStore.add(1, hinge)
        CartStore.add(1, screws, 2)
        val a = launch(VendorCartActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rvCartItems)
        assertEquals(2, rv.count())
        // The first four texts of row 0: name, price × quantity = amount, the minus button's label
        // and the quantity.
        assertEquals(listOf("Door Hinge 4 inch (pair)", "₹120.00 × 1 = ₹120.00", "−", "1"), texts(rv.row(0)).take(4))
        assertEquals("3 items", a.text(R.id.tvCartSummary))
        assertEquals("Total: ₹300.00", a.text(R.id.tvTotal))
        return a
    }

    @Test fun unpaidCheckoutLeavesTheOrderUnpaid() {
        val a = cartWithThreeItems()
        val rv = a.findViewById<RecyclerView>(R.id.rvCartItems)
        // The hinge goes to 2: 240 + 180 = ₹420.
        rv.row(0).findViewById<View>(R.id.btnPlus).performClick()
        assertEquals("Total: ₹420.00", a.text(R.id.tvTotal))
        a.findViewById<EditText>(R.id.etNotes).setText("Ring the bell")

        // Without TestPayment.paid the payment does not complete, yet order 2 is still stored as
        // pending and unpaid.
        a.findViewById<View>(R.id.btnPayNow).performClick()
        waitForToast("Payment failed: Payment not completed")
        val o = vendorOrder(2)!!
        assertEquals(listOf("PaymentPending", "Unpaid", "Ring the bell", "9876543210"),
            listOf(o.s("status"), o.s("paymentStatus"), o.s("notes"), o.s("customerMobile")))
        assertEquals(420.0, o.d("totalAmount"), 0.0)
        assertEquals(listOf(101 to 2, 102 to 2), o.rows("items").map { it.i("productId") to it.i("quantity") })
        assertEquals(4, CartStore.itemCount(1)) // nothing paid, the cart stays
        // A failed payment leaves the screen open.
        assertTrue(!a.isFinishing)
    }

    /**
     * With the payment completing and an address saved, the order becomes Placed and Paid, and the
     * cart empties.
     */
    @Test fun paidCheckoutIsVerifiedAndEmptiesTheCart() {
        TestPayment.paid = true
        runBlocking { PrefsManager(context).addAddress(SavedAddress(line1 = "12 Lane 4", city = "Pune", pincode = "411038")) }
        val a = cartWithThreeItems()
        // The address has no line2, so the summary goes straight from line1 to the city.
        waitFor(what = "address") { a.text(R.id.tvSelectedAddress) == "12 Lane 4, Pune - 411038" }
        a.findViewById<View>(R.id.btnPayNow).performClick()
        waitForToast("✅ Order #2 placed!")
        assertTrue(a.isFinishing)
        val o = vendorOrder(2)!!
        assertEquals(listOf("Placed", "Paid", "12 Lane 4, Pune - 411038"), listOf(o.s("status"), o.s("paymentStatus"), o.s("deliveryAddress")))
        // The payment row is tied to the order through rzpOrderId; its paymentId is pay_test_
        // followed by the last six characters of that id.
        val pay = TestBackend.stub.edit { db -> db.t("payments").first { it.s("orderId") == o.s("rzpOrderId") } }
        assertEquals("paid" to "pay_test_${o.s("rzpOrderId").takeLast(6)}", pay.s("status") to pay.s("paymentId"))
        assertEquals(0, CartStore.itemCount(1))
    }

    @Test fun chatShowsThreadInOrderAndSendsTextAndPhoto() {
        val a = launch(VendorChatActivity::class.java)
        val box = a.findViewById<LinearLayout>(R.id.msgContainer)
        // The two messages already in the stub's thread are shown first, in thread order.
        waitFor(what = "thread") { box.childCount == 2 }
        assertEquals("Do you have 6 inch hinges?", texts(box.getChildAt(0))[0])
        assertEquals("Yes, ₹180 a pair.", texts(box.getChildAt(1))[0])

        a.findViewById<EditText>(R.id.etMessage).setText("Need 4 pairs")
        a.findViewById<View>(R.id.btnSend).performClick()
        waitFor(what = "sent text") { box.childCount == 3 }
        assertEquals("Need 4 pairs", texts(box.getChildAt(2))[0])

        a.findViewById<View>(R.id.btnImage).performClick()
        // The image button starts a pick for any image and expects a result back.
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK to "image/*", pick.intent.action to pick.intent.type)
        val photo = Uri.parse("content://media/external/images/media/7")
        // Registers bytes for this uri so the screen can read the picked photo through the content
        // resolver.
        shadowOf(a.contentResolver).registerInputStream(photo, ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)))
        // Hands the pick result back as if a photo had been chosen.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        waitFor(what = "sent photo") { box.childCount == 4 }

        // The first two messages are the ones already in the thread, so dropping them leaves the
        // two sent here.
        val sent = TestBackend.stub.edit { it.find("vendorChats", "chatId", 1)!!.rows("messages").drop(2) }
        assertEquals("Need 4 pairs", sent[0].s("messageText"))
        // The photo went out as an upload stored under the stub's uploads path.
        assertTrue(sent[1].sn("imageUrl")!!.startsWith(TestBackend.stub.rootUrl + "/uploads/vendorchat-"))
        assertEquals(listOf("Customer", "Customer"), sent.map { it.s("senderType") })
    }

    @Test fun chatNeedsASignedInUser() {
        // Clearing the prefs signs the user out before the screen starts.
        runBlocking { PrefsManager(context).clear() }
        val a = launch(VendorChatActivity::class.java)
        waitForToast("Please sign in first.")
        assertTrue(a.isFinishing)
    }
}
