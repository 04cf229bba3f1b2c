/*
 * Drives the inquiry screens against the test backend: the form, the list of my inquiries with its
 * offline cache, the detail with its advance payment, and the chat. form and detail build the
 * screens from intent extras, and tests read the backend's rows with the stub's accessors. The
 * tests check field validation, the image cap, that submitting records an ad conversion, the
 * fallback to the saved list when the backend fails, the advance payment that unlocks chat, which
 * side each message is drawn on, and that a poll keeps the chat's scroll position.
 */
package com.cytabex.property

import com.cytabex.TestPayment
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.nextStarted
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.stub.J
import com.cytabex.stub.b
import com.cytabex.stub.i
import com.cytabex.stub.rows
import com.cytabex.stub.s
import com.cytabex.ui.inquiry.ChatActivity
import com.cytabex.utils.AdSession
import com.cytabex.ui.inquiry.InquiryDetailActivity
import com.cytabex.ui.inquiry.InquiryFormActivity
import com.cytabex.ui.inquiry.InquiryViewModel
import com.cytabex.ui.inquiry.MyInquiriesListActivity
import com.cytabex.waitFor
import com.cytabex.waitForToast
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** Send an inquiry, my inquiries (offline cache), the inquiry and its advance, its chat. */
@RunWith(RobolectricTestRunner::class)
class InquiryJobsTest {

    @Before fun setUp() { resetApp() }
    @After fun tearDown() = drainStores()

    /**
     * form returns the controller so a test can destroy the screen, and proId defaults to 3.
     */
    private fun form(proId: Int = 3) = Robolectric.buildActivity(InquiryFormActivity::class.java,
        Intent(context, InquiryFormActivity::class.java).putExtra("extra_professional_id", proId)
            .putExtra("extra_professional_name", "Neha Kulkarni")).setup()

    private fun detail(id: Int) = Robolectric.buildActivity(InquiryDetailActivity::class.java,
        Intent(context, InquiryDetailActivity::class.java).putExtra("extra_inquiry_id", id)).setup().get()

    // The image previews decode the picked files, which needs the native graphics runtime.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun submitInquiryWithRowsAndImagesOpensItsDetail() {
        signIn()
        // An earlier ad click is recorded so that the submission later counts as a conversion of
        // it.
        runBlocking { AdSession.recordClick(context, 1, "Professional") } // arrived from the professional's ad
        val screen = form()
        val a = screen.get()
        val name = a.findViewById<EditText>(R.id.etName)
        // The name and mobile are filled in from the signed-in user.
        waitFor(what = "prefill") { name.text.toString() == "Asha Patil" }
        assertEquals("9876543210", a.findViewById<EditText>(R.id.etMobile).text.toString())
        a.findViewById<EditText>(R.id.etProjectType).setText("2 BHK interior")
        a.findViewById<EditText>(R.id.etDescription).setText("Modern, lots of storage")
        val rows = a.findViewById<LinearLayout>(R.id.layoutRequirements)
        // Fills the three fields of requirement row i.
        fun fill(i: Int, room: String, qty: String) = rows.getChildAt(i).apply {
            findViewById<EditText>(R.id.etRoomOrItem).setText(room)
            findViewById<EditText>(R.id.etRequirementDetails).setText("$room details")
            findViewById<EditText>(R.id.etQuantity).setText(qty)
        }
        fill(0, "Kitchen", "2")
        // The quantity "two" is not a number, and the check below expects it stored as 1.
        a.findViewById<Button>(R.id.btnAddRow).performClick(); fill(1, "Wardrobe", "two")
        a.findViewById<Button>(R.id.btnAddRow).performClick(); fill(2, "Sofa", "1")
        // Removing the third row leaves two rows.
        rows.getChildAt(2).findViewById<ImageButton>(R.id.btnRemoveRow).performClick()
        assertEquals(2, rows.childCount)
        a.findViewById<Button>(R.id.btnAddImages).performClick()
        pickImages(a, 2)
        assertEquals(2, a.findViewById<LinearLayout>(R.id.layoutImagePreview).childCount)

        a.findViewById<Button>(R.id.btnSubmit).performClick()
        val next = nextStarted(a)
        assertEquals(InquiryDetailActivity::class.java.name, next.component?.className)
        assertTrue(a.isFinishing)
        // The form is destroyed before the conversion check, which uses waitFor because the event
        // does not appear at once.
        screen.pause().stop().destroy()
        // The ad events must be exactly one conversion of type Inquiry.
        waitFor(what = "ad conversion") { TestBackend.stub.edit { db -> db.t("adEvents").map { it.s("type") to it.s("conversionType") } } == listOf("conversion" to "Inquiry") }
        val q = lastRow("inquiries")
        assertEquals(q.i("inquiryId"), next.getIntExtra("extra_inquiry_id", 0))
        assertEquals("✅ Inquiry ${q.s("inquiryCode")} submitted!", toast())
        // Only the two remaining rows are sent, with the non-numeric quantity stored as 1.
        assertEquals(listOf("Kitchen" to 2, "Wardrobe" to 1), q.rows("requirements").map { it.s("roomOrItem") to it.i("quantity") })
        assertEquals(2, (q["images"] as List<*>).size)
        assertEquals("9876543210", q.s("mobile"))

