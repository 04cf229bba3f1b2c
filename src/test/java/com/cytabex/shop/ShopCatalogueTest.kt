/*
 * Exercises the shop tab in MainActivity, ProductDetailActivity's cart controls, and product
 * reviews against the stub, on a phone-sized screen so the lists lay out their rows. setUp resets
 * the stub with festivalGreetings emptied, clears the carts and signs in. openShopTab selects the
 * bottom-navigation item and waits until ShopFragment has a view. The tests cover search and chip
 * filtering feeding the cart bar, a stale reply, fallback to CacheManager's saved products when
 * the backend fails, detail errors, and review eligibility. For eligibility, both the message
 * shown right after posting and the one on a fresh load are checked.
 */
package com.cytabex.shop

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.context
import com.cytabex.drainStores
import com.cytabex.holdReplies
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.nextStarted
import com.cytabex.stub.rows
import com.cytabex.stub.s
import com.cytabex.ui.MainActivity
import com.cytabex.ui.shop.CartActivity
import com.cytabex.ui.shop.CartManager
import com.cytabex.ui.shop.ProductDetailActivity
import com.cytabex.ui.shop.ShopFragment
import com.cytabex.ui.shop.ShopViewModel
import com.cytabex.utils.CacheManager
import com.cytabex.utils.PrefsManager
import com.cytabex.waitFor
import com.cytabex.waitForLoads
import com.cytabex.waitForToast
import com.cytabex.TestBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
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

