/*
 * Tests the vendor shop list, a vendor's page and the orders with one vendor under Robolectric,
 * against the TestBackend stub's vendors and vendorOrders. Each test starts signed in with empty
 * carts. The shop list depends on the location permission, granted or denied through Robolectric's
 * shadow, on LocationServices.lastKnownLocation, and on any saved address that carries
 * coordinates. Screens take vendorId and shopName as intent extras, the screens they open are
 * checked through nextStarted, and stub rows are changed through edit before a launch so the next
 * screen reads them.
 */
package com.cytabex.shop

import android.Manifest
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.data.models.SavedAddress
import com.cytabex.data.models.VendorProduct
import com.cytabex.nextStarted
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.stub.rows
import com.cytabex.ui.digishop.CartStore
import com.cytabex.ui.digishop.DigiShopListActivity
import com.cytabex.ui.digishop.VendorCartActivity
import com.cytabex.ui.digishop.VendorChatActivity
import com.cytabex.ui.digishop.VendorDetailActivity
import com.cytabex.ui.digishop.VendorOrderHistoryActivity
import com.cytabex.utils.PrefsManager
import com.cytabex.waitFor
import com.cytabex.waitForToast
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Vendor shops near the user, a vendor's page, and the orders with a vendor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen, so the lists lay out their rows
class VendorShopTest {

    @Before fun setUp() {
        resetApp()
        clearCarts()
        signIn()
    }

    /**
     * The location set by a test is cleared, so the next test starts without one.
     */
    @After fun tearDown() { LocationServices.lastKnownLocation = null; drainStores() }

    /**
     * vendorId is 0 and shopName null unless given, as when the shop list is opened.
     */
    private fun <T : AppCompatActivity> launch(c: Class<T>, vendorId: Int = 0, shop: String? = null): T =
        Robolectric.buildActivity(c, Intent(context, c).putExtra("vendorId", vendorId).putExtra("shopName", shop)).setup().get()

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test fun shopsNearTheDeviceNearestFirstOpenTheVendor() {
        // Permission is granted, so the list uses the device location set next.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        LocationServices.lastKnownLocation = Location("gps").apply { latitude = 18.5204; longitude = 73.8567 }
        val a = launch(DigiShopListActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.rvShops)
        // The wait is for exactly two shops, the ones within range of this location.
        waitFor(what = "shops") { rv.count() == 2 } // Pune Paint House is 8.5 km away
        // Blank texts are dropped, leaving the nearest shop's name, owner and distance.
        assertEquals(listOf("Om Electricals", "Sachin More", "1.5 km away"), texts(rv.row(0)).filter { it.isNotEmpty() }.take(3))
        assertEquals("1.7 km away", rv.row(1).findViewById<TextView>(R.id.tvShopDistance).text.toString())

        // Row 1, the second nearest, is vendor 1, and its page opens with its id and shop name.
        rv.row(1).performClick()
        val open = nextStarted(a)
        assertEquals(VendorDetailActivity::class.java.name, open.component?.className)
        assertEquals(1 to "Shree Hardware", open.getIntExtra("vendorId", 0) to open.getStringExtra("shopName"))

        // Search filters the listed shops; with no match, the empty text quotes the query.
        a.findViewById<EditText>(R.id.etSearch).setText("putty") // only sold beyond 3 km
        waitFor(what = "no match") { a.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertEquals("No shops found for \"putty\"", a.text(R.id.tvEmpty))
    }

    @Test fun savedAddressLocationWinsAndNoLocationIsExplained() {
        LocationServices.lastKnownLocation = Location("gps").apply { latitude = 18.5204; longitude = 73.8567 }
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A saved address with coordinates is used instead of the device location, and from there
        // only one shop is listed.
        runBlocking { PrefsManager(context).addAddress(SavedAddress(line1 = "Aundh", city = "Pune", pincode = "411007", lat = 18.559, lng = 73.7868)) }
        val aundh = launch(DigiShopListActivity::class.java)
        val rv = aundh.findViewById<RecyclerView>(R.id.rvShops)
        waitFor(what = "shops") { rv.count() == 1 }
        assertEquals("Pune Paint House", rv.row(0).findViewById<TextView>(R.id.tvShopName).text.toString())

        // With no address, no permission and no active vendor, the list explains that location is
        // off.
        runBlocking { PrefsManager(context).clear() }
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        TestBackend.stub.edit { db -> db.t("vendors").forEach { it["active"] = false } }
        val none = launch(DigiShopListActivity::class.java)
        waitFor(what = "empty") { none.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
        assertEquals("Turn on location to find vendors near you.", none.text(R.id.tvEmpty))
    }

    @Test fun vendorPageCallsDirectsAndReplacesAnotherVendorsCart() {
        // Vendor 2's cart holds one item before vendor 1's page opens.
        CartStore.add(2, VendorProduct(201, "Modular Switch 6 A", 45.0, "piece", 300))
        val a = launch(VendorDetailActivity::class.java, 1, "Shree Hardware")
        waitFor(what = "shop") { a.text(R.id.tvShopName) == "Shree Hardware" }
        assertEquals("Owner: Mahesh Joshi", a.text(R.id.tvOwnerName))
        val grid = a.findViewById<RecyclerView>(R.id.rvProducts)
        assertEquals(3, grid.count())
        // View cart stays hidden while vendor 1's cart is empty.
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnViewCart).visibility)

        a.findViewById<View>(R.id.btnCall).performClick()
        val dial = nextStarted(a)
        // Call opens the dialer with the vendor's number and places no call.
        assertEquals(Intent.ACTION_DIAL to "tel:9811122233", dial.action to dial.dataString)
        a.findViewById<View>(R.id.btnDirections).performClick() // no maps app here: the web route
        val maps = nextStarted(a)
        assertEquals(Intent.ACTION_VIEW to "https://www.google.com/maps/dir/?api=1&destination=18.5167,73.8412", maps.action to maps.dataString)

        // Adding the first product, the hinge, shows a toast and sets the badge to 1.
        grid.row(0).findViewById<View>(R.id.btnAddToCart).performClick()
        assertEquals("Door Hinge 4 inch (pair) added to cart", ShadowToast.getTextOfLatestToast())
        assertEquals("1", a.text(R.id.tvCartBadge))
        assertEquals(emptyList<CartStore.Line>(), CartStore.linesFor(2)) // the other vendor's cart is replaced
        assertEquals(listOf(101 to 1), CartStore.linesFor(1).map { it.product.productId to it.qty })

        // Each of the three buttons must start its own screen for vendor 1.
        for ((button, screen) in listOf(R.id.btnViewCart to VendorCartActivity::class.java,
                R.id.btnMessage to VendorChatActivity::class.java, R.id.btnHistory to VendorOrderHistoryActivity::class.java)) {
            a.findViewById<View>(button).performClick()
            val next = nextStarted(a)
            assertEquals(screen.name to 1, next.component?.className to next.getIntExtra("vendorId", 0))
        }
    }