        // The detail shows the new inquiry with its reference images.
        val d = Robolectric.buildActivity(InquiryDetailActivity::class.java, next).setup().get()
        waitFor(what = "detail") { d.findViewById<TextView>(R.id.tvInquiryCode).text.toString() == q.s("inquiryCode") }
        assertEquals(2, d.findViewById<LinearLayout>(R.id.layoutImages).childCount)
        assertEquals(2, count(d.findViewById(R.id.rvRequirements)))
        // A new inquiry has no quote, so neither the quote card nor the start button shows.
        assertEquals(View.GONE, d.findViewById<View>(R.id.layoutQuoteCard).visibility)
        assertEquals(View.GONE, d.findViewById<View>(R.id.btnStartProject).visibility)
    }

    // The image previews decode the picked files, which needs the native graphics runtime.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun formChecksImageCapAndServerRefusal() {
        // Professional 999 is unknown to the backend, which is used for the refusal at the end.
        val a = form(proId = 999).get()
        val submit = a.findViewById<Button>(R.id.btnSubmit)
        val type = a.findViewById<EditText>(R.id.etProjectType)
        val name = a.findViewById<EditText>(R.id.etName)
        val mobile = a.findViewById<EditText>(R.id.etMobile)
        // The fields are checked in order (project type, then name, then mobile), and each submit
        // reports the first that fails.
        submit.performClick()
        assertEquals("e.g. 3 BHK Flat Interior Designing", type.error)
        type.setText("Kitchen")
        submit.performClick()
        assertEquals("Name required", name.error)
        name.setText("Ravi")
        // Eight digits with a space fail the 10-digit rule.
        mobile.setText("98765 432")
        submit.performClick()
        assertEquals("Valid 10-digit mobile required", mobile.error)

        a.findViewById<Button>(R.id.btnAddImages).performClick()
        pickImages(a, 6)
        // Picking six images keeps five and warns with a toast.
        assertEquals(5, a.findViewById<LinearLayout>(R.id.layoutImagePreview).childCount)
        assertEquals("Maximum 5 images allowed", toast())
        a.findViewById<Button>(R.id.btnAddImages).performClick()
        // At the cap, add-images no longer launches the picker.
        assertNull(shadowOf(a).nextStartedActivityForResult)
        // Only the seeded inquiry exists, so nothing was submitted.
        assertEquals(1, tableSize("inquiries"))

        // The backend refuses an unknown professional: its message shows and the form stays.
        mobile.setText("9123456780")
        submit.performClick()
        waitForToast("Professional not found")
        // After the refusal, submit is enabled again and keeps its label.
        assertTrue(submit.isEnabled)
        assertEquals("Submit Inquiry", submit.text.toString())
        assertEquals(1, tableSize("inquiries"))
    }

    @Test fun myInquiriesOpenDetailAndFallBackToCacheOffline() {
        signIn()
        val stub = TestBackend.stub
        // Backend failing with nothing cached: its error, the empty state.
        stub.edit { it.data["inquiries"] = "down" }
        val first = Robolectric.buildActivity(MyInquiriesListActivity::class.java).setup().get()
        waitForToast("Failed to load inquiries")
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.layoutEmpty).visibility)

        // reset restores the seeded data and a working route.
        stub.reset()
        val a = Robolectric.buildActivity(MyInquiriesListActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvInquiries)
        waitFor(what = "list") { count(rv) == 1 }
        val r = row(rv, 0)
        assertEquals("INQ00001", r.findViewById<TextView>(R.id.tvInquiryCode).text.toString())
        r.performClick()
        val next = nextStarted(a)
        assertEquals(InquiryDetailActivity::class.java.name, next.component?.className)
        assertEquals(1, next.getIntExtra("extra_inquiry_id", 0))
        // Drained here so the saved list exists before the next screen loads.
        drainStores() // the list is saved for offline use

        stub.edit { it.data["inquiries"] = "down" }
        val b = Robolectric.buildActivity(MyInquiriesListActivity::class.java).setup().get()
        // With the route down again, the list comes from the saved copy.
        waitForToast("You're offline — showing saved inquiries")
        val rvB = b.findViewById<RecyclerView>(R.id.rvInquiries)
        assertEquals(1, count(rvB))
        assertEquals(View.VISIBLE, rvB.visibility)
    }

    @Test fun quotedInquiryUnpaidThenPaidAdvanceUnlocksChat() {
        signIn()
        val a = detail(1)
        val code = a.findViewById<TextView>(R.id.tvInquiryCode)
        waitFor(what = "detail") { code.text.toString() == "INQ00001" }
        assertEquals("For Neha Kulkarni (Interior Designer)", a.findViewById<TextView>(R.id.tvProfessional).text.toString())
        assertEquals("Quoted", a.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertEquals(2, count(a.findViewById(R.id.rvRequirements)))
        assertEquals("₹250,000", a.findViewById<TextView>(R.id.tvQuoteAmount).text.toString())
        assertEquals("50% advance: ₹25,000", a.findViewById<TextView>(R.id.tvAdvanceAmount).text.toString())
        val start = a.findViewById<Button>(R.id.btnStartProject)
        val chat = a.findViewById<Button>(R.id.btnOpenChat)
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals(View.GONE, chat.visibility)

        // TestPayment starts unpaid, so the first attempt fails and advancePaid stays false.
        start.performClick()
        waitForToast("Payment failed: Payment not completed")
        assertFalse(rowOf("inquiries", "inquiryId", 1)!!.b("advancePaid"))
        assertEquals(View.VISIBLE, start.visibility)

        // The next payment now succeeds and unlocks chat.
        TestPayment.paid = true
        start.performClick()
        waitFor(what = "chat unlocked") { chat.visibility == View.VISIBLE }
        assertEquals("✅ Advance paid! Chat is now unlocked.", toast())
        assertEquals(View.GONE, start.visibility)
        assertTrue(rowOf("inquiries", "inquiryId", 1)!!.b("advancePaid"))
        chat.performClick()
        val next = nextStarted(a)
        assertEquals(ChatActivity::class.java.name, next.component?.className)
        assertEquals(1, next.getIntExtra("extra_inquiry_id", 0))
    }

    @Test fun chatListsThreadAndSendsAsTheUser() {
        signIn()
        // Chat is unlocked directly on the row so the screen can open the thread.
        TestBackend.stub.edit { db -> db.find("inquiries", "inquiryId", 1)!!["chatUnlocked"] = true }
        val a = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(context, ChatActivity::class.java).putExtra("extra_inquiry_id", 1)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvMessages)
        waitFor(what = "thread") { count(rv) == 1 }
        // Masking keeps only the start/end part of the gravity. START marks a message from the
        // other side.
        assertEquals(Gravity.START, row(rv, 0).findViewById<LinearLayout>(R.id.layoutMessageRow).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        a.findViewById<EditText>(R.id.etMessage).setText("When can you start?")
        a.findViewById<View>(R.id.btnSend).performClick()
        waitFor(what = "sent message") { count(rv) == 2 }
        val mine = row(rv, 1)
        assertEquals("When can you start?", mine.findViewById<TextView>(R.id.tvBubble).text.toString())
        assertEquals(Gravity.END, mine.findViewById<LinearLayout>(R.id.layoutMessageRow).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        // The newest stored message must be the one just sent, recorded as from the customer with
        // the user's name.
        val sent: J = rowOf("inquiries", "inquiryId", 1)!!.rows("messages").last()
        assertEquals("Customer", sent.s("senderType"))
        assertEquals("Asha Patil", sent.s("senderName"))

        // A message the backend fails to take is reported, not dropped.
        TestBackend.stub.edit { it.data["inquiries"] = "down" }
        // The message is sent while the route is down, so it must fail with a toast rather than
        // vanish silently.
        a.findViewById<EditText>(R.id.etMessage).setText("Are you there?")
        a.findViewById<View>(R.id.btnSend).performClick()
        waitForToast("Could not send message")
    }

    @Test fun aPollLeavesTheThreadWhereTheReaderScrolledIt() {
        // Adds 30 messages to the seeded one, giving 31.
        TestBackend.stub.edit { db -> db.find("inquiries", "inquiryId", 1)!!.let { it["chatUnlocked"] = true; addMessages(it.rows("messages"), 30) } }
        val a = Robolectric.buildActivity(ChatActivity::class.java,
            Intent(context, ChatActivity::class.java).putExtra("extra_inquiry_id", 1)).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvMessages)
        waitFor(what = "thread") { count(rv) == 31 }
        // The reader has not scrolled, so the first shown position must still be 0 after a poll.
        assertEquals(0, firstShownAfterPoll(rv, ViewModelProvider(a)[InquiryViewModel::class.java].messages))
    }
}
