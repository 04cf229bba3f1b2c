/*
 * Shows the chat for one property enquiry. It reads the enquiry id, role, names, phone number and
 * status from the launching Intent, binds the views, and observes PropertyViewModel's
 * enquiryMessages to show either the message list or an empty-state text. A main-thread Handler
 * runnable reloads the messages: it is posted in onResume and removed in onPause, so loads repeat
 * every 10 seconds only while the screen is in the foreground. Sent text goes through the view
 * model, and so do the status buttons shown for the "Owner" role. A successful status change
 * updates the local status and the banner, then posts an announcement message.
 */
package com.cytabex.ui.property

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.google.android.material.textfield.TextInputEditText

class PropertyEnquiryChatActivity : AppCompatActivity() {

    /**
     * Keys a caller puts into the launching Intent. Any missing key falls back to a default in
     * onCreate; for example, with no EXTRA_ENQUIRY_ID the enquiry id is 0.
     */
    companion object {
        const val EXTRA_ENQUIRY_ID      = "extra_enquiry_id"
        const val EXTRA_MY_ROLE         = "extra_my_role"
        const val EXTRA_MY_NAME         = "extra_my_name"
        const val EXTRA_OTHER_NAME      = "extra_other_name"
        const val EXTRA_PROPERTY_TITLE  = "extra_property_title"
        const val EXTRA_OTHER_MOBILE    = "extra_other_mobile"
        const val EXTRA_CURRENT_STATUS  = "extra_current_status"
    }

    /**
     * viewModels() scopes the view model to this activity, so it and its LiveData survive
     * configuration changes such as rotation.
     */
    private val vm: PropertyViewModel by viewModels()

    private lateinit var rvMessages        : RecyclerView
    private lateinit var etMessage         : TextInputEditText
    private lateinit var btnSend           : ImageButton
    private lateinit var progressBar       : ProgressBar
    private lateinit var tvEmptyChat       : TextView
    private lateinit var layoutOwnerActions: LinearLayout
    private lateinit var tvStatusBanner    : TextView
    private lateinit var btnCall           : ImageButton

    /**
     * Filled from the Intent extras in onCreate. setStatus also changes currentStatus after a
     * successful update, and updateStatusBanner reads it.
     */
    private var enquiryId     : Int    = 0
    private var myRole        : String = "Buyer"
    private var myName        : String = "User"
    private var otherMobile   : String = ""
    private var currentStatus : String = "New"

    // Auto-poll every 10 seconds while screen is visible
    private val pollHandler  = Handler(Looper.getMainLooper())
    /**
     * Each run loads the messages and then reschedules itself. One post therefore starts a chain
     * that ends only when removeCallbacks drops the pending run.
     */
    private val pollRunnable = object : Runnable {
        override fun run() {
            vm.loadEnquiryMessages(enquiryId)
            pollHandler.postDelayed(this, 10_000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_property_enquiry_chat)

        // A missing role defaults to "Buyer", so the owner actions stay hidden unless the caller
        // passes "Owner" exactly.
        enquiryId     = intent.getIntExtra(EXTRA_ENQUIRY_ID, 0)
        myRole        = intent.getStringExtra(EXTRA_MY_ROLE)         ?: "Buyer"
        myName        = intent.getStringExtra(EXTRA_MY_NAME)         ?: "User"
        otherMobile   = intent.getStringExtra(EXTRA_OTHER_MOBILE)    ?: ""
        currentStatus = intent.getStringExtra(EXTRA_CURRENT_STATUS)  ?: "New"
        val otherName = intent.getStringExtra(EXTRA_OTHER_NAME)      ?: "User"
        val propTitle = intent.getStringExtra(EXTRA_PROPERTY_TITLE)  ?: ""

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = otherName
        toolbar.subtitle = propTitle
        toolbar.setNavigationOnClickListener { finish() }

        rvMessages         = findViewById(R.id.rvMessages)
        etMessage          = findViewById(R.id.etMessage)
        btnSend            = findViewById(R.id.btnSend)
        progressBar        = findViewById(R.id.progressBar)
        tvEmptyChat        = findViewById(R.id.tvEmptyChat)
        layoutOwnerActions = findViewById(R.id.layoutOwnerActions)
        tvStatusBanner     = findViewById(R.id.tvStatusBanner)
        btnCall            = findViewById(R.id.btnCall)

        // stackFromEnd anchors the items to the bottom, so a short chat sits next to the input
        // field rather than at the top.
        rvMessages.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }

        // This must run after tvStatusBanner is bound above; reading the lateinit field earlier
        // would throw.
        updateStatusBanner()

        // Show call button if other party has a phone number
        btnCall.setOnClickListener {
            if (otherMobile.isNotBlank()) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$otherMobile")))
            }
        }
        btnCall.visibility = if (otherMobile.isNotBlank()) View.VISIBLE else View.GONE

