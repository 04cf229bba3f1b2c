/*
 * Runs enquiry 1 on property 2 from both sides: the buyer's chat, the owner's chat and the owner's
 * list of enquiries. A test switches user by calling signIn with the owner's details partway
 * through. The buyer's chat activity stays open and only picks up the owner's messages when its
 * poll runs, which the test forces by advancing the main looper's clock. After each action the
 * stored enquiry is read back through enquiry1, so both the screen and the backend row are
 * checked.
 */
package com.cytabex.property

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.nextStarted
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.stub.d
import com.cytabex.stub.rows
import com.cytabex.stub.s
import com.cytabex.ui.property.PropertyDetailActivity
import com.cytabex.ui.property.PropertyEnquiriesActivity
import com.cytabex.ui.property.PropertyEnquiryChatActivity
import com.cytabex.ui.property.PropertyViewModel
import com.cytabex.waitFor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The enquiry chat (buyer and owner) and the owner's enquiries for a listing. */
@RunWith(RobolectricTestRunner::class)
class PropertyEnquiryTest {

    @Before fun setUp() { resetApp() }
    @After fun tearDown() = drainStores()

    /**
     * The !! makes a test fail at once if enquiry 1 is not in the backend.
     */
    private fun enquiry1() = rowOf("propertyEnquiries", "enquiryId", 1)!!

    /** The buyer's chat of enquiry 1, opened as the listing's detail opens it. */
    private fun buyerChat() = Robolectric.buildActivity(PropertyEnquiryChatActivity::class.java,
        Intent(context, PropertyEnquiryChatActivity::class.java).putExtra("extra_enquiry_id", 1).putExtra("extra_my_role", "Buyer")
            .putExtra("extra_my_name", "Asha Verma").putExtra("extra_other_name", "Owner").putExtra("extra_current_status", "New")).setup().get()

