/*
 * Checks the AI chat history screen against conversations written straight into AiHistoryStore.
 * Rows appear newest first, and tapping a row reopens AiSearchActivity with that chat's messages.
 * A long press plus confirmation removes one conversation together with its stored messages, and
 * with none left the empty text shows. Each test starts signed in and drains pending store writes
 * afterwards.
 */
package com.cytabex.aisearch

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.context
import com.cytabex.data.aihistory.AiHistoryStore
import com.cytabex.data.models.AiChatMessage
import com.cytabex.data.models.AiSearchResultItem
import com.cytabex.nextStarted
import com.cytabex.drainStores
import com.cytabex.resetApp
import com.cytabex.signIn
import com.cytabex.ui.aisearch.AiHistoryActivity
import com.cytabex.ui.aisearch.AiSearchActivity
import com.cytabex.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The stored chats newest first; one reopens with its messages; a long press deletes one. */
@RunWith(RobolectricTestRunner::class)
class AiHistoryTest {

    @Before fun setUp() { resetApp(); signIn() }
    @After fun tearDown() = drainStores()

    /**
     * Takes the first visible text of each attached row as that row's title.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { texts(rv.getChildAt(it)).first() }

    @Test fun historyListsNewestFirstReopensAndDeletes() {
        val store = AiHistoryStore(context)
        // Each conversation is keyed by its title string, then renamed after its first user
        // message, so its row reads, for example, "cement please".
        for (title in listOf("cement", "paint")) {
            store.ensureConversation(title)
            store.saveMessage(title, AiChatMessage(isUser = true, text = "$title please"))
            store.saveMessage(title, AiChatMessage(false, "Found $title", listOf(AiSearchResultItem("product", 1, "OPC 53 Grade Cement (50 kg)"))))
            store.renameFromFirstUserMessage(title, "$title please")
            // Separates the two saves in time so that paint is strictly newer than cement for the
            // newest-first check.
            Thread.sleep(5)
        }
        val history = Robolectric.buildActivity(AiHistoryActivity::class.java).setup().get()
        val rv = history.findViewById<RecyclerView>(R.id.rvHistory)
        waitFor(what = "rows") { rv.childCount == 2 }
        assertEquals(listOf("paint please", "cement please"), rows(rv))

        // Row 1 is the older chat, cement. Clicking it starts the chat screen, which is then
        // launched from that same intent so the restored bubbles can be read: the question, the
        // reply and its result card title, in that order.
        rv.getChildAt(1).performClick()
        val open = nextStarted(history)
        assertEquals(AiSearchActivity::class.java.name, open.component?.className)
        val chat = launchAi(open)
        assertTrue(chat(chat), chat(chat).contains("cement please\nFound cement\nOPC 53 Grade Cement (50 kg)"))

        // Row 0 is paint. The long press asks for confirmation, and the positive button deletes
        // it, leaving only cement and no stored paint messages.
        rv.getChildAt(0).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(what = "row deleted") { rv.childCount == 1 }
        assertEquals(listOf("cement please"), rows(rv))
        assertEquals(0, store.getMessages("paint").size)

        // With the last conversation deleted in the store directly, a freshly built history screen
        // must show its empty text.
        store.deleteConversation("cement")
        val empty = Robolectric.buildActivity(AiHistoryActivity::class.java, Intent()).setup().get()
        waitFor(what = "empty text") { empty.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE }
    }
}
