/*
 * Robolectric tests of AiSearchActivity, plus top-level helpers that AiHistoryTest also uses.
 * texts flattens the visible TextView strings under a view, and launchAi starts the chat and waits
 * for its first bubble. chat joins the bubbles into one string, and ask types a question, sends it
 * and waits for an expected phrase. The tests cover a text question with result cards, the daily
 * quota subtitle and opening a card; the locked state at zero searches; room photo analysis
 * followed by a before/after redesign dialog; unreadable images; and starting a new chat while
 * keeping the old one.
 */
package com.cytabex.aisearch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.context
import com.cytabex.data.aihistory.AiHistoryStore
import com.cytabex.nextStarted
import com.cytabex.property.all
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.stub.StubBackend
import com.cytabex.stub.today
import com.cytabex.ui.aisearch.AiSearchActivity
import com.cytabex.ui.professionals.ProfessionalDetailActivity
import com.cytabex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** All texts shown under [v]. */
fun texts(v: View): List<String> = when (v) {
    is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/**
 * The intent parameter lets a test reopen a stored conversation; the default opens a fresh chat.
 * The first bubble is the readiness signal, since rvChat has no texts until a message binds.
 */
fun launchAi(intent: Intent = Intent(context, AiSearchActivity::class.java)): AiSearchActivity {
    val a = Robolectric.buildActivity(AiSearchActivity::class.java, intent).setup().get()
    waitFor(what = "first bubble") { texts(a.findViewById(R.id.rvChat)).isNotEmpty() }
    return a
}

/**
 * Joins the bubble texts in child order, one per line, so a single contains check can span a
 * question, its reply and card titles.
 */
fun chat(a: Activity) = texts(a.findViewById(R.id.rvChat)).joinToString("\n")

/** Types [q] and taps Send, then waits for a bubble holding [expect]. */
fun ask(a: Activity, q: String, expect: String) {
    // Sets the text directly and clicks Send. The wait runs the main looper, so the backend reply
    // can arrive and bind as a bubble.
    a.findViewById<TextView>(R.id.etQuery).text = q
    a.findViewById<View>(R.id.btnSend).performClick()
    waitFor(what = "\"$expect\"") { chat(a).contains(expect) }
}

/** Text search with cards and quota, room photo analysis, redesign, new chat. */
@RunWith(RobolectricTestRunner::class)
class AiSearchTest {

    private lateinit var stub: StubBackend

    @Before fun setUp() { stub = resetApp(); signIn() }
    @After fun tearDown() = drainStores()

    /**
     * Encodes a w×h PNG filled with one colour, so the analysis sees known dimensions; for
     * example, png(40, 30, 0x202020) is a 40×30 dark image.
     */
    private fun png(w: Int, h: Int, rgb: Int) = ByteArrayOutputStream().also { out ->
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply {
            for (y in 0 until h) for (x in 0 until w) setRGB(x, y, rgb)
        }, "png", out)
    }.toByteArray()

    /** Taps attach and answers the document picker as it would, with [bytes] behind the picked URI. */
    private fun pickImage(a: Activity, bytes: ByteArray, name: String = "room.png") {
        // The bytes are registered behind the content URI first, so when the activity opens that
        // URI after the result it reads exactly these bytes.
        val uri = Uri.parse("content://com.cytabex.test.docs/$name")
        shadowOf(a.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
        a.findViewById<View>(R.id.btnAttachImage).performClick()
        // The picker launch is only captured, not run. The test checks it is an open-document
        // request, feeds back the URI as a successful result, and then expects the preview row to
        // be showing.
        val picker = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layoutImagePreview).visibility)
    }

    /**
     * After the first answer the subtitle shows the remaining daily count. The follow-up has no
     * search words of its own, so the reply must say it used the earlier question.
     */
    @Test fun textQuestionShowsAnswerCardsAndQuotaAndOpensCard() {
        val a = launchAi()
        assertTrue(chat(a).contains("I'm CytaBex AI"))
        ask(a, "Need an electrician", "Here is what I found for \"Need an electrician\"")
        assertEquals("9 searches left today", a.supportActionBar?.subtitle)
        // a follow-up with no words of its own is read with the earlier question sent as history
        ask(a, "which is cheapest?", "(with your earlier question)")

        // Finds the result card for that professional anywhere in the list and clicks it. The
        // detail screen must receive professional id 5 as its extra.
        val card = a.findViewById<RecyclerView>(R.id.rvChat).let { rv -> cardTitled(rv, "Vikram Singh") }
        card.performClick()
        val next = nextStarted(a)
        assertEquals(ProfessionalDetailActivity::class.java.name, next.component?.className)
        assertEquals(5, next.getIntExtra("extra_professional_id", 0))

        // stored: greeting + 2 exchanges, the conversation titled after its first question
        val store = AiHistoryStore(context)
        // The conversation takes its title from the first question. The greeting, two questions
        // and two replies make five messages, and index 2 is the first reply, whose first result
        // is the card opened above. The last reply is stored after it is shown, so the count is
        // awaited.
        val conv = store.getConversations().single()
        assertEquals("Need an electrician", conv.title)
        waitFor(what = "stored reply") { store.getMessages(conv.id).size == 5 }
        assertEquals(5, store.getMessages(conv.id)[2].results.first().id)
    }

    /**
     * Depth-first search for a CardView whose texts include the title. A child subtree that finds
     * nothing throws, runCatching swallows that and moves on to the next child, and only a fully
     * searched subtree throws NoSuchElementException upward.
     */
    private fun cardTitled(v: View, title: String): View {
        if (v is androidx.cardview.widget.CardView && texts(v).contains(title)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) runCatching { return cardTitled(v.getChildAt(i), title) }
        throw NoSuchElementException(title)
    }

    /**
     * A limit of 1 with today's usage for the signed-in mobile already at 1 leaves zero searches
     * before the screen opens, so the first question is refused with the count.
     */
    @Test fun atZeroSearchesLeftOnlyGenerationMaySend() {
        // today's searches were used elsewhere: the refusal carries the count
        stub.edit { db -> db.obj("settings")["aiDailyLimit"] = 1; db.obj("aiUsage")["9876543210|${today()}"] = 1 }
        val a = launchAi()
        ask(a, "paint for walls", "You have used all 1 AI searches for today")
        assertEquals("No searches left today", a.supportActionBar?.subtitle)
        // At zero searches, attach and voice are disabled, and Send stays disabled for an ordinary
        // question.
        val send = a.findViewById<View>(R.id.btnSend)
        assertFalse(a.findViewById<View>(R.id.btnAttachImage).isEnabled)
        assertFalse(a.findViewById<View>(R.id.btnVoice).isEnabled)
        a.findViewById<TextView>(R.id.etQuery).text = "plumber"
        assertFalse(send.isEnabled)
        // Clicks on disabled controls must do nothing. waitFor { true } runs the looper once so
        // any queued work would surface; the text is then still in the box and no picker was
        // started.
        send.performClick()
        a.findViewById<View>(R.id.btnAttachImage).performClick()
        waitFor { true }
        assertEquals("plumber", a.findViewById<TextView>(R.id.etQuery).text.toString()) // not sent
        assertEquals(null, shadowOf(a).nextStartedActivityForResult)

        // A generation request re-enables Send. With no photo picked, the reply asks for one.
        a.findViewById<TextView>(R.id.etQuery).text = "generate before and after"
        assertTrue(send.isEnabled)
        send.performClick()
        waitFor(what = "upload first") { chat(a).contains("Please upload a room photo first") }
    }

    @Test fun roomPhotoIsAnalysedThenRedesignedBeforeAfter() {
        val a = launchAi()
        // A 40×30 dark photo sent with a lighting and painting question gets an analysis naming
        // the size, a painting need and a dark-room note; the preview row hides once the photo is
        // sent.
        pickImage(a, png(40, 30, 0x202020))
        a.findViewById<TextView>(R.id.etQuery).text = "what lighting and painting do I need?"
        a.findViewById<View>(R.id.btnSend).performClick()
        waitFor(what = "analysis") { chat(a).contains("Recommended searches:") }
        val text = chat(a)
        assertTrue(text, text.contains("I looked at your 40×30 photo"))
        assertTrue(text, text.contains("What you may need:\n• Painting"))
        assertTrue(text, text.contains("The room looks dark"))
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutImagePreview).visibility)

        // The follow-up asks for a redesign of the same photo and must open a showing dialog with
        // the title and BEFORE and AFTER labels.
        ask(a, "generate before and after in blue", "Your redesigned room is ready")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Your Room Transformation", "BEFORE", "AFTER")))
        // The generated image shows from the start edge up to the slider, the original beyond it.
        val sides = listOf("AFTER", "BEFORE").map { label -> dialog.window!!.decorView.all(TextView::class.java)
            .first { it.text == label }.let { (it.layoutParams as FrameLayout.LayoutParams).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK } }
        // Each label's gravity, masked to its relative horizontal bits, gives the edge it sits on:
        // AFTER at START, BEFORE at END.
        assertEquals(listOf(Gravity.START, Gravity.END), sides)
    }

    /**
     * Two refusals with different wording. Non-image bytes get the reply asking for a JPG or PNG,
     * while zero bytes get the app's own message. Attach must stay enabled afterwards.
     */
    @Test fun unreadableImagesShowTheirMessage() {
        val a = launchAi()
        pickImage(a, "not an image".toByteArray(), "bad.png")
        a.findViewById<View>(R.id.btnSend).performClick()
        waitFor(what = "server refusal") { chat(a).contains("I couldn't read that image. Please try a JPG or PNG photo.") }
        pickImage(a, ByteArray(0), "empty.png")
        a.findViewById<View>(R.id.btnSend).performClick()
        waitFor(what = "app refusal") { chat(a).contains("I couldn't read that image. Please try another image.") }
        assertTrue(a.findViewById<View>(R.id.btnAttachImage).isEnabled)
    }

    /**
     * New Chat finishes this activity and starts a fresh one with no conversationId extra. The
     * fresh chat shows only the greeting, and the old conversation keeps its three messages
     * (greeting, question and reply) under the question as its title.
     */
    @Test fun newChatStartsFreshAndKeepsTheOldOne() {
        val a = launchAi()
        ask(a, "cement", "Here is what I found")
        val toolbar = a.findViewById<Toolbar>(R.id.toolbar)
        // The menu item is found by its title because onOptionsItemSelected is called directly,
        // not through a click on the toolbar.
        val item = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }.first { it.title == "New Chat" }
        a.onOptionsItemSelected(item)
        val next = nextStarted(a)
        assertTrue(a.isFinishing)
        assertEquals(null, next.getStringExtra("conversationId"))
        val b = launchAi(next)
        assertTrue(chat(b).contains("I'm CytaBex AI"))
        assertFalse(chat(b).contains("cement"))
        val store = AiHistoryStore(context)
        waitFor(what = "two conversations") { store.getConversations().size == 2 }
        val old = store.getConversations().first { it.title == "cement" }
        assertEquals(3, store.getMessages(old.id).size)
    }
}
