/*
 * Shows the enquiries received for one of the owner's properties. onCreate reads the property id
 * and title from the intent and sets up the toolbar. A coroutine then reads the stored mobile and
 * name, and only after that calls load. load fetches every enquiry tied to the owner's mobile,
 * keeps those for this property, and binds them to an adapter. The adapter's callbacks dial the
 * buyer, mark an enquiry "Contacted" and reload, or open the chat screen as "Owner".
 */
package com.cytabex.ui.property

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.api.ApiClient
import com.cytabex.data.models.UpdateEnquiryStatusRequest
import com.cytabex.utils.PrefsManager
import com.cytabex.utils.gone
import com.cytabex.utils.visible
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Owner-side: enquiries received for a single one of MY property listings.
 */
class PropertyEnquiriesActivity : AppCompatActivity() {

    /**
     * Defaults to 0 when the intent lacks the extra; load's filter then keeps only enquiries whose
     * propertyId is 0.
     */
    private var propertyId = 0
    /**
     * Assigned only inside the coroutine in onCreate, so reading it before that assignment runs
     * throws.
     */
    private lateinit var ownerMobile: String
    /**
     * Passed to the chat screen, with a blank value replaced by "Owner".
     */
    private var ownerName = ""

    companion object {
        const val EXTRA_PROPERTY_ID = "propertyId"
        const val EXTRA_TITLE       = "title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_property_enquiries)

        propertyId = intent.getIntExtra(EXTRA_PROPERTY_ID, 0)
        // Shown as the subtitle under the fixed "Enquiries" title, so a missing extra repeats that
        // word.
        val title  = intent.getStringExtra(EXTRA_TITLE) ?: "Enquiries"

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle("Enquiries")
            setSubtitle(title)
            setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener { finish() }

        findViewById<RecyclerView>(R.id.rvEnquiries).layoutManager = LinearLayoutManager(this)

        lifecycleScope.launch {
            // Each first() suspends until the preference flow emits once; both values are read
            // before load() so the request uses the stored mobile.
            ownerMobile = PrefsManager(this@PropertyEnquiriesActivity).userMobile.first()
            ownerName = PrefsManager(this@PropertyEnquiriesActivity).userName.first()
            load()
        }
    }

    override fun onSupportNavigateUp(): Boolean { finish(); return true }

    /**
     * Also re-run after each status update, replacing the adapter with a freshly fetched and
     * filtered list.
     */
    private suspend fun load() {
        val progress = findViewById<ProgressBar>(R.id.progress)
        val tvEmpty  = findViewById<TextView>(R.id.tvEmpty)
        visible(progress)

        try {
            val r = ApiClient.service.getMyPropertyEnquiries(ownerMobile)
            // Success needs both an HTTP success code and a body flag of true; a null body counts
            // as failure.
            if (r.isSuccessful && r.body()?.success == true) {
                // Filter client-side to just this property's enquiries.
                val list = (r.body()?.data ?: emptyList()).filter { it.propertyId == propertyId }
                if (list.isEmpty()) {
                    visible(tvEmpty)
                } else {
                    gone(tvEmpty)
                    // A new adapter is built on every load rather than updating the old one.
                    findViewById<RecyclerView>(R.id.rvEnquiries).adapter = PropertyEnquiryAdapter(list,
                        onCall = { e ->
                            startActivity(
                                Intent(Intent.ACTION_DIAL, Uri.parse("tel:${e.buyerMobile}"))
                            )
                        },
                        onStatus = { e ->
                            lifecycleScope.launch {
                                try {
                                    // A refused update shows the same toast as a thrown
                                    // exception; load() runs after any returned response.
                                    val r = ApiClient.service.updateEnquiryStatus(
                                        e.enquiryId, UpdateEnquiryStatusRequest("Contacted")
                                    )
                                    if (!(r.isSuccessful && r.body()?.success == true))
                                        Toast.makeText(this@PropertyEnquiriesActivity,
                                            "Couldn't update status", Toast.LENGTH_SHORT).show()
                                    // Reloads even when the update was refused, so the list shows
                                    // whatever status the server now holds.
                                    load()
                                } catch (ex: Exception) {
                                    // On an exception, load() is skipped and the list keeps its
                                    // earlier state.
                                    Toast.makeText(this@PropertyEnquiriesActivity,
                                        "Couldn't update status", Toast.LENGTH_SHORT).show()
                                }
                            }
                        },
                        onOpen = { e ->
                            startActivity(
                                Intent(this, PropertyEnquiryChatActivity::class.java)
                                    .putExtra(PropertyEnquiryChatActivity.EXTRA_ENQUIRY_ID, e.enquiryId)
                                    .putExtra(PropertyEnquiryChatActivity.EXTRA_MY_ROLE, "Owner")
                                    .putExtra(PropertyEnquiryChatActivity.EXTRA_MY_NAME, ownerName.ifBlank { "Owner" })
                                    .putExtra(PropertyEnquiryChatActivity.EXTRA_OTHER_NAME, e.buyerName)
                                    .putExtra(PropertyEnquiryChatActivity.EXTRA_OTHER_MOBILE, e.buyerMobile)
                                    .putExtra(PropertyEnquiryChatActivity.EXTRA_PROPERTY_TITLE, e.propertyTitle)
                                    .putExtra(PropertyEnquiryChatActivity.EXTRA_CURRENT_STATUS, e.status)
                            )
                        }
                    )
                }
            } else {
                // Prefers the server's message; falls back when the body or its message is null.
                Toast.makeText(this,
                    r.body()?.message ?: "Couldn't load enquiries.",
                    Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any exception, not only a connection failure, shows this offline message.
            Toast.makeText(this, "You're offline. Check your connection.",
                Toast.LENGTH_SHORT).show()
        }

        // Reached after the success, refused and caught-exception paths, so the spinner is hidden
        // in each.
        gone(progress)
    }
}
