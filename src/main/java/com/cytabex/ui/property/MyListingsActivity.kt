/*
 * Shows the signed-in user's own property listings in a scrolling list, with a pull-to-refresh
 * gesture and an empty-state message. The user's mobile number is read from stored preferences and
 * handed to PropertyViewModel.loadMyListings; results come back only through the myListings
 * observer, which clears the loading indicators and fills the list. Tapping a listing opens
 * PropertyDetailActivity for that property.
 */
package com.cytabex.ui.property

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cytabex.R
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MyListingsActivity : AppCompatActivity() {

    private lateinit var rvListings: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvEmpty: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout

    private val vm: PropertyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_listings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "My Listings"
        toolbar.setNavigationOnClickListener { finish() }

        rvListings = findViewById(R.id.rvListings)
        progressBar = findViewById(R.id.progressBar)
        tvEmpty = findViewById(R.id.tvEmpty)
        swipeRefresh = findViewById(R.id.swipeRefresh)

        rvListings.layoutManager = LinearLayoutManager(this)

        // Every emission ends both loading indicators, whether the load came from the first start
        // or from pull-to-refresh, and then switches between the empty message and the list. A new
        // adapter is built for each emission instead of updating the old one.
        vm.myListings.observe(this) { items ->
            progressBar.visibility = View.GONE
            swipeRefresh.isRefreshing = false

            if (items.isEmpty()) {
                tvEmpty.visibility = View.VISIBLE
                rvListings.visibility = View.GONE
            } else {
                tvEmpty.visibility = View.GONE
                rvListings.visibility = View.VISIBLE
                rvListings.adapter = PropertyAdapter(items) { p ->
                    startActivity(
                        Intent(this, PropertyDetailActivity::class.java).apply {
                            // The detail screen has to read the id and listing type under these
                            // same extra keys.
                            putExtra("extra_property_id", p.propertyId)
                            putExtra("extra_property_type", p.listingType)
                        }
                    )
                }
            }
        }

        // The observer is registered above this line, so results from both this first load and
        // later refreshes reach the views.
        swipeRefresh.setOnRefreshListener { loadData() }
        loadData()
    }

    /**
     * Shows the spinner, reads the stored mobile number once, and starts the load. first() takes
     * the current preference value and stops collecting. This method returns nothing; the list
     * arrives later through the myListings observer.
     */
    private fun loadData() {
        progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val mobile = PrefsManager(this@MyListingsActivity).userMobile.first()
            if (mobile.isNotBlank()) vm.loadMyListings(mobile)
            else {
                // With a blank mobile number no request is made, so the observer never fires; both
                // indicators are cleared here, otherwise the spinner would keep showing.
                progressBar.visibility = View.GONE
                swipeRefresh.isRefreshing = false
                tvEmpty.visibility = View.VISIBLE
            }
        }
    }
}
