/*
 * Shows the live progress of one instant-hire booking, opened through start() with the booking id
 * as an intent extra. onCreate builds a view model keyed by that id, asks for the map
 * asynchronously, wires the buttons and observes two streams. Each full status goes through
 * render, which sets the pill, OTP card, worker card, ETA and action buttons. Live location events
 * go straight to moveWorkerMarker. render stores the dial number and payment URL in fields that
 * the click handlers read later, and marker moves are skipped until onMapReady has stored the map.
 */
package com.cytabex.ui.instanthire

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.cytabex.R
import com.cytabex.data.models.InstantBookingStatusData
import com.cytabex.data.models.WorkerLocationUpdatedEvent
import com.cytabex.databinding.ActivityInstantHireTrackingBinding
import com.cytabex.utils.gone
import com.cytabex.utils.snack
import com.cytabex.utils.toRupees
import com.cytabex.utils.visible
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Tracking screen for an instant-hire booking. Shows the booking status,
 * the assigned worker and their live position on a map, and the actions
 * that fit the current status:
 *   - OtpVerified / InProgress → "End work" (only while InProgress)
 *   - WorkEnded   → final amount + "Pay now" button (opens the payment URL)
 *   - Completed   → receipt for final price + "Done"
 *
 * The cancel button is hidden once the job has started.
 *
 * Launched via [start].
 */
class InstantHireTrackingActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityInstantHireTrackingBinding
    private lateinit var viewModel: InstantHireTrackingViewModel
    /**
     * Stays null until onMapReady runs, and stays null for good if the map fragment isn't found;
     * moveWorkerMarker returns early while it is null.
     */
    private var map: GoogleMap? = null
    /**
     * Created by the first moveWorkerMarker call that has a map and reused afterwards, so later
     * updates only reposition it.
     */
    private var workerMarker: Marker? = null

    /** Latest values used by the call and pay-now buttons. */
    private var lastMaskedMobile: String? = null
    /**
     * Written only by the WorkEnded branch of render; while it is null, "Pay now" does nothing.
     */
    private var lastPaymentUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstantHireTrackingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A missing extra reads as -1, so the screen closes before any view model or observer is
        // created.
        val bookingId = intent.getIntExtra(EXTRA_BOOKING_ID, -1)
        if (bookingId == -1) { finish(); return }

        // The factory passes the booking id to the view model, and ViewModelProvider keeps the
        // same instance across configuration changes for this activity.
        viewModel = ViewModelProvider(
            this, InstantHireTrackingViewModel.Factory(bookingId)
        ).get(InstantHireTrackingViewModel::class.java)

        (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)
            ?.getMapAsync(this)

        binding.btnCancelJob.setOnClickListener { confirmCancel() }
        binding.btnDone.setOnClickListener { finish() }
        binding.btnCall.setOnClickListener {
            // Spaces are removed before building the tel: URI, so "98 76" becomes "tel:9876";
            // ACTION_DIAL only opens the dialer with the number filled in.
            lastMaskedMobile?.let { m ->
                startActivity(
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:${m.replace(" ", "")}"))
                )
            }
        }
        binding.btnEndWork.setOnClickListener { confirmEndWork() }
        binding.btnPayNow.setOnClickListener {
            lastPaymentUrl?.let { url ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }

        // Each Data emission re-renders the whole screen, Cancelled closes it after a snackbar,
        // and any other state is ignored.
        viewModel.state.observe(this) { state ->
            when (state) {
                is TrackingScreenState.Data -> render(state.status)
                is TrackingScreenState.Cancelled -> {
                    binding.root.snack("Booking cancelled")
                    finish()
                }
                is TrackingScreenState.Error -> binding.root.snack(state.message, true)
                else -> {}
            }
        }
        viewModel.liveWorkerLocation.observe(this) { event ->
            // Live location pushes only move the marker and update the ETA.
            event?.let { moveWorkerMarker(it) }
        }

        // Called after both observers are attached, so the first emissions reach them.
        viewModel.start()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.uiSettings.isZoomControlsEnabled = true
    }

    private fun render(data: InstantBookingStatusData) {
        binding.tvStatusPill.text = statusPillText(data.status)

        // Show the OTP card ONLY when the worker has arrived and we have the
        // code. Hidden everywhere else.
        val showOtp = data.status == "Arrived" && !data.otpCode.isNullOrBlank()
        binding.cardOtp.visibility = if (showOtp) View.VISIBLE else View.GONE
        // The OTP text is filled whenever a code exists, even while the card stays hidden.
        data.otpCode?.let { binding.tvOtp.text = it }

        // A present worker is fed through moveWorkerMarker as a built location event, combining
        // the worker's coordinates with the booking's ETA and distance, so polled and pushed
        // positions share one path.
        data.worker?.let { w ->
            binding.layoutWorker.visible()
            binding.tvWorkerName.text = w.name
            binding.tvWorkerMeta.text =
                "⭐ ${w.rating} · ${w.jobsCompleted} jobs · ${w.experienceYears} yrs exp"
            lastMaskedMobile = w.maskedMobile
            moveWorkerMarker(
                WorkerLocationUpdatedEvent(
                    bookingId = data.instantBookingId,
                    lat = w.lat, lng = w.lng,
                    etaMinutes = data.etaMinutes, distanceKm = data.distanceKm,
                )
            )
        } ?: binding.layoutWorker.gone()

        // ETA / distance.
        if (data.distanceKm != null && data.etaMinutes != null &&
            data.status in listOf("EnRoute", "Accepted")
        ) {
            binding.tvEta.visible()
            binding.tvEta.text = "${data.distanceKm} km away · ETA ${data.etaMinutes} min"
        } else binding.tvEta.gone()

        // ---- CTA visibility matrix ----------------------------------------
        when (data.status) {
            "WorkEnded" -> {
                // The URL is kept for the pay-now click handler, and the button is shown only when
                // it is non-null.
                lastPaymentUrl = data.paymentShortUrl
                binding.tvFinalAmount.visible()
                binding.tvFinalAmount.text =
                    "💳 Please pay ${toRupees(data.finalPrice ?: data.estimatedPrice)} to complete the job"
                binding.btnEndWork.gone()
                binding.btnCancelJob.gone()
                binding.btnPayNow.visibility =
                    if (data.paymentShortUrl != null) View.VISIBLE else View.GONE
                // "Done" stays hidden until payment lands (Completed).
            }
            "Completed" -> {
                binding.tvFinalAmount.visible()
                binding.tvFinalAmount.text =
                    "🎉 Payment received — thank you! ${toRupees(data.finalPrice ?: data.estimatedPrice)} paid"
                // Only this branch touches btnDone; no other branch of render hides it.
                binding.btnDone.visible()
                binding.btnEndWork.gone()
                binding.btnPayNow.gone()
                binding.btnCancelJob.gone()
            }
            "OtpVerified", "InProgress" -> {
                // The job has started: no cancelling, "End work" only while
                // the work is in progress.
                binding.btnCancelJob.gone()
                binding.btnEndWork.visibility =
                    if (data.status == "InProgress") View.VISIBLE else View.GONE
                binding.btnPayNow.gone()
            }
            else -> {
                binding.btnCancelJob.visible()
                binding.btnEndWork.gone()
                binding.btnPayNow.gone()
            }
        }
    }

    /**
     * WorkEnded and any unlisted value fall through and show the raw status string.
     */
    private fun statusPillText(status: String): String = when (status) {
        "Accepted" -> "🔵 Worker assigned"
        "EnRoute" -> "🚗 Worker en route"
        "Arrived" -> "📍 Worker has arrived"
        "OtpVerified" -> "✅ Verified — starting shortly"
        "InProgress" -> "🔨 Work in progress"
        "Completed" -> "🎉 Completed"
        else -> status
    }

    private fun moveWorkerMarker(event: WorkerLocationUpdatedEvent) {
        val pos = LatLng(event.lat, event.lng)
        val m = map ?: return
        // On the first placement the marker is added with hue 30 and the camera jumps to zoom 15.
        // Later updates move the marker and animate the camera without changing the zoom.
        if (workerMarker == null) {
            workerMarker = m.addMarker(
                MarkerOptions()
                    .position(pos)
                    .title("Your worker")
                    .icon(BitmapDescriptorFactory.defaultMarker(30f))
            )
            m.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 15f))
        } else {
            workerMarker?.position = pos
            // Light animate so the marker feels like it's gliding.
            m.animateCamera(CameraUpdateFactory.newLatLng(pos))
        }
        // The ETA line is only ever shown here, never hidden; a missing distance prints "—" in its
        // place.
        event.etaMinutes?.let {
            binding.tvEta.visible()
            binding.tvEta.text = "${event.distanceKm ?: "—"} km away · ETA $it min"
        }
    }

    private fun confirmCancel() {
        AlertDialog.Builder(this)
            .setTitle("Cancel this request?")
            .setMessage("Your worker will be notified.")
            .setPositiveButton("Yes, cancel") { _, _ -> viewModel.cancel("Customer cancelled from tracking screen") }
            .setNegativeButton("No", null)
            .show()
    }

    private fun confirmEndWork() {
        AlertDialog.Builder(this)
            .setTitle("Finish this job?")
            .setMessage("The final amount will be calculated automatically and you'll be taken to payment.")
            .setPositiveButton("Yes, end work") { _, _ -> viewModel.endWork() }
            .setNegativeButton("Not yet", null)
            .show()
    }

    companion object {
        private const val EXTRA_BOOKING_ID = "extra_booking_id"

        /**
         * This is the entry point that puts the booking id under the key onCreate reads; any
         * launch without it ends immediately.
         */
        fun start(context: Context, instantBookingId: Int) {
            context.startActivity(
                Intent(context, InstantHireTrackingActivity::class.java)
                    .putExtra(EXTRA_BOOKING_ID, instantBookingId)
            )
        }
    }
}