    @Test fun buyerAndOwnerTalkAndTheOwnerMarksItSoldFromTheEnquiryList() {
        val buyer = buyerChat()
        val rv = buyer.findViewById<RecyclerView>(R.id.rvMessages)
        // The thread opens with one message already in it.
        waitFor(what = "thread") { count(rv) == 1 }
        assertEquals(View.GONE, buyer.findViewById<View>(R.id.layoutOwnerActions).visibility)
        buyer.findViewById<EditText>(R.id.etMessage).setText("Can I visit on Sunday?")
        buyer.findViewById<View>(R.id.btnSend).performClick()
        waitFor(what = "sent") { count(rv) == 2 }
        // Masking keeps only the relative horizontal bits, so a vertical gravity on the row does
        // not affect the check. The buyer's own message sits at END.
        assertEquals(Gravity.END, row(rv, 1).findViewById<LinearLayout>(R.id.layoutMessageRow).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        assertEquals("Buyer", enquiry1().rows("messages").last().s("senderType"))

        // The owner opens the enquiry from the listing's enquiries.
        signIn(name = "Meera Shah", mobile = "9988776655", email = "meera@example.com")
        val list = Robolectric.buildActivity(PropertyEnquiriesActivity::class.java,
            Intent(context, PropertyEnquiriesActivity::class.java).putExtra("propertyId", 2)).setup().get()
        val rvList = list.findViewById<RecyclerView>(R.id.rvEnquiries)
        waitFor(what = "enquiries") { count(rvList) == 1 }
        row(rvList, 0).performClick()
        val open = nextStarted(list)
        // Opening from the owner's list gives the owner role and the owner's name, and puts the
        // buyer as the other party with their mobile. It also passes the property title and the
        // current status.
        assertEquals(listOf(1, "Owner", "Meera Shah", "Asha Verma", "9876543210", "3 BHK Flat near Baner", "New"),
            listOf(open.getIntExtra("extra_enquiry_id", 0)) + listOf("extra_my_role", "extra_my_name", "extra_other_name",
                "extra_other_mobile", "extra_property_title", "extra_current_status").map { open.getStringExtra(it) })
        // The owner's chat is built from exactly the intent that the list started.
        val owner = Robolectric.buildActivity(PropertyEnquiryChatActivity::class.java, open).setup().get()
        val banner = owner.findViewById<TextView>(R.id.tvStatusBanner)
        assertEquals("🆕 New enquiry", banner.text.toString())
        owner.findViewById<EditText>(R.id.etMessage).setText("Sunday at 11 works.")
        owner.findViewById<View>(R.id.btnSend).performClick()
        // This waits on the stored thread rather than the view, because the send completes
        // asynchronously.
        waitFor(what = "owner's message") { enquiry1().rows("messages").last().s("message") == "Sunday at 11 works." }
        assertEquals(listOf("Owner", "Meera Shah"), enquiry1().rows("messages").last().let { listOf(it.s("senderType"), it.s("senderName")) })

        owner.findViewById<View>(R.id.btnMarkContacted).performClick()
        waitFor(what = "contacted") { banner.text.toString() == "📞 Marked as contacted" }
        assertEquals("Status updated", toast())
        assertEquals("Contacted", enquiry1().s("status"))
        // Each status change also adds a message to the thread, which is what the buyer later
        // sees.
        waitFor(what = "status message") { enquiry1().rows("messages").last().s("message") == "The owner has marked this enquiry as contacted." }

        owner.findViewById<View>(R.id.btnMarkReadyToSell).performClick()
        waitFor(what = "ready to sell") { enquiry1().s("status") == "ReadyToSell" }

        owner.findViewById<View>(R.id.btnMarkSold).performClick()
        val dlg = ShadowDialog.getLatestDialog() as AlertDialog
        // single() fails the test unless the sold dialog holds exactly one EditText, the agreed
        // price.
        dlg.window!!.decorView.all(EditText::class.java).single().setText("8200000")
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(what = "sold") { banner.text.toString() == "🏠 Marked as sold" }
        // The agreed price is stored as a Double, so "8200000" reads back as 8200000.0.
        assertEquals(listOf("Sold", 8200000.0), enquiry1().let { listOf(it.s("status"), it.d("agreedPrice")) })

        // The buyer's chat shows the owner's message and the sale at its next poll.
        waitFor(what = "sold message") { enquiry1().rows("messages").size == 6 }
        // Advancing the looper by ten seconds lets the buyer's delayed poll run. Without it, the
        // buyer's list would stay at two rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        waitFor(what = "buyer's poll") { count(rv) == 6 }
        assertEquals(listOf("Sunday at 11 works.", "The owner has marked this property as sold."),
            listOf(2, 5).map { row(rv, it).findViewById<TextView>(R.id.tvBubble).text.toString() })
        // Seen by the buyer, the owner's reply at index 2 aligns to START.
        assertEquals(Gravity.START, row(rv, 2).findViewById<LinearLayout>(R.id.layoutMessageRow).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
    }

    @Test fun aPollLeavesTheThreadWhereTheReaderScrolledIt() {
        // Thirty messages are added to enquiry 1 before the chat opens, making a thread of 31.
        TestBackend.stub.edit { db -> addMessages(db.find("propertyEnquiries", "enquiryId", 1)!!.rows("messages"), 30) }
        val buyer = buyerChat()
        val rv = buyer.findViewById<RecyclerView>(R.id.rvMessages)
        waitFor(what = "thread") { count(rv) == 31 }
        // The view model's message LiveData is passed in so the poll's new value can be watched.
        // The expected 0 is the first row still shown after that poll.
        assertEquals(0, firstShownAfterPoll(rv, ViewModelProvider(buyer)[PropertyViewModel::class.java].enquiryMessages))
    }

    @Test fun ownerSeesTheListingsEnquiriesCallsAndMarksContacted() {
        signIn(name = "Meera Shah", mobile = "9988776655", email = "meera@example.com")
        val d = Robolectric.buildActivity(PropertyDetailActivity::class.java,
            Intent(context, PropertyDetailActivity::class.java).putExtra("extra_property_id", 2)).setup().get()
        val action = d.findViewById<TextView>(R.id.btnAction)
        // The owner's button label is set only after the screen checks the listing's owner, so the
        // test waits for it.
        waitFor(what = "owner view") { action.text.toString() == "📨 View Enquiries" }
        action.performClick()
        val next = nextStarted(d)
        assertEquals(PropertyEnquiriesActivity::class.java.name, next.component?.className)

        val a = Robolectric.buildActivity(PropertyEnquiriesActivity::class.java, next).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvEnquiries)
        waitFor(what = "enquiries") { count(rv) == 1 }
        val r = row(rv, 0)
        assertEquals("Asha Verma", r.findViewById<TextView>(R.id.tvBuyerName).text.toString())
        r.findViewById<View>(R.id.btnCall).performClick()
        // The call button starts ACTION_DIAL with a tel: URI of the buyer's mobile, which opens
        // the dialer rather than placing the call.
        val dial = nextStarted(a)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:9876543210", dial.data.toString())
        // Tapping the contacted label in the row sets the stored status without opening the chat.
        r.findViewById<View>(R.id.tvContacted).performClick()
        waitFor(what = "contacted") { enquiry1().s("status") == "Contacted" }

        // Property 1 has no enquiries to start with, so its list shows the empty view.
        val none = Robolectric.buildActivity(PropertyEnquiriesActivity::class.java,
            Intent(context, PropertyEnquiriesActivity::class.java).putExtra("propertyId", 1)).setup().get()
        waitFor(what = "empty") { none.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
    }
}
