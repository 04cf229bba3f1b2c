/*
 * Shows a searchable list of vendor shops near the user and opens a detail screen when a card is
 * tapped. onCreate wires the views and the adapter, then launches one coroutine that resolves
 * coordinates and runs the unfiltered load. Each text change cancels the pending search coroutine
 * and starts a new one that waits 400 ms, then waits for the first load, then calls loadShops with
 * the typed text. resolveLocation writes lat and lng, and every loadShops call reads them, so
 * joining the first load ensures no search goes out before the location step is done.
 */
package com.cytabex.ui.digishop

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.api.ApiClient
import com.cytabex.utils.LocationHelper
import com.cytabex.utils.PrefsManager
import com.cytabex.utils.gone
import com.cytabex.utils.visible
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lists vendor shops near the user (within 3 km), searchable by name.
 * Tapping a card opens VendorDetailActivity.
 */
class DigiShopListActivity : AppCompatActivity() {

    private lateinit var rvShops: RecyclerView
    private lateinit var etSearch: EditText
    private lateinit var progress: ProgressBar
    private lateinit var tvEmpty: TextView
    /**
     * Nullable because it is assigned only in onCreate; loadShops reaches it through a safe call.
     */
    private var adapter: VendorShopAdapter? = null
    /**
     * Stays null when there is no saved address and either permission or a device fix is missing;
     * the request then sends null coordinates.
     */
    private var lat: Double? = null
    private var lng: Double? = null
    /**
     * Holds only the latest debounced search, so cancelling it while it is in its delay drops that
     * keystroke's query.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_digi_shop_list)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Digi Shop"
        supportActionBar?.subtitle = "Vendors near you"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        rvShops = findViewById(R.id.rvShops)
        etSearch = findViewById(R.id.etSearch)
        progress = findViewById(R.id.progress)
        tvEmpty = findViewById(R.id.tvEmpty)

        rvShops.layoutManager = LinearLayoutManager(this)
        // The click passes vendorId and shopName as extras to the detail screen.
        adapter = VendorShopAdapter { shop ->
            startActivity(
                Intent(this, VendorDetailActivity::class.java)
                    .putExtra("vendorId", shop.vendorId)
                    .putExtra("shopName", shop.shopName)
            )
        }
        rvShops.adapter = adapter

        // Location is resolved before the first load so that query carries coordinates. The
        // initial load runs outside searchJob, so typing does not cancel it; a search waits for it,
        // so the unfiltered list never lands over the search's results.
        val firstLoad = lifecycleScope.launch {
            resolveLocation()
            loadShops()
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce search input before querying
                searchJob?.cancel()
                searchJob = lifecycleScope.launch {
                    // Typing "tea" quickly cancels the coroutines for "t" and "te" during their
                    // delays, so only "tea" is queried, 400 ms after the last keystroke.
                    delay(400)
                    firstLoad.join()
                    loadShops(s?.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private suspend fun resolveLocation() {
        // A saved address wins over device location, but only when both its lat and lng are
        // non-null.
        val selected = PrefsManager(this).getSelectedAddress()
        if (selected?.lat != null && selected.lng != null) {
            lat = selected.lat; lng = selected.lng; return
        }
        // Without permission the method returns with coordinates left null; no permission prompt
        // is made here.
        if (!LocationHelper.hasLocationPermission(this)) return
        try {
            val loc = LocationHelper.getCurrentLocation(this)
            // A null fix leaves both values null, and any thrown exception is swallowed so the
            // load still runs.
            lat = loc?.latitude; lng = loc?.longitude
        } catch (_: Exception) {}
    }

    private suspend fun loadShops(search: String? = null) {
        progress.visible()
        tvEmpty.gone()
        try {
            val resp = ApiClient.service.getNearbyVendorShops(
                search?.takeIf { it.isNotBlank() },
                lat, lng, 3.0
            )
            // Both the HTTP status and the body's success flag must pass; otherwise the error text
            // is shown and the current list stays.
            if (resp.isSuccessful && resp.body()?.success == true) {
                val list = resp.body()?.data ?: emptyList()
                adapter?.updateList(list)
                if (list.isEmpty()) {
                    tvEmpty.visible()
                    // Checks run in order: with lat null and search "x", the message names "x"
                    // rather than asking for location.
                    tvEmpty.text = when {
                        !search.isNullOrBlank() -> "No shops found for \"$search\""
                        lat == null -> "Turn on location to find vendors near you."
                        else -> "No vendor shops within 3 km yet."
                    }
                } else tvEmpty.gone()
            } else {
                tvEmpty.visible()
                tvEmpty.text = "Couldn't load shops. Pull to try again."
            }
        } catch (e: CancellationException) {
            // A newer search cancelled this one: that is no failure, and the newer one shows its
            // result.
            throw e
        } catch (_: Exception) {
            tvEmpty.visible()
            tvEmpty.text = "You're offline. Check your connection."
        }
        // Runs after every branch but a cancellation, whose newer search hides the spinner, so it
        // never stays visible.
        progress.gone()
    }

    /**
     * The Up action finishes the screen, just as the toolbar navigation click does.
     */
    override fun onSupportNavigateUp(): Boolean { finish(); return true }
}
