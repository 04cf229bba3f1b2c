/*
 * Drives the signed-in main shell and its home tab through Robolectric against the test backend's
 * stub data. Each test resets the app and signs in; then launchMain builds MainActivity and waits
 * for the nav host to show HomeFragment, which fills the lateinit main and host fields that every
 * helper reads. Taps go through real views, such as bottom-nav item views and RecyclerView holders
 * inside the ad pager. Results are checked as the next started intent, as view visibility, or as
 * rows the app wrote to the stub's adEvents table. Many counts rest on the seeded data: four
 * carousel ads, five categories and seven services.
 */
package com.cytabex.core

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cytabex.drainStores
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.nextStarted
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.stub.i
import com.cytabex.stub.row
import com.cytabex.stub.s
import com.cytabex.ui.MainActivity
import com.cytabex.ui.aisearch.AiSearchActivity
import com.cytabex.ui.booking.BookingActivity
import com.cytabex.ui.digishop.DigiShopListActivity
import com.cytabex.ui.home.HomeFragment
import com.cytabex.ui.inquiry.MyInquiriesListActivity
import com.cytabex.ui.instanthire.InstantHireBookingActivity
import com.cytabex.ui.professionals.ProfessionalDetailActivity
import com.cytabex.ui.professionals.ProfessionalListActivity
import com.cytabex.ui.profile.ProfileFragment
import com.cytabex.ui.property.PropertyHubActivity
import com.cytabex.ui.search.SearchActivity
import com.cytabex.ui.shop.ProductDetailActivity
import com.cytabex.ui.shop.ShopFragment
import com.cytabex.utils.AdSession
import com.cytabex.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main shell and the home screen. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /**
     * This is a getter, not a stored value, so each use reads whatever stub TestBackend holds at
     * that moment, including after resetApp in setUp.
     */
    private val stub get() = TestBackend.stub
    /**
     * Only launchMain sets main and host, so a helper used before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var host: NavHostFragment

    /**
     * resetApp runs before signIn, so each test starts from fresh state with a signed-in user.
     */
    @Before fun setUp() { resetApp(); signIn() }
    @After fun tearDown() = drainStores()

    /**
     * setup() takes the activity through create, start and resume. The wait then lets the nav host
     * put HomeFragment in place before any test touches its views.
     */
    private fun launchMain() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        waitFor(what = "home tab") { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
    }

    /**
     * The return type is inferred at the call site, so asking for the wrong view type fails with a
     * ClassCastException in the caller.
     */
    private fun <T : View> v(id: Int): T = main.findViewById(id)

    /**
     * Clicks the bottom-nav item view itself, so the app's own listener runs as on a real tap. The
     * nested find searches the view tree depth-first for the MenuView.ItemView whose menu item id
     * matches, and the !! fails the test if there is none.
     */
    private fun tab(itemId: Int) {
        fun find(view: View): View? = if (view is MenuView.ItemView && view.itemData?.itemId == itemId) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(v<BottomNavigationView>(R.id.bottomNavigation))!!.performClick()
    }

    /**
     * This is null when the next started intent has no explicit component, as with an implicit
     * view intent.
     */
    private fun started(): String? = nextStarted(main).component?.className

    private fun destination() = host.navController.currentDestination?.id

    /**
     * Returns the adId of each adEvents row of the given type in table order, so a duplicate event
     * shows up as a repeated id.
     */
    private fun adEvents(type: String) = stub.edit { db -> db.t("adEvents").filter { it.s("type") == type }.map { it.i("adId") } }

    /** Taps the ad page at [position] as the user sees it. */
    private fun tapAd(position: Int): Intent {
        val pager = v<ViewPager2>(R.id.adPager)
        // The page is switched without smooth scrolling, so it becomes current at once.
        pager.setCurrentItem(position, false)
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child. A
        // page's holder exists only once it is laid out, hence the wait before the click.
        val rv = pager.getChildAt(0) as RecyclerView
        waitFor(what = "ad page $position") { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return nextStarted(main)
    }

    /**
     * The FAB shows on home and profile but is hidden on shop. The property and AI items only
     * start their own activities, so afterwards both the nav destination and the selected item
     * stay on profile.
     */
    @Test fun bottomNavSwitchesTabsAndPropertyAndAiOpenTheirScreensWithoutChangingTab() {
        launchMain()
        val fab = v<View>(R.id.fabBook)
        assertEquals(View.VISIBLE, fab.visibility)
        tab(R.id.shopFragment)
        waitFor(what = "shop tab") { host.childFragmentManager.primaryNavigationFragment is ShopFragment }
        assertEquals(View.GONE, fab.visibility)
        tab(R.id.profileFragment)
        waitFor(what = "profile tab") { host.childFragmentManager.primaryNavigationFragment is ProfileFragment }
        assertEquals(View.VISIBLE, fab.visibility)

        tab(R.id.nav_property)
        assertEquals(PropertyHubActivity::class.java.name, started())
        tab(R.id.nav_ai_search)
        assertEquals(AiSearchActivity::class.java.name, started())
        assertEquals(R.id.profileFragment, destination())
        assertEquals(R.id.profileFragment, v<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)

        fab.performClick()
        assertEquals(InstantHireBookingActivity::class.java.name, started())
        tab(R.id.homeFragment)
        waitFor(what = "home tab") { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
    }

    @Test fun homeSearchBarAndDigiShopCardOpenTheirScreens() {
        launchMain()
        v<View>(R.id.searchBarHome).performClick()
        assertEquals(SearchActivity::class.java.name, started())
        v<View>(R.id.cardDigiShop).performClick()
        assertEquals(DigiShopListActivity::class.java.name, started())
    }

    /**
     * Four ads give four dots. Only the visible page logs an impression: ad 1 first, and settle()
     * then confirms no duplicate arrived. Advancing the main looper by 3.5 s fires the auto-slide
     * to page 1, which adds ad 2's impression. Tapping page 1 opens the professional list for its
     * category. It also logs a click for ad 2 that carries the current ad session id and the
     * signed-in mobile, and it leaves that click attributable to ProfessionalCategory, so consume
     * returns 2.
     */
    @Test fun adsFillTheCarouselLogOneImpressionPerPageAndATapIsLoggedRememberedAndOpened() {
        launchMain()
        val pager = v<ViewPager2>(R.id.adPager)
        waitFor(what = "ads") { pager.adapter?.itemCount == 4 }
        assertEquals(View.VISIBLE, v<View>(R.id.adPagerCard).visibility)
        assertEquals(4, v<ViewGroup>(R.id.dotsContainer).childCount)
        waitFor(what = "first impression") { adEvents("impression").isNotEmpty() }
        settle()
        assertEquals(listOf(1), adEvents("impression"))

        idle(3500) // auto-slide
        waitFor(what = "second impression") { adEvents("impression").size == 2 }
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(1, 2), adEvents("impression"))

        val next = tapAd(1)
        assertEquals(ProfessionalListActivity::class.java.name, next.component?.className)
        assertEquals("Interior Designer", next.getStringExtra("extra_category"))
        waitFor(what = "click logged") { adEvents("click") == listOf(2) }
        val click = stub.table("adEvents").first { it.s("type") == "click" }
        assertEquals(AdSession.sessionId, click.s("sessionId"))
        assertEquals("9876543210", click.s("mobile"))
        assertEquals(2, runBlocking { AdSession.consumeAttributableClick(context, "ProfessionalCategory") })
    }

    /**
     * Activating ad 5 and adding ad 6, an Inquiries target, brings the carousel to six pages. The
     * taps at 0, 2, 3, 4 and 5 then cover a professional, a product, booking, an external link
     * opened with ACTION_VIEW, and inquiries.
     */
    @Test fun adTapOpensTheTargetOfEachType() {
        stub.edit { db ->
            db.t("ads").first { it.i("id") == 5 }["active"] = true
            db.t("ads") += row("id" to 6, "title" to "Your quotes", "mediaType" to "Image", "mediaUrl" to "x",
                "targetType" to "Inquiries", "priority" to 6, "active" to true)
        }
        launchMain()
        waitFor(what = "ads") { v<ViewPager2>(R.id.adPager).adapter?.itemCount == 6 }
        tapAd(0).let {
            assertEquals(ProfessionalDetailActivity::class.java.name, it.component?.className)
            assertEquals(1, it.getIntExtra("extra_professional_id", 0))
        }
        tapAd(2).let {
            assertEquals(ProductDetailActivity::class.java.name, it.component?.className)
            assertEquals(2, it.getIntExtra("extra_product_id", 0))
        }
        assertEquals(BookingActivity::class.java.name, tapAd(3).component?.className)
        tapAd(4).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://example.com/monsoon-tips", it.dataString)
        }
        assertEquals(MyInquiriesListActivity::class.java.name, tapAd(5).component?.className)
    }

    /**
     * Position 1 of the five seeded categories is Interior Designer, which must arrive as
     * extra_category.
     */
    @Test fun categoryGridOpensTheListOfThatCategory() {
        launchMain()
        val rv = v<RecyclerView>(R.id.rvProfessionalCategories)
        waitFor(what = "categories") { rv.adapter?.itemCount == 5 && rv.findViewHolderForAdapterPosition(1) != null }
        assertEquals(View.GONE, v<View>(R.id.tvNoCategories).visibility)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = nextStarted(main)
        assertEquals(ProfessionalListActivity::class.java.name, next.component?.className)
        assertEquals("Interior Designer", next.getStringExtra("extra_category"))
    }

    /**
     * The first of the seven services passes its id, name and price as extras. The price must
     * match exactly, since the delta is 0.0.
     */
    @Test fun serviceChipOpensBookingWithThatService() {
        launchMain()
        val rv = v<RecyclerView>(R.id.rvServices)
        waitFor(what = "services") { rv.adapter?.itemCount == 7 && rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = nextStarted(main)
        assertEquals(BookingActivity::class.java.name, next.component?.className)
        assertEquals(1, next.getIntExtra("serviceId", 0))
        assertEquals("Wall Painting", next.getStringExtra("serviceName"))
        assertEquals(18.0, next.getDoubleExtra("servicePrice", 0.0), 0.0)
    }

    /**
     * With ads, categories and services all cleared, these views are hidden: the carousel card,
     * its dots, the services row and the category grid. Only the no-categories text shows.
     * settle() lets any late load land before the GONE checks.
     */
    @Test fun emptyListsHideTheCarouselAndServicesAndShowNoCategories() {
        stub.edit { db -> db.t("ads").clear(); db.t("professionalCategories").clear(); db.t("services").clear() }
        launchMain()
        waitFor(what = "no categories") { v<View>(R.id.tvNoCategories).visibility == View.VISIBLE }
        waitFor(what = "services hidden") { v<View>(R.id.rvServices).visibility == View.GONE }
        settle()
        assertEquals(View.GONE, v<View>(R.id.rvProfessionalCategories).visibility)
        assertEquals(View.GONE, v<View>(R.id.adPagerCard).visibility)
        assertEquals(View.GONE, v<View>(R.id.dotsContainer).visibility)
    }
}
