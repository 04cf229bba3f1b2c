package com.cytabex.ui.inquiry

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The chat with the professional about one inquiry, opened from InquiryDetailActivity once the
 * chat is unlocked. The thread is polled every 10 seconds while the screen is visible.
 */
class ChatActivity : AppCompatActivity() {

    private val vm: InquiryViewModel by viewModels()

    private lateinit var rvMessages:  RecyclerView
    private lateinit var etMessage:   EditText
    private lateinit var progressBar: ProgressBar
    private lateinit var tvEmptyChat: TextView

    private var inquiryId = 0
    private var myName    = "Customer"

    private val pollHandler  = Handler(Looper.getMainLooper())
    private val pollRunnable = object : Runnable {
        override fun run() {
            vm.loadMessages(inquiryId)
            pollHandler.postDelayed(this, 10_000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        inquiryId = intent.getIntExtra(InquiryDetailActivity.EXTRA_INQUIRY_ID, 0)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Project Chat"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        rvMessages  = findViewById(R.id.rvMessages)
        etMessage   = findViewById(R.id.etMessage)
        progressBar = findViewById(R.id.progressBar)
        tvEmptyChat = findViewById(R.id.tvEmptyChat)

        rvMessages.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }

        lifecycleScope.launch {
            myName = PrefsManager(this@ChatActivity).userName.first().ifBlank { "Customer" }
        }

        vm.messages.observe(this) { msgs ->
            progressBar.visibility = View.GONE
            if (msgs.isEmpty()) {
                tvEmptyChat.visibility = View.VISIBLE
                rvMessages.visibility  = View.GONE
            } else {
                tvEmptyChat.visibility = View.GONE
                rvMessages.visibility  = View.VISIBLE
                // Only new messages replace the list and jump to the newest, so a poll leaves a
                // reader scrolled up to older ones where they are.
                if (msgs.size != rvMessages.adapter?.itemCount) {
                    rvMessages.adapter = ChatAdapter(msgs, myName)
                    rvMessages.scrollToPosition(msgs.size - 1)
                }
            }
        }

        vm.sendError.observe(this) { msg ->
            if (msg != null) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                // Reset so the same error is not shown again when the observer reattaches.
                vm.resetSendError()
            }
        }

        findViewById<ImageButton>(R.id.btnSend).setOnClickListener {
            val text = etMessage.text?.toString()?.trim() ?: ""
            if (text.isBlank()) return@setOnClickListener
            vm.sendMessage(inquiryId, myName, text)
            etMessage.text?.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        pollHandler.post(pollRunnable)
    }

    override fun onPause() {
        super.onPause()
        pollHandler.removeCallbacks(pollRunnable)
    }
}
