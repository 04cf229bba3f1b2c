/*
 * Lists the AI conversations kept by AiHistoryStore, reading them on the IO dispatcher and
 * rebuilding the list adapter on each resume. The adapter's callbacks either start the chat screen
 * for a conversation or ask for confirmation, delete it on the IO dispatcher and reload.
 */
package com.cytabex.ui.aisearch

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytabex.data.aihistory.AiHistoryStore
import com.cytabex.databinding.ActivityAiHistoryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The stored AI conversations (local only). Opening one starts AiSearchActivity with its
 * "conversationId", which loads its messages back.
 */
class AiHistoryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAiHistoryBinding
    /**
     * Created in onCreate, before the first onResume reads it through loadConversations; using it
     * earlier would throw for an uninitialized lateinit.
     */
    private lateinit var store: AiHistoryStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Chat History"
        binding.toolbar.setNavigationOnClickListener { finish() }

        store = AiHistoryStore(this)
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, since a reopened chat moves up the list.
        loadConversations()
    }

    private fun loadConversations() {
        lifecycleScope.launch {
            // Only the store read runs on IO; the views below are changed after withContext
            // returns to the main thread that lifecycleScope uses.
            val items = withContext(Dispatchers.IO) { store.getConversations() }
            // An empty result shows tvEmpty and hides the list, but a fresh adapter with no items
            // is still set.
            binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            binding.rvHistory.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            binding.rvHistory.adapter = AiHistoryAdapter(items,
                onOpen = { item ->
                    startActivity(
                        Intent(this@AiHistoryActivity, AiSearchActivity::class.java)
                            .putExtra("conversationId", item.id)
                    )
                },
                onDelete = { item -> confirmDelete(item.id, item.title) }
            )
        }
    }

    private fun confirmDelete(conversationId: String, title: String) {
        AlertDialog.Builder(this)
            .setTitle("Delete this chat?")
            .setMessage(title)
            .setPositiveButton("Delete") { _, _ ->
                lifecycleScope.launch {
                    // The delete finishes before the reload starts, so the reloaded list no longer
                    // holds this conversation.
                    withContext(Dispatchers.IO) { store.deleteConversation(conversationId) }
                    // This starts a second coroutine of its own, which reads the store again on
                    // IO.
                    loadConversations()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