        // Show owner action buttons
        if (myRole == "Owner") {
            layoutOwnerActions.visibility = View.VISIBLE

            findViewById<Button>(R.id.btnMarkContacted).setOnClickListener {
                setStatus("Contacted")
            }

            findViewById<Button>(R.id.btnMarkReadyToSell).setOnClickListener {
                setStatus("ReadyToSell")
            }

            findViewById<Button>(R.id.btnMarkSold).setOnClickListener {
                promptSoldPrice()
            }
        } else {
            layoutOwnerActions.visibility = View.GONE
        }

        // The progress bar is hidden on every emission, whether the list is empty or not.
        vm.enquiryMessages.observe(this) { msgs ->
            progressBar.visibility = View.GONE
            if (msgs.isEmpty()) {
                tvEmptyChat.visibility  = View.VISIBLE
                rvMessages.visibility   = View.GONE
            } else {
                tvEmptyChat.visibility  = View.GONE
                rvMessages.visibility   = View.VISIBLE
                // This is reached only when the list is non-empty, so the index is never -1. Only
                // a poll that brings new messages builds a new adapter and jumps to the newest
                // one, so a reader scrolled up to older messages keeps the place.
                if (msgs.size != rvMessages.adapter?.itemCount) {
                    // While there is no adapter yet, itemCount is null and can never equal the
                    // size, so the first non-empty list always gets an adapter.
                    rvMessages.adapter = PropertyChatAdapter(msgs, myRole)
                    rvMessages.scrollToPosition(msgs.size - 1)
                }
            }
        }

        btnSend.setOnClickListener {
            // Trimming means "  hi " is sent as "hi", and input made only of spaces sends nothing.
            val text = etMessage.text?.toString()?.trim() ?: ""
            if (text.isBlank()) return@setOnClickListener
            vm.sendEnquiryMessage(
                enquiryId = enquiryId,
                senderName = myName,
                message = text,
                senderRole = myRole
            )
            // The field is cleared as soon as the send is issued, without waiting for its result.
            etMessage.text?.clear()
        }
    }

    /**
     * agreedPrice is non-null only when it comes from the Sold prompt. Local state changes only
     * when ok is true, so on failure currentStatus and the banner keep their old values.
     */
    private fun setStatus(status: String, agreedPrice: Double? = null) {
        vm.updateEnquiryStatus(enquiryId, status, agreedPrice) { ok ->
            if (ok) {
                currentStatus = status
                updateStatusBanner()
                Toast.makeText(this, "Status updated", Toast.LENGTH_SHORT).show()

                // Send a system message announcing the status change
                val systemMsg = when (status) {
                    "Contacted"   -> "The owner has marked this enquiry as contacted."
                    "ReadyToSell" -> "The owner is ready to sell this property to you!"
                    "Sold"        -> "The owner has marked this property as sold."
                    else          -> null
                }
                // Only "Contacted", "ReadyToSell" and "Sold" map to an announcement. Any other
                // status updates the banner and posts nothing.
                if (systemMsg != null) {
                    vm.sendEnquiryMessage(
                        enquiryId = enquiryId,
                        senderName = myName,
                        message = systemMsg,
                        senderRole = "Owner"
                    )
                }
            } else {
                Toast.makeText(this, "Couldn't update status. Try again.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun promptSoldPrice() {
        val input = EditText(this).apply {
            hint       = "Final agreed price (optional)"
            inputType  = InputType.TYPE_CLASS_NUMBER
        }
        AlertDialog.Builder(this)
            .setTitle("Mark as Sold")
            .setMessage("This will mark the property as sold.")
            .setView(input)
            .setPositiveButton("Confirm") { _, _ ->
                val price = input.text.toString().toDoubleOrNull()
                setStatus("Sold", price)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun updateStatusBanner() {
        // "New", and any value not listed, falls through to the new-enquiry text. "Closed" has a
        // label, but no button on this screen sets it.
        tvStatusBanner.text = when (currentStatus) {
            "Contacted"   -> "📞 Marked as contacted"
            "ReadyToSell" -> "✅ Ready to sell"
            "Sold"        -> "🏠 Marked as sold"
            "Closed"      -> "✖ Closed"
            else          -> "🆕 New enquiry"
        }
    }

    /**
     * post, unlike postDelayed, runs the first load at once, so returning to the screen refreshes
     * it without a 10-second wait.
     */
    override fun onResume() {
        super.onResume()
        // Start polling for new messages every 10 seconds
        pollHandler.post(pollRunnable)
    }

    /**
     * Removing the pending run ends the chain. Without this, loads would continue in the
     * background, and the queued runnable would keep a reference to this activity.
     */
    override fun onPause() {
        super.onPause()
        // Stop polling when screen leaves foreground
        pollHandler.removeCallbacks(pollRunnable)
    }
}
