/*
 * Drives the shop's cart, checkout and order history screens under Robolectric against the
 * in-process TestBackend stub, checking both what each screen shows and what reaches the stub's
 * tables. Each test starts from resetApp and clearCarts, ends with drainStores, and fills
 * CartManager or the stub's rows before launching the screen under test, so the screen reads that
 * state when it starts. Work the screens finish later is awaited with waitFor and waitForToast.
 * Screens that a screen starts are checked through nextStarted, not run. Money is asserted as
 * rendered text, with GST at 18% of the subtotal.
 */
package com.cytabex.shop

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.data.models.Product
import com.cytabex.data.models.SavedAddress
import com.cytabex.nextStarted
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.rotate
import com.cytabex.signIn
import com.cytabex.stub.d
import com.cytabex.stub.i
import com.cytabex.stub.row
import com.cytabex.stub.rows
import com.cytabex.stub.s
import com.cytabex.ui.MainActivity
import com.cytabex.ui.shop.CartActivity
import com.cytabex.ui.shop.CartManager
import com.cytabex.ui.shop.CheckoutActivity
import com.cytabex.ui.shop.OrderHistoryActivity
import com.cytabex.ui.shop.ProductDetailActivity
import com.cytabex.utils.CacheManager
import com.cytabex.utils.PrefsManager
import com.cytabex.waitFor
import com.cytabex.waitForToast
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The cart, checkout and the shop order history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen, so the lists lay out their rows
class ShopOrderTest {

    /**
     * Product 1 at ₹420 a bag; two of them give the ₹840 subtotal used by both checkout tests and
     * found in the stored order.
     */
    private val cement = Product(id = 1, name = "OPC 53 Grade Cement (50 kg)", price = 420.0, unit = "bag")
    /**
     * Product 3 at ₹399; the order inserted by addNewerOrder holds one of these.
     */
    private val bulb = Product(id = 3, name = "LED Bulb 9 W (pack of 4)", price = 399.0, unit = "pack")
    /**
     * Its pincode has only five digits, so checkout refuses it; being added first, it is the
     * address selected when checkout opens.
     */
    private val badPin = SavedAddress(label = "Work", name = "Asha", line1 = "5 MG Road", city = "Pune", pincode = "41100")
    /**
     * The valid address; its line2 shows up in the summary as "12 Lane 4, Kothrud, Pune - 411038".
     */
    private val home = SavedAddress(label = "Home", name = "Asha", line1 = "12 Lane 4", line2 = "Kothrud", city = "Pune", pincode = "411038")

    /**
     * resetApp runs first, then both in-memory carts are emptied, so no cart line or listener
     * survives from a previous test.
     */
    @Before fun setUp() {
        resetApp()
        clearCarts()
    }
    @After fun tearDown() = drainStores()

