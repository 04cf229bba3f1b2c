/*
 * Loads and shows the customer's orders for the vendor passed in the launching intent. onCreate
 * stores the vendorId extra in a field, titles the toolbar with the shop name and starts load on
 * lifecycleScope. load reads the stored mobile number, fetches orders for that number and vendor,
 * and then either shows a toast, shows the empty-state text, or hands the list to a new
 * VendorOrderHistoryAdapter. The progress bar stays visible for the whole fetch.
 */
package com.cytabex.ui.digishop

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
import com.cytabex.utils.PrefsManager
import com.cytabex.utils.gone
import com.cytabex.utils.visible
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Shows the logged-in customer's past orders for one vendor, looked up by
 * the customer's stored mobile number.
 */
class VendorOrderHistoryActivity : AppCompatActivity() {

    /**
     * Set from the intent in onCreate before load is launched; defaults to 0 when the extra is
     * missing, and that 0 is still sent in the request.
     */
    private var vendorId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_order_history)
        vendorId = intent.getIntExtra("vendorId", 0)
        val shopName = intent.getStringExtra("shopName") ?: "Shop"

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Orders · $shopName"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        val rv = findViewById<RecyclerView>(R.id.rvOrders)
        rv.layoutManager = LinearLayoutManager(this)

        // lifecycleScope cancels this coroutine when the activity is destroyed, and it runs on the
        // main thread, so load may touch views directly.
        lifecycleScope.launch { load() }
    }

    /**
     * Covers the action-bar Up path; the toolbar's navigation listener above also just finishes.
     */
    override fun onSupportNavigateUp(): Boolean { finish(); return true }

    private suspend fun load() {
        val progress = findViewById<ProgressBar>(R.id.progress)
        val rv = findViewById<RecyclerView>(R.id.rvOrders)
        val tvNone = findViewById<TextView>(R.id.tvNoOrders)

        progress.visible()
        try {
            // first() takes the flow's current value once and stops collecting.
            val mobile = PrefsManager(this).userMobile.first()
            val resp = ApiClient.service.getVendorCustomerOrders(mobile, vendorId)
            val body = resp.body()
            // Treated as failure: an HTTP error, a missing body, or a body whose success flag is
            // false. The server's message is shown when a body exists.
            if (!resp.isSuccessful || body == null || !body.success) {
                Toast.makeText(this, body?.message ?: "Couldn't load your orders.", Toast.LENGTH_SHORT).show()
                // The finally block still runs on this early return, so the progress bar is
                // hidden.
                return
            }
            // A null data field is handled like an empty list.
            val orders = body.data ?: emptyList()
            if (orders.isEmpty()) {
                rv.gone()
                tvNone.visible()
            } else {
                rv.visible()
                tvNone.gone()
                rv.adapter = VendorOrderHistoryAdapter(orders)
            }
        } catch (_: Exception) {
            // Any exception from the preference read or the API call is reported with this
            // message.
            Toast.makeText(this, "You're offline. Check your connection.", Toast.LENGTH_SHORT).show()
        } finally {
            progress.gone()
        }
    }
}
