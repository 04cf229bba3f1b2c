/*
 * Shows the signed-in user's bookings ten per page, newest first, fetching them by a phone number
 * cleaned up from stored preferences. loadBookings fetches the list, sorts it into allBookings,
 * resets currentPage to 0 and then calls renderCurrentPage. renderCurrentPage slices the current
 * page into a new adapter and updates the footer. The Previous and Next buttons only move
 * currentPage and re-render. Loading runs on create, on every resume and on each reconnect signal,
 * each in its own lifecycleScope coroutine.
 */
package com.cytabex.ui.booking

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.data.models.ServiceRequest
import com.cytabex.data.repository.AppRepository
import com.cytabex.ui.home.BookingsAdapter
import com.cytabex.ui.tracking.TrackingActivity
import com.cytabex.utils.ConnectivityObserver
import com.cytabex.utils.PrefsManager
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Paginated list of the logged-in user's bookings, sorted newest-first.
 *
 * - 10 bookings per page (PAGE_SIZE)
 * - Sorted by [ServiceRequest.createdAt] descending on every load.
 * - [ConnectivityObserver] triggers a re-fetch when the device comes
 *   back online.
 */
class MyBookingsListActivity : AppCompatActivity() {

    private val repo = AppRepository()

    private lateinit var rvList: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var layoutPagination: LinearLayout
    private lateinit var btnPrevious: Button
    private lateinit var btnNext: Button
    private lateinit var tvPageInfo: TextView

    /** All bookings for this user, re-sorted newest-first on every load. */
    private var allBookings: List<ServiceRequest> = emptyList()
    /**
     * Zero-based page index into allBookings, kept within 0 until totalPageCount() by the button
     * guards and reset to 0 after each successful load.
     */
    private var currentPage: Int = 0

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_my_bookings_list)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        rvList            = findViewById(R.id.rvBookings)
        progressBar       = findViewById(R.id.progressBar)
        layoutEmpty       = findViewById(R.id.layoutEmpty)
        layoutPagination  = findViewById(R.id.layoutPagination)
        btnPrevious       = findViewById(R.id.btnPrevious)
        btnNext           = findViewById(R.id.btnNext)
        tvPageInfo        = findViewById(R.id.tvPageInfo)

        rvList.layoutManager = LinearLayoutManager(this)

        // The guard repeats the check behind the button's enabled state, so currentPage never goes
        // below 0.
        btnPrevious.setOnClickListener {
            if (currentPage > 0) {
                currentPage--
                renderCurrentPage()
            }
        }
        // Stops at the last index, so the subList start in renderCurrentPage stays within
        // allBookings.
        btnNext.setOnClickListener {
            val totalPages = totalPageCount()
            if (currentPage < totalPages - 1) {
                currentPage++
                renderCurrentPage()
            }
        }

        loadBookings()

        // This collector lives as long as lifecycleScope, and every reconnect emission starts
        // another independent load.
        lifecycleScope.launch {
            ConnectivityObserver.observeReconnect(this@MyBookingsListActivity).collect {
                loadBookings()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reload whenever the screen comes back to the foreground.
        loadBookings()
    }

    /**
     * Returns at least 1, so the footer never reads "of 0". For example, 23 bookings give ceil(23
     * / 10.0) = 3 pages.
     */
    private fun totalPageCount(): Int {
        if (allBookings.isEmpty()) return 1
        return ceil(allBookings.size.toDouble() / PAGE_SIZE).toInt()
    }

    private fun loadBookings() {
        lifecycleScope.launch {
            // first() reads the stored mobile once rather than observing later changes.
            val rawMobile = PrefsManager(this@MyBookingsListActivity).userMobile.first()
            if (rawMobile.isBlank()) {
                Toast.makeText(this@MyBookingsListActivity, "Please login again", Toast.LENGTH_SHORT).show()
                progressBar.visibility = View.GONE
                return@launch
            }
            // Strips "+91", spaces and dashes, then drops a leading 91 only when more than 10
            // characters remain. For example, "+91 98765-43210" becomes "9876543210", and
            // "919876543210" becomes "9876543210", while a 10-digit number beginning with 91 is
            // kept.
            var phone = rawMobile.replace("+91", "").replace(" ", "").replace("-", "").trim()
            if (phone.startsWith("91") && phone.length > 10) phone = phone.substring(2)

            progressBar.visibility = View.VISIBLE
            repo.getMyBookings(phone)
                .onSuccess { list ->
                    progressBar.visibility = View.GONE
                    // Always display newest booked date first, regardless of what
                    // order the server returned.
                    allBookings = list.sortedByDescending { it.createdAtMillis() }
                    // Resets before rendering, because the old page index could point past the end
                    // of a shorter new list.
                    currentPage = 0

                    if (list.isEmpty()) {
                        layoutEmpty.visibility = View.VISIBLE
                        rvList.visibility = View.GONE
                        layoutPagination.visibility = View.GONE
                    } else {
                        layoutEmpty.visibility = View.GONE
                        rvList.visibility = View.VISIBLE
                        renderCurrentPage()
                    }
                }
                .onFailure {
                    // On failure, allBookings, currentPage and the rows already shown stay as they
                    // were.
                    progressBar.visibility = View.GONE
                    Toast.makeText(
                        this@MyBookingsListActivity,
                        it.message ?: "Failed to load bookings",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
        }
    }

    private fun renderCurrentPage() {
        val totalPages = totalPageCount()
        // For example, index 2 with 23 bookings gives from 20 and to min(30, 23) = 23, which is
        // the last 3 items.
        val from = currentPage * PAGE_SIZE
        val to = minOf(from + PAGE_SIZE, allBookings.size)
        val pageItems = allBookings.subList(from, to)

        // A new adapter is built on every render, and a tapped row's code is passed to tracking as
        // the "job_code" extra.
        rvList.adapter = BookingsAdapter(pageItems) { code ->
            startActivity(
                Intent(this, TrackingActivity::class.java)
                    .putExtra("job_code", code),
            )
        }
        // Returns to the top so a new page does not open at the previous scroll offset.
        rvList.scrollToPosition(0)

        // Pagination footer is only shown when there's more than one page.
        layoutPagination.visibility = if (totalPages > 1) View.VISIBLE else View.GONE
        tvPageInfo.text = "Page ${currentPage + 1} of $totalPages"
        btnPrevious.isEnabled = currentPage > 0
        btnNext.isEnabled = currentPage < totalPages - 1
    }

    companion object {
        private const val PAGE_SIZE = 10

        /**
         * One instance is shared by every activity instance. Locale.ENGLISH lets English month
         * abbreviations parse whatever the device language.
         */
        private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

        /** Parses a booking's `dd MMM yyyy` date field to epoch millis, or
         * Long.MIN_VALUE if unparseable (pushed to the bottom on descending sort). */
        private fun ServiceRequest.createdAtMillis(): Long = try {
            // A null result and a thrown parse error both map to Long.MIN_VALUE, so such bookings
            // sort after all dated ones.
            dateFormat.parse(createdAt.trim())?.time ?: Long.MIN_VALUE
        } catch (_: Exception) {
            Long.MIN_VALUE
        }
    }
}