    /**
     * setup() takes the activity through create, start and resume, so its views exist and are
     * attached before the test touches them.
     */
    private fun <T : AppCompatActivity> launch(c: Class<T>): T = Robolectric.buildActivity(c).setup().get()
    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Two cement and one bulb give subtotal 2 × 420 + 399 = 1239, GST 1239 × 0.18 = 223.02 and
     * total 1462.02.
     */
    @Test fun cartShowsLinesAndTotalsAndOpensCheckout() {
        repeat(2) { CartManager.addProduct(cement) }
        CartManager.addProduct(bulb)
        val a = launch(CartActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rvCartItems)
        assertEquals(2, rv.count())
        assertTrue(texts(rv.row(0)).containsAll(listOf("OPC 53 Grade Cement (50 kg)", "₹420 / bag", "2", "₹840.00")))
        assertEquals("Subtotal: ₹1239.00", a.text(R.id.tvSubtotal))
        assertEquals("GST (18%): ₹223.02", a.text(R.id.tvGst))
        assertEquals("Total: ₹1462.02", a.text(R.id.tvTotal))

        // Row 1 is the bulb; raising it to 2 makes subtotal 840 + 798 = 1638, GST 294.84, total
        // 1932.84.
        rv.row(1).findViewById<View>(R.id.btnCartIncrease).performClick()
        assertEquals("Total: ₹1932.84", a.text(R.id.tvTotal))
        // The removal is awaited on the list before CartManager is checked to hold only the bulb,
        // 2 of them.
        rv.row(0).findViewById<View>(R.id.btnRemoveItem).performClick()
        waitFor(what = "one line") { rv.count() == 1 }
        assertEquals(listOf(bulb.id to 2), CartManager.items.map { it.product.id to it.quantity })

        // The click only fires the intent; nextStarted reads it without running CheckoutActivity.
        a.findViewById<View>(R.id.btnCheckout).performClick()
        assertEquals(CheckoutActivity::class.java.name, nextStarted(a).component?.className)

        // The bulb's two units go with two decreases, and at zero the empty-cart layout replaces
        // the cart content.
        repeat(2) { rv.row(0).findViewById<View>(R.id.btnCartDecrease).performClick() }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layoutEmptyCart).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutCartContent).visibility)
    }

    /** A finger's tap at the middle of [v], sent through the window as a touch arrives. */
    private fun tap(v: View) {
        // getLocationInWindow fills in the top-left corner, so half the width and height are added
        // to aim at the centre.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        // Both events use this time as their down time, so they form one gesture.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Dispatching from the root view lets the window hit-test the point, so the touch
            // reaches whatever view is there, unlike performClick, which calls the listener
            // directly.
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, it, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
        }
    }

    /**
     * Null when no fragment with this tag is in the fragment manager, or when the one found is not
     * a DialogFragment.
     */
    private fun sheet(a: CheckoutActivity): DialogFragment? =
        a.supportFragmentManager.findFragmentByTag("SelectAddressBottomSheet") as? DialogFragment

    @Test fun checkoutPlacesOrderToAddressPickedInSheet() {
        signIn()
        // Both addresses are stored before the screen starts, so the screen finds them when it
        // loads.
        runBlocking { PrefsManager(context).addAddress(badPin); PrefsManager(context).addAddress(home) } // first one is selected
        repeat(2) { CartManager.addProduct(cement) }
        val c = Robolectric.buildActivity(CheckoutActivity::class.java).setup()
        val a = c.get()
        // The name field is prefilled with a full name that differs from the name on the address;
        // the label is the selected address's label in capitals.
        waitFor(what = "prefill") { a.text(R.id.etName) == "Asha Patil" && a.text(R.id.tvDeliveryAddrLabel) == "WORK" }
        // Two bags of one product count as "2 items".
        assertEquals("2 items", a.text(R.id.tvSummaryItems))
        val (cod, upi) = listOf(R.id.rbCOD, R.id.rbUPI).map { a.findViewById<RadioButton>(it) }
        assertTrue(cod.isChecked) // COD is what goes out unless another option is tapped
        tap(upi)
        // The checked state is awaited after the touch events have been handled.
        waitFor(what = "UPI picked") { upi.isChecked && !cod.isChecked }

        a.findViewById<View>(R.id.btnPlaceOrder).performClick()
        // The five-digit pincode stops the order before anything is sent: a toast and the inline
        // address error.
        assertEquals("Selected address has an invalid pincode", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvAddressError).visibility)

        a.findViewById<View>(R.id.layoutDeliveryAddressSelector).performClick()
        // The sheet is looked up by tag until its view exists and its list shows both saved
        // addresses.
        waitFor(what = "sheet") { sheet(a)?.view?.findViewById<RecyclerView>(R.id.rvSavedAddresses)?.count() == 2 }
        val list = sheet(a)!!.requireView().findViewById<RecyclerView>(R.id.rvSavedAddresses)
        // Row 1 is the home address, the second one saved.
        list.row(1).findViewById<View>(R.id.rootRow).performClick()
        waitFor(what = "picked address") { a.text(R.id.tvDeliveryAddrSummary) == "12 Lane 4, Kothrud, Pune - 411038" }
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvAddressError).visibility)

        a.findViewById<View>(R.id.btnPlaceOrder).performClick()
        // The order is numbered 2 because the stub already holds one shop order, as the check at
        // the end of the next test confirms.
        waitFor(what = "success") { a.findViewById<View>(R.id.layoutOrderSuccess).visibility == View.VISIBLE }
        assertEquals("Order: ORD000002\nTotal: ₹991.20", a.text(R.id.tvOrderId))
        // Reads the stored row back through the stub; the !! fails the test if no order 2 was
        // written.
        val o = TestBackend.stub.edit { it.find("shopOrders", "orderId", 2)!! }
        assertEquals(listOf("Asha Patil", "9876543210", "12 Lane 4, Kothrud, Pune - 411038", "411038", "UPI"),
            listOf(o.s("customerName"), o.s("mobile"), o.s("address"), o.s("pincode"), o.s("paymentMethod")))
        // 840 × 0.18 = 151.2 and 840 + 151.2 = 991.2, matching the total shown on screen.
        assertEquals(listOf(840.0, 151.2, 991.2), listOf(o.d("subtotal"), o.d("gstAmount"), o.d("totalAmount")))
        assertEquals(listOf(1 to 2), o.rows("items").map { it.i("productId") to it.i("quantity") })
        assertEquals(2, CartManager.itemCount) // kept until the success view is left

        val turned = c.rotate() // a rotation keeps the success view, not the form with the full cart
        assertEquals(View.GONE to View.VISIBLE, turned.findViewById<View>(R.id.layoutCheckoutForm).visibility to
            turned.findViewById<View>(R.id.layoutOrderSuccess).visibility)
        assertEquals("Order: ORD000002\nTotal: ₹991.20", turned.text(R.id.tvOrderId))
        // Leaving the success view is what empties the cart, and it opens MainActivity.
        turned.findViewById<View>(R.id.btnBackToShop).performClick()
        assertEquals(0, CartManager.itemCount)
        assertEquals(MainActivity::class.java.name, nextStarted(turned).component?.className)
    }

    /**
     * The checks run name, then mobile, then address, and each failure stops the order; with no
     * saved address, the address sheet opens by itself.
     */
    @Test fun checkoutChecksTheFormInOrder() {
        CartManager.addProduct(cement)
        val a = launch(CheckoutActivity::class.java)
        val place = a.findViewById<View>(R.id.btnPlaceOrder)
        place.performClick()
        assertEquals("Name required", a.findViewById<TextInputEditText>(R.id.etName).error)
        a.findViewById<EditText>(R.id.etName).setText("Asha")
        // Five digits, so the mobile check fails next.
        a.findViewById<EditText>(R.id.etMobile).setText("98765")
        place.performClick()
        assertEquals("Valid 10-digit mobile", a.findViewById<TextInputEditText>(R.id.etMobile).error)
        a.findViewById<EditText>(R.id.etMobile).setText("9876543210")
        place.performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvAddressError).visibility)
        waitFor(what = "sheet opened") { sheet(a)?.isAdded == true }
        assertEquals("No address selected", a.text(R.id.tvDeliveryAddrLabel))

        // A good address but an emptied cart.
        runBlocking { PrefsManager(context).addAddress(home) }
        // Emptied after the address is saved, so the new screen passes every form check and fails
        // only on the empty cart.
        CartManager.clear()
        // A new screen is launched so it reads the address saved above.
        val b = launch(CheckoutActivity::class.java)
        waitFor(what = "address") { b.text(R.id.tvDeliveryAddrLabel) == "HOME" }
        b.findViewById<EditText>(R.id.etName).setText("Asha")
        b.findViewById<EditText>(R.id.etMobile).setText("9876543210")
        b.findViewById<View>(R.id.btnPlaceOrder).performClick()
        assertEquals("Cart is empty", ShadowToast.getTextOfLatestToast())
        // Still only the order the stub started with: nothing was written.
        assertEquals(1, TestBackend.stub.table("shopOrders").size)
    }

    /**
     * Appends order 2 straight into the stub with one bulb line; its total is 399 × 1.18 = 470.82,
     * and the test expects it above order 1.
     */
    private fun addNewerOrder() = TestBackend.stub.edit { db ->
        db.t("shopOrders") += row("orderId" to 2, "orderCode" to "ORD000002", "mobile" to "9876543210", "totalAmount" to 470.82,
            "paymentMethod" to "UPI", "paymentStatus" to "Pending", "orderStatus" to "Shipped", "createdAt" to "2025-03-01T10:00:00",
            "items" to mutableListOf(row("orderId" to 2, "productId" to 3, "productName" to "LED Bulb 9 W (pack of 4)", "quantity" to 1, "unitPrice" to 399)))
    }

    @Test fun orderHistoryListsNewestFirstAndKeepsThemOffline() {
        signIn()
        addNewerOrder()
        val a = launch(OrderHistoryActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rvOrders)
        waitFor(what = "orders") { rv.count() == 2 }
        val newest = rv.row(0)
        assertEquals("ORD000002", newest.findViewById<TextView>(R.id.tvOrderCode).text.toString())
        assertEquals("UPI · Pending", newest.findViewById<TextView>(R.id.tvPaymentInfo).text.toString())
        val older = rv.row(1)
        assertEquals(listOf("ORD000001", "2 items", "₹991.20", "Delivered"),
            listOf(R.id.tvOrderCode, R.id.tvItemCount, R.id.tvOrderTotal, R.id.tvOrderStatus).map { older.findViewById<TextView>(it).text.toString() })
        // Each product of an order is its own tappable entry; order 1 holds only cement.
        val chips = older.findViewById<LinearLayout>(R.id.layoutOrderProducts)
        assertEquals(listOf("OPC 53 Grade Cement (50 kg)"), texts(chips))
        // The tap opens ProductDetailActivity with the entry's product id, here 1.
        chips.getChildAt(0).performClick()
        val open = nextStarted(a)
        assertEquals(ProductDetailActivity::class.java.name to 1, open.component?.className to open.getIntExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, 0))

        // Waits until both loaded orders are in the cache, so the offline launch below has
        // something to fall back on.
        waitFor(what = "cache") { runBlocking { CacheManager(context).loadMyOrders().size == 2 } }
        TestBackend.stub.edit { db -> db.data["shopOrders"] = "down" } // the orders route now answers 500
        // With the route failing, a second screen shows the cached orders and says so in a toast.
        val offline = launch(OrderHistoryActivity::class.java)
        waitForToast("You're offline — showing saved orders")
        assertEquals(2, offline.findViewById<RecyclerView>(R.id.rvOrders).count())
    }

    @Test fun orderHistoryWithoutUserOrCache() {
        // Not signed in, so the screen shows a sign-in message instead of a list.
        val signedOut = launch(OrderHistoryActivity::class.java)
        waitFor(what = "message") { signedOut.findViewById<View>(R.id.tvError).visibility == View.VISIBLE }
        assertEquals("Please sign in to view your orders.", signedOut.text(R.id.tvError))

        signIn()
        // Signed in but the route fails, with no orders loaded in this test, so the screen reports
        // the failure and shows its empty layout.
        TestBackend.stub.edit { db -> db.data["shopOrders"] = "down" }
        val a = launch(OrderHistoryActivity::class.java)
        waitForToast("Failed to load orders")
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layoutEmpty).visibility)
    }
}
