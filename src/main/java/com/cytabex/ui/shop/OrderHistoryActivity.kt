/*
 * Shows the signed-in user's past orders in a list, with loading, empty and sign-in states. On
 * creation it binds the views, sets up the adapter and attaches the view model observers before
 * any load starts. The mobile number read from preferences gates every load. The initial load,
 * pull-to-refresh and network reconnects all go through loadOrders, which shows the spinner and
 * asks the view model. The myOrders observer then clears both progress indicators and shows either
 * the empty layout or the list.
 */
package com.cytabex.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cytabex.R
import com.cytabex.utils.ConnectivityObserver
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class OrderHistoryActivity : AppCompatActivity() {

    private val vm: ShopViewModel by viewModels()
    /**
     * Stays blank until the preferences coroutine reads it, so refreshes and reconnects before
     * then load nothing.
     */
    private var userMobile: String = ""

    private lateinit var rvOrders:     RecyclerView
    private lateinit var progressBar:  ProgressBar
    private lateinit var layoutEmpty:  LinearLayout
    private lateinit var tvError:      TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout

    private lateinit var adapter: OrderHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_history)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        bindViews()
        setupRecyclerView()
        observeViewModel()

        // With no one signed in there is nothing to fetch: the spinner stops and the sign-in
        // message stays.
        swipeRefresh.setOnRefreshListener {
            if (userMobile.isNotBlank()) loadOrders() else swipeRefresh.isRefreshing = false
        }

        // Load mobile number from prefs, then fetch orders
        lifecycleScope.launch {
            // first() suspends until the flow emits once and takes only that value, so a later
            // change to the stored number is not seen by this screen.
            userMobile = PrefsManager(this@OrderHistoryActivity).userMobile.first()
            if (userMobile.isNotBlank()) {
                loadOrders()
            } else {
                progressBar.visibility = View.GONE
                tvError.visibility = View.VISIBLE
                tvError.text       = "Please sign in to view your orders."
            }
        }

        // Reload orders whenever the network reconnects
        lifecycleScope.launch {
            // This collection lives until the activity is destroyed. A reconnect that arrives
            // before the mobile number is read is skipped because userMobile is still blank.
            ConnectivityObserver.observeReconnect(this@OrderHistoryActivity).collect {
                if (userMobile.isNotBlank()) loadOrders()
            }
        }
    }

    private fun bindViews() {
        rvOrders     = findViewById(R.id.rvOrders)
        progressBar  = findViewById(R.id.progressBar)
        layoutEmpty  = findViewById(R.id.layoutEmpty)
        tvError      = findViewById(R.id.tvError)
        swipeRefresh = findViewById(R.id.swipeRefresh)
    }

    private fun setupRecyclerView() {
        // Order clicks are ignored; product clicks open the product detail screen
        adapter = OrderHistoryAdapter(
            emptyList(),
            { },
            { openProductDetail(it) }
        )
        rvOrders.layoutManager = LinearLayoutManager(this)
        rvOrders.adapter       = adapter
    }

    /** Navigates to ProductDetailActivity */
    private fun openProductDetail(productId: Int) {
        startActivity(Intent(this, ProductDetailActivity::class.java)
            .putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, productId))
    }

    private fun observeViewModel() {
        // Every emission marks the end of a load, so the spinner and the pull-to-refresh indicator
        // are both cleared here whatever the result.
        vm.myOrders.observe(this) { orders ->
            progressBar.visibility  = View.GONE
            swipeRefresh.isRefreshing = false
            if (orders.isEmpty()) {
                layoutEmpty.visibility = View.VISIBLE
                rvOrders.visibility    = View.GONE
            } else {
                layoutEmpty.visibility = View.GONE
                rvOrders.visibility    = View.VISIBLE
                tvError.visibility     = View.GONE
                adapter.updateOrders(orders)
            }
        }

        // Null values are ignored; each non-null message is shown once as a short toast.
        vm.myOrdersMessage.observe(this) { msg ->
            msg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
    }

    private fun loadOrders() {
        // Hiding the error and empty views here leaves the myOrders observer to decide what
        // replaces the spinner.
        progressBar.visibility = View.VISIBLE
        tvError.visibility     = View.GONE
        layoutEmpty.visibility = View.GONE
        // Nothing is returned; the result arrives through the myOrders and myOrdersMessage
        // observers set up in observeViewModel.
        vm.loadMyOrders(userMobile)
    }
}
