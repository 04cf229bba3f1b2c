/*
 * Shows the signed-in user's bookings as a list, or an empty message when there are none. loadData
 * runs on create and on each pull to refresh. It reads the stored mobile, fetches that mobile's
 * bookings and hands the rows to showList. showList swaps the list and empty views and installs a
 * new adapter each time.
 */
package com.cytabex.ui.property

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytabex.data.api.ApiClient
import com.cytabex.databinding.ActivityPropertyBookingsBinding
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The signed-in user's room bookings (as tenant), opened from the property hub. Pull to refresh
 * loads them again.
 */
class MyBookingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPropertyBookingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPropertyBookingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "My Bookings"
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.rvBookings.layoutManager = LinearLayoutManager(this)
        binding.swipeRefresh.setOnRefreshListener { loadData() }
        loadData()
    }

    private fun loadData() {
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            // first() reads the stored mobile once; a later sign-in does not reload the list.
            val mobile = PrefsManager(this@MyBookingsActivity).userMobile.first()
            // A blank mobile returns before the spinner reset at the end of the coroutine, so
            // showList is what stops the progress bar and the refresh spinner on this path.
            if (mobile.isBlank()) {
                showList(emptyList())
                return@launch
            }
            try {
                val r = ApiClient.service.getMyPropertyBookings(mobile)
                // Rows are shown only for a 2xx reply whose body has success set to true. A
                // missing body or a false flag toasts the server message or the default text, and
                // a null data list counts as empty.
                if (r.isSuccessful && r.body()?.success == true) {
                    showList(r.body()?.data ?: emptyList())
                } else {
                    Toast.makeText(this@MyBookingsActivity,
                        r.body()?.message ?: "Couldn't load bookings.",
                        Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception from the call ends here with the offline message, not only a
                // network failure.
                Toast.makeText(this@MyBookingsActivity, "You're offline. Check your connection.",
                    Toast.LENGTH_SHORT).show()
            }
            // Both spinners stop on every path; on failure the list stays as it was.
            binding.progressBar.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun showList(items: List<Map<String, Any?>>) {
        binding.progressBar.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
        binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.rvBookings.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        binding.rvBookings.adapter = SimpleBookingAdapter(items)
    }
}