    @Test fun outOfStockProductPaisePriceAndUnlocatedVendor() {
        // Vendor 1's stored row is changed before launch: no latitude, first product out of stock,
        // second product priced with a fractional part.
        TestBackend.stub.edit { db ->
            val v = db.find("vendors", "vendorId", 1)!!
            v["latitude"] = null
            v.rows("products")[0]["stockQty"] = 0
            v.rows("products")[1]["price"] = 89.99
        }
        val a = launch(VendorDetailActivity::class.java, 1, "Shree Hardware")
        val grid = a.findViewById<RecyclerView>(R.id.rvProducts)
        waitFor(what = "products") { grid.count() == 3 }
        // 89.99 is shown with two decimals and the product's unit.
        assertEquals("₹89.99 / box", grid.row(1).findViewById<TextView>(R.id.tvProductPrice).text.toString())
        val add = grid.row(0).findViewById<TextView>(R.id.btnAddToCart)
        assertEquals("Unavailable", add.text.toString())
        // Clicking the Unavailable button adds nothing to the cart.
        add.performClick()
        assertEquals(0, CartStore.itemCount(1))
        // With no latitude, Directions shows a toast instead of starting a route.
        a.findViewById<View>(R.id.btnDirections).performClick()
        assertEquals("This vendor hasn't set their exact location yet.", ShadowToast.getTextOfLatestToast())
    }

    @Test fun ordersWithOneVendorWithSummary() {
        val a = launch(VendorOrderHistoryActivity::class.java, 1, "Shree Hardware")
        // The title is built from the shopName extra.
        assertEquals("Orders · Shree Hardware", a.supportActionBar?.title)
        val rv = a.findViewById<RecyclerView>(R.id.rvOrders)
        waitFor(what = "orders") { rv.count() == 1 }
        // Vendor 1's single stored order as rendered: the date string as stored and the total with
        // two decimals.
        assertEquals(listOf("Order #1", "Delivered", "2025-02-02T11:00:00", "12 Lane 4, Kothrud, Pune", "₹180.00", "Payment: Paid"),
            listOf(R.id.tvOrderId, R.id.tvOrderStatus, R.id.tvOrderDate, R.id.tvOrderAddress, R.id.tvOrderTotal, R.id.tvPaymentStatus)
                .map { rv.row(0).findViewById<TextView>(it).text.toString() })

        // Vendor 2 has no orders, so the no-orders text shows.
        val none = launch(VendorOrderHistoryActivity::class.java, 2, "Om Electricals")
        waitFor(what = "no orders") { none.findViewById<View>(R.id.tvNoOrders).visibility == View.VISIBLE }

        TestBackend.stub.edit { db -> db.data["vendorOrders"] = "down" } // the route now answers 500
        // With the route failing, the screen reports the failure in a toast.
        launch(VendorOrderHistoryActivity::class.java, 1, "Shree Hardware")
        waitForToast("Couldn't load your orders.")
    }
}
