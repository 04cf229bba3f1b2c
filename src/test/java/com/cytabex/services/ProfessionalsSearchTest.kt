/*
 * Covers ProfessionalListActivity, ProfessionalDetailActivity and SearchActivity against the stub.
 * Each test builds an activity from intent extras, waits for the asynchronous results, reads rows
 * through RecyclerView.row, and checks the intents that taps start. Search is driven by the
 * keyboard's search action. The last test holds the stub's reply to an older query behind a gate,
 * releases it after a newer query has answered, and waits for the view model's loads to settle
 * before asserting that the newer result remains.
 */
package com.cytabex.services

import com.cytabex.drainStores
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.holdReplies
import com.cytabex.nextStarted
import com.cytabex.resetApp
import com.cytabex.ui.inquiry.InquiryFormActivity
import com.cytabex.ui.professionals.ProfessionalDetailActivity
import com.cytabex.ui.professionals.ProfessionalListActivity
import com.cytabex.ui.search.SearchActivity
import com.cytabex.ui.search.SearchViewModel
import com.cytabex.ui.services.ServiceDetailActivity
import com.cytabex.ui.shop.ProductDetailActivity
import com.cytabex.waitFor
import com.cytabex.waitForLoads
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Professionals of a category, a professional's profile, and the combined search. */
@RunWith(RobolectricTestRunner::class)
class ProfessionalsSearchTest {

    @Before fun setUp() { resetApp() }
    @After fun tearDown() = drainStores()

    @Test fun listWithoutCategoryShowsContractorsAndOpensProfile() {
        val act = Robolectric.buildActivity(ProfessionalListActivity::class.java).setup().get()
        val rv = act.findViewById<RecyclerView>(R.id.rvProfessionals)
        // With no extra_category, the list holds the two contractors; their order is not fixed, so
        // names are compared as a set.
        waitFor(what = "contractors") { rv.adapter?.itemCount == 2 }
        assertEquals(setOf("Rajesh Patil", "Sunil Jadhav"), (0..1).map { rv.row(it).text(R.id.tvName) }.toSet())
        // The row is found by name because the order is not asserted.
        val i = (0..1).first { rv.row(it).text(R.id.tvName) == "Rajesh Patil" }
        rv.row(i).performClick()
        val next = nextStarted(act)
        assertEquals(ProfessionalDetailActivity::class.java.name, next.component?.className)
        // The default 0 stands for a missing extra, so the check requires the id to be passed.
        assertEquals(1, next.getIntExtra("extra_professional_id", 0))

        val arch = Robolectric.buildActivity(ProfessionalListActivity::class.java,
            Intent().putExtra("extra_category", "Architect").putExtra("extra_category_label", "Architects")).setup().get()
        val rv2 = arch.findViewById<RecyclerView>(R.id.rvProfessionals)
        waitFor(what = "architects") { rv2.adapter?.itemCount == 1 }
        assertEquals("Amit Deshmukh", rv2.row(0).text(R.id.tvName))
    }

    @Test fun profileShowsNumbersPortfolioReviewsAndHandsOffToInquiry() {
        val act = Robolectric.buildActivity(ProfessionalDetailActivity::class.java,
            Intent().putExtra("extra_professional_id", 1)).setup().get()
        // The profile loads asynchronously, so the test waits on the name before reading the other
        // fields.
        waitFor(what = "profile") { act.findViewById<TextView>(R.id.tvName).text.toString() == "Rajesh Patil" }
        assertEquals("96.5%", act.findViewById<TextView>(R.id.tvAccuracy).text.toString())
        // Only the shape of the rating is checked: one digit, a point and one digit.
        assert(Regex("\\d\\.\\d").matches(act.findViewById<TextView>(R.id.tvRatingBig).text)) { act.findViewById<TextView>(R.id.tvRatingBig).text }
        assertEquals("2 reviews", act.findViewById<TextView>(R.id.tvReviewCount).text.toString())
        // At least two portfolio entries are expected, with no upper bound.
        assert(act.findViewById<LinearLayout>(R.id.layoutPortfolio).childCount >= 2)
        assertEquals(2, act.findViewById<RecyclerView>(R.id.rvReviews).adapter!!.itemCount)

        // Booking hands both the id and the name on to the inquiry form.
        act.findViewById<View>(R.id.btnBookProfessional).performClick()
        val next = nextStarted(act)
        assertEquals(InquiryFormActivity::class.java.name, next.component?.className)
        assertEquals(1, next.getIntExtra("extra_professional_id", 0))
        assertEquals("Rajesh Patil", next.getStringExtra("extra_professional_name"))
    }