/** The shop tab, a product's detail with the cart controls, and reviews. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen, so the lists lay out their rows
class ShopCatalogueTest {

    @Before fun setUp() {
        // resetApp returns the stub, so the table edit chains onto the fresh state before any
        // activity opens.
        resetApp().edit { db -> db.t("festivalGreetings").clear() }
        // Carts are cleared before each test so CartManager's quantities and count start from
        // nothing.
        clearCarts()
        signIn()
    }
    @After fun tearDown() = drainStores()

    private fun openShopTab(): View {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId performs the navigation to the shop destination.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.shopFragment
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The wait covers both the destination switch and the fragment's view being created.
        waitFor(what = "shop tab") { (host.childFragmentManager.primaryNavigationFragment as? ShopFragment)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun names(rv: RecyclerView) = (0 until rv.count()).map { rv.row(it).findViewById<TextView>(R.id.tvProductName).text.toString() }

    @Test fun shopTabSearchesFiltersAndFillsTheCart() {
        val v = openShopTab()
        val rv = v.findViewById<RecyclerView>(R.id.rvProducts)
        val chips = v.findViewById<LinearLayout>(R.id.categoryChipsContainer)
        // Products and chips load separately, so both counts are awaited.
        waitFor(what = "catalogue") { rv.count() == 6 && chips.childCount == 6 }
        assertEquals("📦 All", (chips.getChildAt(0) as TextView).text.toString())

        v.findViewById<EditText>(R.id.etSearch).setText("drill")
        waitFor(what = "search") { rv.count() == 1 }
        assertEquals(listOf("Cordless Drill 12 V"), names(rv))
        // Clearing the search text brings back the full catalogue.
        v.findViewById<EditText>(R.id.etSearch).setText("")
        waitFor(what = "all again") { rv.count() == 6 }

        // Chips are found by tag, which holds the category key rather than the label.
        chips.findViewWithTag<TextView>("paint").performClick()
        waitFor(what = "paint only") { rv.count() == 2 }
        assertEquals(listOf("Interior Emulsion Paint (10 L)", "Exterior Weatherproof Paint (20 L)"), names(rv))

        // Adding to the cart replaces the row's button with a quantity counter, which then raises
        // the quantity to 2.
        rv.row(0).findViewById<Button>(R.id.btnAddToCart).performClick()
        waitFor(what = "counter") { rv.row(0).findViewById<View>(R.id.layoutQty).visibility == View.VISIBLE }
        rv.row(0).findViewById<View>(R.id.btnIncrease).performClick()
        waitFor(what = "qty 2") { rv.row(0).findViewById<TextView>(R.id.tvQty).text == "2" }
        // CartManager keys quantities by the product id as a string; product 2 is the interior
        // paint in row 0.
        assertEquals(2, CartManager.getQuantity("2"))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.cartBottomBar).visibility)
        assertEquals("2 items", v.findViewById<TextView>(R.id.tvCartItemCount).text.toString())
        // The bar total has two decimals and no thousands separator, unlike the detail screen's
        // "₹2,850".
        assertEquals("₹6726.00", v.findViewById<TextView>(R.id.tvCartTotalAmount).text.toString())

        v.findViewById<View>(R.id.cartBottomBar).performClick()
        // The fragment's view context is the hosting MainActivity, which is what launched the
        // cart.
        assertEquals(CartActivity::class.java.name, nextStarted(v.context as MainActivity).component?.className)
    }

    @Test fun anOlderProductLoadAnsweredLastLeavesTheNewerList() {
        val v = openShopTab()
        val rv = v.findViewById<RecyclerView>(R.id.rvProducts)
        waitFor(what = "catalogue") { rv.count() == 6 }
        // The "drill" reply is held, so the "paint" search typed right after it answers first.
        val gate = holdReplies("search=drill")
        v.findViewById<EditText>(R.id.etSearch).setText("drill")
        v.findViewById<EditText>(R.id.etSearch).setText("paint")
        waitFor(what = "paints") { rv.count() == 2 }
        gate.countDown()
        // findFragment resolves the ShopFragment that owns the view, and its view model's loads
        // are awaited once the gate opens.
        waitForLoads(ViewModelProvider(FragmentManager.findFragment<ShopFragment>(v))[ShopViewModel::class.java])
        assertEquals(2, rv.count()) // not the older search's one drill
    }

    @Test fun shopTabFallsBackToSavedProductsWhenBackendFails() {
        val first = openShopTab().findViewById<RecyclerView>(R.id.rvProducts)
        waitFor(what = "catalogue") { first.count() == 6 }
        // The cache fills asynchronously after a successful load, so the test waits for 6 products
        // and 6 categories to be saved. runBlocking is there because CacheManager's loads are
        // suspend calls.
        waitFor(what = "cache") { runBlocking { CacheManager(context).loadProducts().size == 6 && CacheManager(context).loadCategories().size == 6 } }

        TestBackend.stub.edit { db -> db.data["products"] = "down" } // every product route now answers 500
        // A new shop tab loads again, hits the failing routes, and falls back to the saved lists
        // with an offline toast.
        val v = openShopTab()
        val rv = v.findViewById<RecyclerView>(R.id.rvProducts)
        waitForToast("You're offline — showing saved products")
        assertEquals(6, rv.count())
        waitFor(what = "cached chips") { v.findViewById<LinearLayout>(R.id.categoryChipsContainer).childCount == 6 }

        // A search is not cached, so it shows the error.
        v.findViewById<EditText>(R.id.etSearch).setText("paint")
        // The error view replaces the list for the uncached search.
        val err = v.findViewById<TextView>(R.id.tvError)
        waitFor(what = "error") { err.visibility == View.VISIBLE }
        assertEquals("Failed to load products", err.text.toString())
    }

    /**
     * setup() runs the full lifecycle, so loading begins as soon as this returns.
     */
    private fun detail(id: Int): ProductDetailActivity =
        Robolectric.buildActivity(ProductDetailActivity::class.java,
            Intent(context, ProductDetailActivity::class.java).putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, id)).setup().get()

    private fun ProductDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test fun productDetailShowsProductAndChangesCartQuantity() {
        val a = detail(2)
        waitFor(what = "product") { a.text(R.id.tvProductName) == "Interior Emulsion Paint (10 L)" }
        assertEquals("₹2,850", a.text(R.id.tvProductPrice))
        assertEquals("per tin", a.text(R.id.tvProductUnit))
        assertEquals("5.0", a.text(R.id.tvRatingValue))
        // The singular "review" is used for a count of one.
        assertEquals("(1 review)", a.text(R.id.tvReviewCount))
        assertTrue(texts(a.findViewById(R.id.layoutReviews)).contains("Smooth finish."))

        // The cart controls update the quantity synchronously, with no wait between clicks. Once
        // the item is in the cart, the add button is hidden.
        a.findViewById<View>(R.id.btnAddToCart).performClick()
        a.findViewById<View>(R.id.btnIncrease).performClick()
        assertEquals("2", a.text(R.id.tvQty))
        a.findViewById<View>(R.id.btnDecrease).performClick()
        assertEquals("1", a.text(R.id.tvQty))
        assertEquals(1, CartManager.itemCount)
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnAddToCart).visibility)

        a.findViewById<View>(R.id.btnGoToCart).performClick()
        assertEquals(CartActivity::class.java.name, nextStarted(a).component?.className)
    }

    @Test fun productDetailErrors() {
        // Id 0 is rejected at once with a toast, and the activity finishes without a load, so no
        // wait is needed.
        val none = detail(0)
        assertEquals("Product not found", ShadowToast.getTextOfLatestToast())
        assertTrue(none.isFinishing)

        // An unknown id is only found out after loading, and the result is shown in the error
        // view.
        val unknown = detail(99)
        waitFor(what = "error") { unknown.findViewById<View>(R.id.tvError).visibility == View.VISIBLE }
        assertEquals("Product not found", unknown.text(R.id.tvError))
    }

    @Test fun buyerReviewsProductAndSeesItListed() {
        val a = detail(1) // Asha bought product 1 (seed order 1)
        waitFor(what = "eligible") { a.findViewById<View>(R.id.btnWriteReview).visibility == View.VISIBLE }
        a.findViewById<View>(R.id.btnWriteReview).performClick()
        // Submitting without a star is rejected locally with a toast and no request.
        a.findViewById<View>(R.id.btnSubmitReview).performClick()
        assertEquals("Please select a star rating", ShadowToast.getTextOfLatestToast())

        a.findViewById<View>(R.id.star4).performClick()
        a.findViewById<EditText>(R.id.etReviewComment).setText("Sets fast.")
        a.findViewById<View>(R.id.btnSubmitReview).performClick()
        waitForToast("Thanks! Your review is posted.")
        // The message right after posting is set locally; a fresh load shows different wording
        // from the eligibility check.
        assertEquals("You've already reviewed this product.", a.text(R.id.tvReviewEligibilityMsg))
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnWriteReview).visibility)
        // The edit block returns the product's last stored review, which records the signed-in
        // user's mobile.
        val saved = TestBackend.stub.edit { it.find("products", "id", 1)!!.rows("reviews").last() }
        assertEquals("9876543210" to "Sets fast.", saved.s("mobile") to saved.s("comment"))

        val again = detail(1)
        waitFor(what = "reason") { again.text(R.id.tvReviewEligibilityMsg).isNotEmpty() }
        assertEquals("You have already reviewed this product", again.text(R.id.tvReviewEligibilityMsg))
        assertEquals("(2 reviews)", again.text(R.id.tvReviewCount))
        assertEquals("Sets fast.", texts(again.findViewById(R.id.layoutReviews))[2])
    }

    @Test fun ineligibleUsersSeeTheReason() {
        // The signed-in user has no order for product 2, so the reason is shown and the write
        // button stays hidden.
        val notBought = detail(2)
        waitFor(what = "reason") { notBought.text(R.id.tvReviewEligibilityMsg).isNotEmpty() }
        assertEquals("Only customers who bought this product can review it", notBought.text(R.id.tvReviewEligibilityMsg))
        assertEquals(View.GONE, notBought.findViewById<View>(R.id.btnWriteReview).visibility)

        // Clearing prefs signs the user out; runBlocking is used because clear is a suspend call.
        runBlocking { PrefsManager(context).clear() }
        val signedOut = detail(1)
        waitFor(what = "reason") { signedOut.text(R.id.tvReviewEligibilityMsg).isNotEmpty() }
        assertEquals("Sign in to review this product.", signedOut.text(R.id.tvReviewEligibilityMsg))
    }
}
