/*
 * Tests the service catalogue, reached through MainActivity's NavHostFragment, and
 * ServiceDetailActivity's reviews, with the user signed in before each test. The catalogue test
 * finds the destination by class, navigates to it, and filters by category chip, including a held
 * late reply. It then searches by text across categories, reaches the empty state, and opens a
 * service's detail. The detail test writes a review through its dialog and checks the list, the
 * toast and the stored service.
 */
package com.cytabex.services

import com.cytabex.drainStores
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.holdReplies
import com.cytabex.nextStarted
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.ui.MainActivity
import com.cytabex.ui.services.ServiceCatalogViewModel
import com.cytabex.ui.services.ServiceDetailActivity
import com.cytabex.ui.services.ServicesFragment
import com.cytabex.waitFor
import com.cytabex.waitForLoads
import com.cytabex.waitForImage
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The service catalogue (a nav-graph destination) and a service's detail with reviews. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    /**
     * Signing in first lets the review dialog prefill the reviewer's name from prefs.
     */
    @Before fun setUp() { resetApp(); signIn() }
    @After fun tearDown() = drainStores()

    /**
     * Every name is read through row(), which lays out and scrolls to each position in turn.
     */
    private fun names(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { rv.row(it).text(R.id.tvServiceName) }

    @Test fun catalogueFiltersByChipAndTextAndOpensDetail() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Waiting for the start destination to attach keeps the navigation below from racing the
        // host's setup.
        waitFor { host.childFragmentManager.primaryNavigationFragment != null }
        // The committed R has no id for it: find the destination by its class, as the graph declares it.
        val dest = host.navController.graph.first { (it as? FragmentNavigator.Destination)?.className == ServicesFragment::class.java.name }
        host.navController.navigate(dest.id)
        waitFor(what = "services screen") { host.childFragmentManager.primaryNavigationFragment is ServicesFragment }
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val chips = view.findViewById<RecyclerView>(R.id.rvServiceCategories)
        val list = view.findViewById<RecyclerView>(R.id.rvServices)
        // The chip count is checked together with the list because the two load separately.
        waitFor(what = "all services") { list.adapter?.itemCount == 7 && (chips.adapter?.itemCount ?: 0) == 6 }
        assertEquals("Electrical", chips.row(2).text(R.id.tvCategoryName))
        assertEquals("2 services", chips.row(2).text(R.id.tvCategoryCount))

        // Painting's reply comes after Electrical's, tapped next: the list stays Electrical.
        val gate = holdReplies("categoryId=1")
        chips.row(1).performClick()
        chips.row(2).performClick()
        waitFor(what = "electrical services") { list.adapter?.itemCount == 2 }
        gate.countDown()
        // Once the gate is released, waiting for the view model's loads ensures the late reply has
        // been handled before the list is read.
        waitForLoads(ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[ServiceCatalogViewModel::class.java])
        assertEquals(listOf("Light & Fan Installation", "Wiring Repair"), names(list))

        view.findViewById<EditText>(R.id.etServiceSearch).setText("paint")
        // The text search matches both Painting services even though the Electrical chip was last
        // selected.
        waitFor(what = "search across categories") { list.adapter?.itemCount == 2 && names(list).all { "Painting" in it } }
        view.findViewById<EditText>(R.id.etServiceSearch).setText("zzz")
        waitFor(what = "empty state") { view.findViewById<TextView>(R.id.tvEmpty).isShown }

        // The test expects a new adapter for the next results, so the wait cannot pass on the list
        // left before the empty state.
        val before = list.adapter
        view.findViewById<EditText>(R.id.etServiceSearch).setText("wall")
        waitFor(what = "wall services") { list.isShown && list.adapter !== before }
        assertEquals("Wall Painting", list.row(0).text(R.id.tvServiceName))
        // The row's image is loaded before the tap.
        list.row(0).findViewById<ImageView>(R.id.ivServiceImage).waitForImage()
        list.row(0).performClick()
        val next = nextStarted(main)
        assertEquals(ServiceDetailActivity::class.java.name, next.component?.className)
        // Wall Painting is service 1, passed as service_id.
        assertEquals(1, next.getIntExtra("service_id", 0))
    }

    @Test fun detailShowsReviewsAndAWrittenReviewIsListed() {
        val act = Robolectric.buildActivity(ServiceDetailActivity::class.java, Intent().putExtra("service_id", 3)).setup().get()
        waitFor(what = "detail") { act.findViewById<TextView>(R.id.tvServiceName).text.toString() == "Light & Fan Installation" }
        assertEquals("1 reviews", act.findViewById<TextView>(R.id.tvReviewCount).text.toString())

        // The review form is an AlertDialog, found through the shadow's latest dialog.
        act.findViewById<android.view.View>(R.id.btnWriteReview).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 4f
        dialog.findViewById<EditText>(R.id.etComment)!!.setText("Fixed two fans quickly")
        // The name is filled asynchronously from prefs; submitting before that would send the
        // review without it.
        waitFor(what = "name from prefs") { dialog.findViewById<EditText>(R.id.etReviewerName)!!.text.isNotEmpty() }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The count rising to "2 reviews" shows the list was reloaded with the new review. That
        // review is row 0, so the newest is listed first.
        waitFor(what = "review listed") { act.findViewById<TextView>(R.id.tvReviewCount).text.toString() == "2 reviews" }
        assertEquals("Thanks for your review!", ShadowToast.getTextOfLatestToast())
        val rv = act.findViewById<RecyclerView>(R.id.rvReviews)
        assertEquals("Fixed two fans quickly", rv.row(0).text(R.id.tvReviewComment))
        assertEquals("Asha Patil", rv.row(0).text(R.id.tvReviewerName))
        // The stored id may be an Int or another Number type, so both forms are matched.
        val stored = TestBackend.stub.table("services").first { it["id"] == 3 || (it["id"] as? Number)?.toInt() == 3 }
        assertEquals(2, (stored["reviews"] as List<*>).size)
    }
}
