/*
 * Drives a job-tracking screen: a job code typed by the user or passed in the launching intent
 * goes to the view model, whose state LiveData decides which of four areas is shown (progress,
 * search form, error, result). Each state maps to one show function that sets the visibility of
 * those areas. A successful lookup fills the result area with payment figures, a status step list,
 * details and a change history. A connectivity observer asks the view model to retry after
 * reconnects.
 */
package com.cytabex.ui.tracking

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cytabex.data.models.JobStatus
import com.cytabex.databinding.ActivityTrackingBinding
import com.cytabex.utils.ConnectivityObserver
import com.cytabex.utils.STATUS_STEPS
import com.cytabex.utils.gone
import com.cytabex.utils.statusColor
import com.cytabex.utils.statusEmoji
import com.cytabex.utils.toRupees
import com.cytabex.utils.visible
import kotlinx.coroutines.launch

class TrackingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTrackingBinding
    /**
     * The viewModels() delegate keeps the same view model across configuration changes, which the
     * first-creation check in onCreate relies on.
     */
    private val viewModel: TrackingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrackingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Auto-fill and track a job code passed in the intent, on the first creation only: a recreated
        // screen keeps the view model's state and the typed code.
        intent.getStringExtra("job_code")?.takeIf { savedInstanceState == null }?.let {
            binding.etJobCode.setText(it)
            viewModel.track(it)
        }

        // Reads the field at click time, so the current text is sent as typed.
        binding.btnTrack.setOnClickListener { viewModel.track(binding.etJobCode.text.toString()) }

        // Bound to this activity's lifecycle, so updates stop when it is destroyed.
        viewModel.state.observe(this) { state ->
            when (state) {
                is TrackingState.Idle    -> showSearch()
                is TrackingState.Loading -> showLoading()
                is TrackingState.Success -> {
                    showResult(state.job)
                    if (state.isFromCache) Toast.makeText(this, "You're offline — showing saved result", Toast.LENGTH_SHORT).show()
                }
                is TrackingState.Error   -> showError(state.message)
            }
        }

        // Retry the last lookup whenever connectivity returns, within the activity's lifecycle scope
        lifecycleScope.launch {
            // The collection runs until the lifecycle scope is cancelled; each reconnect emission
            // calls retryLastIfNeeded, which decides whether a retry happens.
            ConnectivityObserver.observeReconnect(this@TrackingActivity).collect {
                viewModel.retryLastIfNeeded()
            }
        }
    }

    private fun showSearch() {
        binding.progressBar.gone(); binding.layoutResult.gone(); binding.layoutError.gone()
        binding.layoutSearch.visible()
    }

    private fun showLoading() {
        binding.progressBar.visible(); binding.layoutSearch.gone(); binding.layoutResult.gone(); binding.layoutError.gone()
    }

    private fun showError(msg: String) {
        // The search form stays visible under the error so the code can be edited; Retry resets
        // the view model rather than repeating the lookup.
        binding.progressBar.gone(); binding.layoutSearch.visible(); binding.layoutError.visible(); binding.layoutResult.gone()
        binding.tvErrorMsg.text = msg
        binding.btnRetry.setOnClickListener { viewModel.reset() }
    }

    private fun showResult(job: JobStatus) {
        binding.progressBar.gone(); binding.layoutSearch.gone(); binding.layoutError.gone()
        binding.layoutResult.visible()

        binding.tvJobCode.text  = job.jobCode
        binding.tvJobTitle.text = job.title
        binding.tvCustomer.text = job.customerName
        binding.tvStatus.text   = "${job.status.statusEmoji()} ${job.status}"
        binding.tvStatus.setTextColor(job.status.statusColor())

        // Payment progress
        val pct = if (job.totalAmount > 0) ((job.totalPaid / job.totalAmount) * 100).toInt() else 0
        binding.progressPayment.progress = pct
        binding.tvPaid.text    = "Paid: ${job.totalPaid.toRupees()}"
        binding.tvTotal.text   = "Total: ${job.totalAmount.toRupees()}"
        // A balance of zero or below counts as fully paid and is shown in green; a positive
        // balance is shown in red.
        binding.tvBalance.text = if (job.balanceDue > 0) "Due: ${job.balanceDue.toRupees()}" else "✅ Fully Paid"
        binding.tvBalance.setTextColor(Color.parseColor(if (job.balanceDue > 0) "#DC2626" else "#16A34A"))

        // Status steps
        buildStatusSteps(job)

        // Details
        binding.tvWorker.text  = job.assignedWorker ?: "Not assigned yet"
        binding.tvAddress.text = job.siteAddress ?: "—"
        // Set for every result, so a job without an end date clears the last job's date.
        binding.tvEst.text = job.estEndDate?.let { "Expected: $it" }

        // History
        buildHistory(job)

        // Reset returns the state to Idle, which shows the search form again.
        binding.btnNewSearch.setOnClickListener { viewModel.reset() }
    }

    private fun buildStatusSteps(job: JobStatus) {
        // Cleared first so repeated results don't stack rows.
        binding.layoutSteps.removeAllViews()
        STATUS_STEPS.forEachIndexed { i, step ->
            val isDone    = i < STATUS_STEPS.indexOf(job.status)
            val isCurrent = step == job.status
            val tv = TextView(this).apply {
                text = "${if (isDone) "✅" else if (isCurrent) "🔵" else "⬜"} $step"
                textSize = 13f
                setTextColor(Color.parseColor(if (isCurrent) "#E85D04" else if (isDone) "#16A34A" else "#9CA3AF"))
                setPadding(0, 6, 0, 6)
            }
            binding.layoutSteps.addView(tv)
        }
    }

    private fun buildHistory(job: JobStatus) {
        // Cleared first for the same reason as the step list.
        binding.layoutHistory.removeAllViews()
        job.history.forEach { h ->
            val tv = TextView(this).apply {
                // The timestamp is cut to its first 16 characters, and shorter strings pass
                // unchanged; notes go on an indented second line only when not null or blank.
                text = "• ${h.changedAt.take(16)} → ${h.newStatus}${if (!h.notes.isNullOrBlank()) "\n  ${h.notes}" else ""}"
                textSize = 12f
                setTextColor(Color.parseColor("#374151"))
                setPadding(0, 4, 0, 4)
            }
            binding.layoutHistory.addView(tv)
        }
    }
}
