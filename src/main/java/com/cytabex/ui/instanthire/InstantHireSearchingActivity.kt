/*
 * Shows a progress layout while the booking named by the intent extra is searched for, and reacts
 * to the view model's state. WorkerFound opens tracking and closes this screen, NoWorkerFound
 * swaps in the no-worker layout, Cancelled closes it, and Error shows a snackbar. The observer is
 * registered before viewModel.start(). Without a booking id the activity finishes at once.
 */
package com.cytabex.ui.instanthire

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.cytabex.databinding.ActivityInstantHireSearchingBinding
import com.cytabex.utils.gone
import com.cytabex.utils.snack
import com.cytabex.utils.visible

/**
 * Waits for a worker to accept the instant booking. Moves on to tracking once
 * a worker is found, or shows the "no worker" layout otherwise.
 */
class InstantHireSearchingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInstantHireSearchingBinding
    private lateinit var viewModel: InstantHireSearchingViewModel
    /**
     * -1 means no id was passed. It is the default when the intent lacks the extra, and it makes
     * onCreate finish right away.
     */
    private var instantBookingId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstantHireSearchingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        instantBookingId = intent.getIntExtra(EXTRA_BOOKING_ID, -1)
        // Returning here skips the view model setup, so no search starts for a missing id.
        if (instantBookingId == -1) { finish(); return }

        // The view model is scoped to this activity and built by a factory that receives the
        // booking id.
        viewModel = ViewModelProvider(
            this, InstantHireSearchingViewModel.Factory(instantBookingId)
        )[InstantHireSearchingViewModel::class.java]

        binding.btnCancel.setOnClickListener {
            // The click only asks the view model to cancel; the screen closes once state becomes
            // Cancelled.
            viewModel.cancel("Customer cancelled while searching")
        }
        binding.btnRetry.setOnClickListener {
            // Retry only closes this screen, returning to the activity that started it.
            finish()
        }

        viewModel.state.observe(this) { state ->
            when (state) {
                is SearchingScreenState.Broadcasting -> showSearching()
                is SearchingScreenState.NoWorkerFound -> showNoWorker()
                is SearchingScreenState.WorkerFound -> {
                    InstantHireTrackingActivity.start(this, instantBookingId)
                    // Finishing after launching tracking keeps the searching screen out of the
                    // back stack.
                    finish()
                }
                is SearchingScreenState.Cancelled -> finish()
                is SearchingScreenState.Error -> binding.root.snack(state.message, error = true)
            }
        }

        viewModel.start()
    }

    private fun showSearching() {
        binding.searchProgress.visible()
        binding.tvSearchTitle.visible()
        binding.tvSearchSubtitle.visible()
        binding.layoutNoWorker.gone()
    }

    private fun showNoWorker() {
        binding.searchProgress.gone()
        binding.tvSearchTitle.gone()
        binding.tvSearchSubtitle.gone()
        binding.layoutNoWorker.visible()
    }

    companion object {
        private const val EXTRA_BOOKING_ID  = "extra_booking_id"
        private const val EXTRA_STATUS      = "extra_status"
        private const val EXTRA_ESTIMATE    = "extra_estimate"

        /**
         * Puts the booking id, initial status and estimated price into the intent as extras under
         * the keys above.
         */
        fun start(
            context: Context,
            instantBookingId: Int,
            initialStatus: String,
            estimatedPrice: Double,
        ) {
            context.startActivity(
                Intent(context, InstantHireSearchingActivity::class.java)
                    .putExtra(EXTRA_BOOKING_ID, instantBookingId)
                    .putExtra(EXTRA_STATUS, initialStatus)
                    .putExtra(EXTRA_ESTIMATE, estimatedPrice)
            )
        }
    }
}