    @Test fun unknownProfessionalShowsItsError() {
        // For an unknown id, the error appears only as a toast, so the wait polls for any toast
        // before comparing its text.
        Robolectric.buildActivity(ProfessionalDetailActivity::class.java, Intent().putExtra("extra_professional_id", 99)).setup()
        waitFor(what = "error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Profile not found", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Setting the text alone is not relied on; the query is submitted by the IME search action,
     * which the activity's editor listener must handle.
     */
    private fun search(act: SearchActivity, q: String) {
        val et = act.findViewById<EditText>(R.id.etSearchQuery)
        et.setText(q)
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test fun searchListsEachKindUnderItsHeaderAndOpensEachDetail() {
        val act = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val rv = act.findViewById<RecyclerView>(R.id.rvSearchResults)
        search(act, "paint")
        // isShown requires the list and all of its ancestors to be visible, not just to have rows.
        waitFor(what = "results") { rv.isShown && (rv.adapter?.itemCount ?: 0) > 0 }
        val rows = (0 until rv.adapter!!.itemCount).map { rv.row(it).text(R.id.tvResultType) to rv.row(it).text(R.id.tvResultTitle) }
        // Results are grouped by kind in a fixed order: professionals, then products, then
        // services.
        assertEquals(listOf("PROFESSIONAL", "PRODUCT", "PRODUCT", "SERVICE", "SERVICE"), rows.map { it.first })
        assertEquals("ColorCraft", rows[0].second)
        assertEquals(listOf("Wall Painting", "Texture Painting"), rows.drop(3).map { it.second })

        // Each tap is followed by nextStarted, so opened[k] is the intent from rows 0, 1 and 3 in
        // turn.
        val opened = listOf(0, 1, 3).map { i -> rv.row(i).performClick(); nextStarted(act) }
        assertEquals(6, opened[0].getIntExtra("extra_professional_id", 0))
        assertEquals(ProductDetailActivity::class.java.name, opened[1].component?.className)
        // The two products may come in either order, so either id is accepted for row 1.
        assert(opened[1].getIntExtra("extra_product_id", 0) in setOf(2, 6))
        assertEquals(ServiceDetailActivity::class.java.name, opened[2].component?.className)
        // Row 3, Wall Painting, opens service 1.
        assertEquals(1, opened[2].getIntExtra("service_id", 0))

        search(act, "qwertyzz")
        val empty = act.findViewById<TextView>(R.id.tvEmptyState)
        waitFor(what = "empty state") { empty.isShown && empty.text.toString() == "No results found" }
        // A blank query shows the prompt at once with no wait, so it is not sent to the backend.
        search(act, "   ")
        assertEquals("Search for professionals, services or products", empty.text.toString())
    }

    @Test fun anOlderSearchAnsweredLastLeavesTheNewerResult() {
        val act = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val empty = act.findViewById<TextView>(R.id.tvEmptyState)
        // The gate holds the reply to the "paint" query until countDown, so the later "qwertyzz"
        // query answers first.
        val gate = holdReplies("search=paint")
        search(act, "paint")
        search(act, "qwertyzz")
        waitFor(what = "newer result") { empty.isShown && empty.text.toString() == "No results found" }
        gate.countDown()
        // waitForLoads lets the released reply be handled before the check, so a stale overwrite
        // would already show.
        waitForLoads(ViewModelProvider(act)[SearchViewModel::class.java])
        assertEquals(true, empty.isShown) // the older "paint" rows would hide it
    }
}
