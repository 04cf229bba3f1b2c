/*
 * Exercises the saved-address sheet and form, the profile tab and the referral wallet through
 * Robolectric. Addresses are seeded straight into PrefsManager and read back through its flows
 * with runBlocking, so each test can compare stored state with what the screens show. Sheet rows
 * and their popup menus are driven through RecyclerView holders and ShadowPopupMenu, and dialogs
 * through ShadowAlertDialog or ShadowDialog. Results are checked as toasts, started intents and
 * rows in the stub backend. setUp and tearDown both clear LocationServices.lastKnownLocation, so a
 * location set in one test cannot reach another.
 */
package com.cytabex.core

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.drainStores
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.nextStarted
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.stub.s
import com.cytabex.ui.MainActivity
import com.cytabex.ui.address.AddEditAddressActivity
import com.cytabex.ui.address.SelectAddressBottomSheet
import com.cytabex.ui.auth.SigninActivity
import com.cytabex.ui.booking.BookingActivity
import com.cytabex.ui.booking.MyBookingsListActivity
import com.cytabex.ui.home.HomeFragment
import com.cytabex.ui.inquiry.MyInquiriesListActivity
import com.cytabex.ui.professionals.ProfessionalListActivity
import com.cytabex.ui.referral.ReferralActivity
import com.cytabex.ui.shop.CartActivity
import com.cytabex.ui.shop.OrderHistoryActivity
import com.cytabex.ui.tracking.TrackingActivity
import com.cytabex.data.models.SavedAddress
import com.cytabex.utils.PrefsManager
import com.cytabex.waitFor
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The address sheet and form, the profile tab, the referral wallet. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    private val stub get() = TestBackend.stub
    /**
     * A new PrefsManager is built on every access. Reads go through its flows, so they see
     * whatever the app stored.
     */
    private val prefs get() = PrefsManager(context)
    /**
     * The two seeds share name, phone and city, so the home label differs only by line1. Only
     * work's line2 contains baner, which the filter steps rely on.
     */
    private val home = SavedAddress(label = "Home", name = "Asha", phone = "9876543210", line1 = "12 MG Road", line2 = "Kothrud", city = "Pune", pincode = "411038")
    private val work = SavedAddress(label = "Work", name = "Asha", phone = "9876543210", line1 = "Office Tower", line2 = "Baner", city = "Pune", pincode = "411045")

    @Before fun setUp() { resetApp(); signIn(); LocationServices.lastKnownLocation = null }
    @After fun tearDown() { LocationServices.lastKnownLocation = null; drainStores() }

    /**
     * first() takes the currently stored value, blocking the test thread until it arrives.
     */
    private fun addresses() = runBlocking { prefs.savedAddresses.first() }
    private fun selectedId() = runBlocking { prefs.selectedAddressId.first() }

    /**
     * Returns the activity together with the home fragment, because the address sheet is later
     * looked up in that fragment's child fragment manager.
     */
    private fun launchMain(): Pair<MainActivity, Fragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        waitFor(what = "home tab") { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        return main to host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Clicks the home address row, then polls until the sheet exists under its tag and its list
     * shows as many rows as are stored. sheet is assigned inside the lambda, so the last lookup is
     * the one returned.
     */
    private fun openSheet(main: MainActivity, home: Fragment): View {
        main.findViewById<View>(R.id.rowHomeAddress).performClick()
        var sheet: SelectAddressBottomSheet? = null
        waitFor(what = "address sheet") {
            sheet = home.childFragmentManager.findFragmentByTag(SelectAddressBottomSheet.TAG) as SelectAddressBottomSheet?
            sheet?.view?.let { count(it) } == addresses().size
        }
        return sheet!!.requireView()
    }

    /**
     * This is null while the list has no adapter, so the count comparison in openSheet cannot
     * match early.
     */
    private fun count(sheet: View) = sheet.findViewById<RecyclerView>(R.id.rvSavedAddresses).adapter?.itemCount

    /**
     * Waits until the holder at pos is bound, then returns the child view with the given id inside
     * that row.
     */
    private fun row(sheet: View, pos: Int, id: Int): View {
        val rv = sheet.findViewById<RecyclerView>(R.id.rvSavedAddresses)
        waitFor(what = "row $pos") { rv.findViewHolderForAdapterPosition(pos) != null }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(id)
    }

    /**
     * Opens the row's overflow menu, then fires its click listener directly with the item of the
     * given id. In these tests item 1 leads to the edit form and item 2 to a delete confirmation.
     */
    private fun rowMenu(sheet: View, pos: Int, item: Int) {
        row(sheet, pos, R.id.btnAddrMenu).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }

    /**
     * The label joins the upper-cased label, two spaces, line1 and city. Typing baner leaves only
     * the work row, which matches on line2 despite the case difference. Tapping that row both
     * updates the label and stores work's id as selected.
     */
    @Test fun addressSheetListsFiltersAndSelectsAndTheHomeLabelUpdates() {
        runBlocking { prefs.addAddress(home); prefs.addAddress(work) }
        val (main, homeTab) = launchMain()
        val label = main.findViewById<TextView>(R.id.tvHomeAddressLabel)
        waitFor(what = "label") { label.text.toString() == "HOME  12 MG Road, Pune" }
        val sheet = openSheet(main, homeTab)
        sheet.findViewById<EditText>(R.id.etAddressSearch).setText("baner")
        waitFor(what = "filter") { count(sheet) == 1 }
        row(sheet, 0, R.id.rootRow).performClick()
        waitFor(what = "label update") { label.text.toString() == "WORK  Office Tower, Pune" }
        assertEquals(work.id, selectedId())
    }

    /**
     * Delete asks first: the list is unchanged until the positive button, after which home is gone
     * and work is selected. With the location permission granted but no last known location, the
     * current-location row only shows a toast. Once a location exists, the row opens the form with
     * prefill extras, and latitude and longitude are checked to within 1e-9.
     */
    @Test fun addressSheetEditsDeletesAfterConfirmingAndUsesTheCurrentLocation() {
        runBlocking { prefs.addAddress(home); prefs.addAddress(work) }
        val (main, homeTab) = launchMain()
        val sheet = openSheet(main, homeTab)
        val search = sheet.findViewById<EditText>(R.id.etAddressSearch)
        search.setText("baner")
        waitFor(what = "filter") { count(sheet) == 1 }
        rowMenu(sheet, 0, 1)
        nextStarted(main).let {
            assertEquals(AddEditAddressActivity::class.java.name, it.component?.className)
            assertEquals(work.id, it.getStringExtra("extra_edit_id"))
        }
        search.setText("")
        waitFor(what = "all rows") { count(sheet) == 2 }
        rowMenu(sheet, 0, 2)
        assertEquals(listOf(home, work), addresses())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(what = "deleted, the next one selected") { addresses() == listOf(work) && count(sheet) == 1 && selectedId() == work.id }

        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        sheet.findViewById<View>(R.id.rowUseCurrentLocation).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Couldn't get your location. Please check GPS and try again." }
        LocationServices.lastKnownLocation = Location("test").apply { latitude = 18.5204; longitude = 73.8567 }
        sheet.findViewById<View>(R.id.rowUseCurrentLocation).performClick()
        val form = nextStarted(main)
        assertEquals(AddEditAddressActivity::class.java.name, form.component?.className)
        assertTrue(form.hasExtra("extra_prefill_line1"))
        assertEquals(18.5204, form.getDoubleExtra("extra_prefill_lat", 0.0), 1e-9)
        assertEquals(73.8567, form.getDoubleExtra("extra_prefill_lng", 0.0), 1e-9)
    }

    /**
     * Builds and resumes the form; with no extra it starts as a new address.
     */
    private fun form(intent: Intent = Intent(context, AddEditAddressActivity::class.java)) =
        Robolectric.buildActivity(AddEditAddressActivity::class.java, intent).setup().get()

    private fun type(a: AddEditAddressActivity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * Saving an empty form flags the name as Required, and a five-digit phone fails the 10-digit
     * check. With name, a ten-digit phone, line1, city and the Work chip, save finishes the
     * activity, stores one address labelled Work and selects it. With extra_edit_id, the form
     * fills from storage only after a delay, hence the wait. Changing just the city must then
     * replace that entry in place with its id kept, not add a second one.
     */
    @Test fun addEditAddressAddsWithItsChecksAndEdits() {
        val a = form()
        val save = a.findViewById<View>(R.id.btnSaveAddress)
        save.performClick()
        assertEquals("Required", a.findViewById<EditText>(R.id.etAddrName).error?.toString())
        type(a, R.id.etAddrName, "Asha"); type(a, R.id.etAddrPhone, "98765")
        save.performClick()
        assertEquals("Enter a valid 10-digit number", a.findViewById<EditText>(R.id.etAddrPhone).error?.toString())
        type(a, R.id.etAddrPhone, "9876543210"); type(a, R.id.etAddrLine1, "Office Tower"); type(a, R.id.etAddrCity, "Pune")
        a.findViewById<View>(R.id.chipWork).performClick()
        save.performClick()
        waitFor(what = "saved") { a.isFinishing }
        assertEquals("Address saved", ShadowToast.getTextOfLatestToast())
        val saved = addresses().single()
        assertEquals("Work", saved.label)
        assertEquals(saved.id, selectedId())

        val e = form(Intent(context, AddEditAddressActivity::class.java).putExtra("extra_edit_id", saved.id))
        waitFor(what = "form filled") { e.findViewById<EditText>(R.id.etAddrLine1).text.toString() == "Office Tower" }
        type(e, R.id.etAddrCity, "Mumbai")
        e.findViewById<View>(R.id.btnSaveAddress).performClick()
        waitFor(what = "edited") { e.isFinishing }
        assertEquals(listOf(saved.copy(city = "Mumbai")), addresses())
    }

    /**
     * Setting selectedItemId switches to the profile tab, and the initial shown is the first
     * letter of the name. WhatsApp support is a wa.me view link with the number as its path and
     * the message as the text parameter. Logout starts sign-in with FLAG_ACTIVITY_CLEAR_TASK and
     * leaves the stored mobile empty.
     */
    @Test fun profileShowsTheUserAndItsTilesLogOutAndWhatsAppSupport() {
        val (main, _) = launchMain()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.profileFragment
        val name = { main.findViewById<TextView>(R.id.tvName)?.text?.toString() }
        waitFor(what = "profile") { name() == "Asha Patil" }
        assertEquals("9876543210", main.findViewById<TextView>(R.id.tvMobile).text.toString())
        assertEquals("asha@example.com", main.findViewById<TextView>(R.id.tvEmail).text.toString())
        assertEquals("A", main.findViewById<TextView>(R.id.tvInitial).text.toString())

        mapOf(R.id.tileOrders to OrderHistoryActivity::class, R.id.tileInquiries to MyInquiriesListActivity::class,
            R.id.tileBookings to BookingActivity::class, R.id.tileTrack to TrackingActivity::class,
            R.id.tileMyJobs to MyBookingsListActivity::class, R.id.tileCart to CartActivity::class,
            R.id.rowProfessionals to ProfessionalListActivity::class, R.id.rowReferral to ReferralActivity::class
        ).forEach { (tile, screen) ->
            main.findViewById<View>(tile).performClick()
            // nextStarted returns the intent that this tile's click started, and its component
            // must name the expected screen.
            assertEquals(screen.java.name, nextStarted(main).component?.className)
        }

        main.findViewById<View>(R.id.fabWhatsapp).performClick()
        nextStarted(main).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("wa.me", it.data?.host)
            assertEquals("/910000000000", it.data?.path)
            assertEquals("Hi, I need help regarding CytaBex services.", it.data?.getQueryParameter("text"))
        }
        // With activity checking on, Robolectric throws when no activity resolves the intent, and
        // the test expects the app to answer with a toast. Checking is turned off again before
        // logout, so that start goes through normally.
        shadowOf(context).checkActivities(true)
        main.findViewById<View>(R.id.fabWhatsapp).performClick()
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast())
        shadowOf(context).checkActivities(false)

        main.findViewById<View>(R.id.btnLogout).performClick()
        val signin = nextStarted(main)
        assertEquals(SigninActivity::class.java.name, signin.component?.className)
        assertTrue(signin.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", storedMobile())
    }

    /**
     * Builds and resumes a fresh ReferralActivity, which loads the wallet for the signed-in user.
     */
    private fun referral() = Robolectric.buildActivity(ReferralActivity::class.java).setup().get()

    private fun text(a: ReferralActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * The seeded wallet shows code ASHA1001, 250 coins, one referral and one history row. Share
     * goes through a chooser, so the real share intent is read from EXTRA_INTENT. A UPI id without
     * @ is rejected with a toast. A valid one withdraws all 250 coins, adds a second history row,
     * reports ₹25 (250 coins become 25 rupees) and records the UPI id on the last withdrawals row.
     */
    @Test fun referralShowsCodeAndWalletCopiesSharesAndWithdrawsToUpi() {
        val a = referral()
        waitFor(what = "wallet") { text(a, R.id.tvReferralCode) == "ASHA1001" && a.findViewById<ViewGroup>(R.id.historyContainer).childCount == 1 }
        assertEquals("250", text(a, R.id.tvCoins))
        assertEquals("1", text(a, R.id.tvReferrals))
        assertEquals("Minimum 100 coins to withdraw", text(a, R.id.tvWithdrawHint))

        a.findViewById<View>(R.id.btnCopyCode).performClick()
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("ASHA1001", clip.getItemAt(0).text.toString())
        a.findViewById<View>(R.id.btnShare).performClick()
        val share = nextStarted(a).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("ASHA1001"))

        // Opens the withdraw dialog and searches its view tree depth-first for the first EditText.
        // It then types the UPI id there and presses the positive button.
        fun withdrawTo(upi: String) {
            a.findViewById<View>(R.id.btnWithdraw).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            fun edit(v: View): EditText? = v as? EditText
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
            edit(dialog.window!!.decorView)!!.setText(upi)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        withdrawTo("asha.okbank")
        waitFor { ShadowToast.getTextOfLatestToast() == "Enter a valid UPI ID (e.g. name@bank)" }
        withdrawTo("asha@okbank")
        waitFor(what = "withdrawal") { text(a, R.id.tvCoins) == "0" && a.findViewById<ViewGroup>(R.id.historyContainer).childCount == 2 }
        assertEquals("Withdrawal of ₹25 requested to asha@okbank", ShadowToast.getTextOfLatestToast())
        assertEquals("asha@okbank", stub.table("withdrawals").last().s("upiId"))
    }

    /**
     * Removing the signed-in user's row makes the load fail with User not found. Putting the row
     * back lets Retry succeed, and drainStores then lets the loaded wallet reach local storage. So
     * after a second removal, a new activity still shows 250 coins from the cache, with its
     * content visible and an offline toast.
     */
    @Test fun referralLoadFailureShowsErrorRetriesAndLaterFallsBackToTheCachedWallet() {
        // also returns the found row while removing it, so edit yields that row for reinsertion
        // later.
        val asha = stub.edit { db -> db.t("users").first { it.s("mobile") == "9876543210" }.also { db.t("users").remove(it) } }
        val a = referral()
        waitFor(what = "error") { a.findViewById<View>(R.id.layoutError).visibility == View.VISIBLE }
        assertEquals("User not found", text(a, R.id.tvError))

        stub.edit { db -> db.t("users") += asha }
        a.findViewById<View>(R.id.btnRetry).performClick()
        waitFor(what = "wallet") { text(a, R.id.tvCoins) == "250" }
        drainStores() // the wallet is saved for offline use

        stub.edit { db -> db.t("users").remove(asha) }
        val b = referral()
        waitFor(what = "cached wallet") { text(b, R.id.tvCoins) == "250" && b.findViewById<View>(R.id.scrollContent).visibility == View.VISIBLE }
        assertEquals("You're offline — showing saved details", ShadowToast.getTextOfLatestToast())
    }
}
