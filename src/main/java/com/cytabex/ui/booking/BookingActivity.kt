/*
 * The activity collects a service booking, checks the required fields and posts it through
 * ApiClient.service.createBooking, and the response decides which of three panels is shown:
 * layoutForm, layoutPayment or layoutSuccess. onCreate binds the views, turns the date field into
 * a picker, fills in fields from intent extras and PrefsManager, and wires the buttons. When the
 * server says payment is required, showPaymentStep stores the job id and payment URL and starts a
 * coroutine that polls getBookingStatus until the status is "Confirmed". onResume adds one
 * immediate check while the payment panel is visible, and both paths end in showSuccess.
 */
package com.cytabex.ui.booking

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.cytabex.R
import com.cytabex.data.api.ApiClient
import com.cytabex.data.models.BookingCreateResult
import com.cytabex.data.models.MobileBookingReq
import com.cytabex.utils.PrefsManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Service booking form. After submit, shows the payment link when payment is
 * required and polls booking status until payment is confirmed.
 */
class BookingActivity : AppCompatActivity() {

    /**
     * POLL_INTERVAL_MS is waited before every status request, so the first check happens 3 seconds
     * after polling starts. EXTRA_PRESELECTED_SERVICE holds the same key that onCreate reads as a
     * literal.
     */
    companion object {
        private const val POLL_INTERVAL_MS = 3000L
        const val EXTRA_PRESELECTED_SERVICE = "serviceName"
    }

    private lateinit var etServiceType: TextInputEditText
    private lateinit var etName: TextInputEditText
    private lateinit var etMobile: TextInputEditText
    private lateinit var etEmail: TextInputEditText
    private lateinit var etAddress: TextInputEditText
    private lateinit var etDescription: TextInputEditText
    private lateinit var etPreferredDate: TextInputEditText
    private lateinit var chipGroupTimeSlot: ChipGroup
    private lateinit var tvEstimatedPrice: TextView
    private lateinit var btnSubmit: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var layoutForm: View
    private lateinit var layoutSuccess: View
    private lateinit var tvSuccessMessage: TextView

    // Payment step views
    private lateinit var layoutPayment: View
    private lateinit var tvPaymentTitle: TextView
    private lateinit var tvPaymentAmount: TextView
    private lateinit var btnPayNow: Button
    private lateinit var tvPaymentWaiting: TextView
    private lateinit var progressPayment: ProgressBar

    /**
     * These are set only by showPaymentStep. openPaymentLink reads the URL, and polling and
     * onResume read the job id. pollingStarted stops a second polling loop from being launched.
     */
    private var currentPaymentUrl: String? = null
    private var currentJobId: Int? = null
    private var pollingStarted = false

    // Pre-fill from the service passed in the intent
    private var serviceId    : Int?    = null
    private var serviceName  : String? = null
    private var servicePrice : Double  = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking)

        // Read extras describing the preselected service
        serviceId    = intent.getIntExtra("serviceId", 0).takeIf { it > 0 }
        serviceName  = intent.getStringExtra("serviceName")
        // A missing price defaults to 0.0, and prefillFromIntentAndPrefs then hides the estimate.
        servicePrice = intent.getDoubleExtra("servicePrice", 0.0)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Book Service"
        toolbar.setNavigationOnClickListener { finish() }

        // bindViews must run before the two calls after it and before the listeners, because they
        // all touch lateinit views; reading one earlier throws
        // UninitializedPropertyAccessException.
        bindViews()
        setupDatePicker()
        prefillFromIntentAndPrefs()

        btnSubmit.setOnClickListener { submitBooking() }
        // The safe call means no listener is attached if the layout has no btnDone view.
        findViewById<Button>(R.id.btnDone)?.setOnClickListener { finish() }
        btnPayNow.setOnClickListener { openPaymentLink() }
    }

    private fun bindViews() {
        etServiceType      = findViewById(R.id.etServiceType)
        etName             = findViewById(R.id.etName)
        etMobile           = findViewById(R.id.etMobile)
        etEmail            = findViewById(R.id.etEmail)
        etAddress          = findViewById(R.id.etAddress)
        etDescription      = findViewById(R.id.etDescription)
        etPreferredDate    = findViewById(R.id.etPreferredDate)
        chipGroupTimeSlot  = findViewById(R.id.chipGroupTimeSlot)
        tvEstimatedPrice   = findViewById(R.id.tvEstimatedPrice)
        btnSubmit          = findViewById(R.id.btnSubmit)
        progressBar        = findViewById(R.id.progressBar)
        layoutForm         = findViewById(R.id.layoutForm)
        layoutSuccess      = findViewById(R.id.layoutSuccess)
        tvSuccessMessage   = findViewById(R.id.tvSuccessMessage)
        layoutPayment      = findViewById(R.id.layoutPayment)
        tvPaymentTitle      = findViewById(R.id.tvPaymentTitle)
        tvPaymentAmount     = findViewById(R.id.tvPaymentAmount)
        btnPayNow           = findViewById(R.id.btnPayNow)
        tvPaymentWaiting    = findViewById(R.id.tvPaymentWaiting)
        progressPayment     = findViewById(R.id.progressPayment)
    }

    /**
     * Turn the date field into a read-only picker that opens a calendar
     * instead of taking keyboard input.
     */
    private fun setupDatePicker() {
        // With focus disabled, a tap never raises the keyboard and goes to the click listener
        // instead, so the text can only come from the dialog.
        etPreferredDate.isFocusable = false
        etPreferredDate.isFocusableInTouchMode = false
        etPreferredDate.isClickable = true
        etPreferredDate.isCursorVisible = false
        etPreferredDate.setOnClickListener {
            val cal = Calendar.getInstance()
            // If a date is already filled in, open on it so the user can tweak it.
            etPreferredDate.text?.toString()?.trim()?.takeIf { it.isNotBlank() }?.let { current ->
                try {
                    // The pattern matches the one used when writing the field, so a date chosen
                    // earlier parses back. Anything unparseable is ignored and the dialog opens on
                    // today.
                    val parsed = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(current)
                    if (parsed != null) cal.time = parsed
                } catch (_: Exception) {}
            }
            val picker = DatePickerDialog(
                this,
                { _, year, month, day ->
                    val chosen = Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, month)
                        set(Calendar.DAY_OF_MONTH, day)
                    }
                    etPreferredDate.setText(
                        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(chosen.time)
                    )
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )
            // Past dates can't be picked.
            picker.datePicker.minDate = System.currentTimeMillis()
            picker.show()
        }
    }

    private fun prefillFromIntentAndPrefs() {
        // Disabling the field keeps the submitted serviceType equal to the name passed in the
        // intent.
        if (!serviceName.isNullOrBlank()) {
            etServiceType.setText(serviceName)
            etServiceType.isEnabled = false   // locked — service already chosen
            // Show indicative price for the chosen service
            if (servicePrice > 0.0) {
                // "%,.0f" groups thousands and rounds to whole units, so a price of 12499.6 shows
                // as "Estimated: ₹12,500" in an English locale. The separator follows the default
                // locale.
                tvEstimatedPrice.text = "Estimated: ₹" + "%,.0f".format(servicePrice)
                tvEstimatedPrice.visibility = View.VISIBLE
            } else {
                tvEstimatedPrice.visibility = View.GONE
            }
        } else {
            // No service pre-selected — hide estimated price
            tvEstimatedPrice.visibility = View.GONE
        }
        // The stored values arrive after onCreate returns, because first() suspends until each
        // flow emits. A non-blank stored value replaces whatever the field holds at that moment,
        // and blank values leave the field alone. Any exception skips the prefill without a
        // message.
        lifecycleScope.launch {
            try {
                val prefs = PrefsManager(this@BookingActivity)
                val name   = prefs.userName.first()
                val mobile = prefs.userMobile.first()
                val email  = prefs.userEmail.first()
                if (name.isNotBlank())   etName.setText(name)
                if (mobile.isNotBlank()) etMobile.setText(mobile)
                if (email.isNotBlank())  etEmail.setText(email)
            } catch (e: Exception) { /* prefs empty, that's fine */ }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets an error and focus.
     * With an empty name and an 8-character mobile, only the name error shows. The mobile check is
     * on length alone, and email, description, date and time slot are optional.
     */
    private fun submitBooking() {
        val serviceType = etServiceType.text?.toString()?.trim() ?: ""
        val name        = etName.text?.toString()?.trim() ?: ""
        val mobile      = etMobile.text?.toString()?.trim() ?: ""
        val address     = etAddress.text?.toString()?.trim() ?: ""

        when {
            serviceType.isBlank() -> {
                etServiceType.error = "Service type is required"
                etServiceType.requestFocus(); return
            }
            name.isBlank() -> {
                etName.error = "Name is required"
                etName.requestFocus(); return
            }
            mobile.length < 10 -> {
                etMobile.error = "Valid 10-digit mobile required"
                etMobile.requestFocus(); return
            }
            address.isBlank() -> {
                etAddress.error = "Address is required"
                etAddress.requestFocus(); return
            }
        }

        // The button stays disabled while the request is in flight, so repeated taps don't send
        // duplicate bookings. Every failure path below re-enables it.
        progressBar.visibility = View.VISIBLE
        btnSubmit.isEnabled = false
        btnSubmit.text = "Submitting..."

        // Read the selected time slot chip text (null if nothing is selected)
        val selectedChipId = chipGroupTimeSlot.checkedChipId
        // checkedChipId is View.NO_ID when no chip is checked, which sends a null slot. Otherwise
        // the chip's visible label is sent as it is.
        val timeSlotText: String? = if (selectedChipId != View.NO_ID) {
            findViewById<Chip>(selectedChipId).text.toString()
        } else null

        lifecycleScope.launch {
            try {
                // Blank email and date become null, while a blank description is sent as an empty
                // string.
                val req = MobileBookingReq(
                    customerName  = name,
                    mobile        = mobile,
                    email         = etEmail.text?.toString()?.trim()?.ifBlank { null },
                    preferredTimeSlot = timeSlotText,
                    serviceType   = serviceType,
                    description   = etDescription.text?.toString()?.trim() ?: "",
                    address       = address,
                    preferredDate = etPreferredDate.text?.toString()?.trim()?.ifBlank { null },
                    serviceId     = serviceId
                )
                // The call runs in lifecycleScope, so it is cancelled if the activity is destroyed
                // before it returns.
                val response = ApiClient.service.createBooking(req)
                progressBar.visibility = View.GONE

                // Both the HTTP status and the body's success flag must pass. If the body is null,
                // the fallback text is shown.
                if (response.isSuccessful && response.body()?.success == true) {
                    val data = response.body()?.data
                    // A null data object or paymentRequired set to false both count as a completed
                    // booking.
                    if (data != null && data.paymentRequired) {
                        showPaymentStep(data)
                    } else {
                        val msg = response.body()?.message ?: "Booking received! We'll contact you soon."
                        showSuccess(msg)
                    }
                } else {
                    // Re-enable button on failure
                    btnSubmit.isEnabled = true
                    btnSubmit.text = "Submit Booking"
                    val errMsg = response.body()?.message ?: "Failed to submit booking"
                    Toast.makeText(this@BookingActivity, errMsg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                progressBar.visibility = View.GONE
                btnSubmit.isEnabled = true
                btnSubmit.text = "Submit Booking"
                Toast.makeText(this@BookingActivity, "Network error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /** Shows the payment link step after form submission */
    private fun showPaymentStep(data: BookingCreateResult) {
        currentJobId = data.id
        currentPaymentUrl = data.paymentShortUrl

        layoutForm.visibility = View.GONE
        layoutPayment.visibility = View.VISIBLE

        // A null amount is shown as ₹0.
        tvPaymentAmount.text = "₹" + "%,.0f".format(data.amount ?: 0.0)

        // Without a link the Pay button is disabled, but polling still starts below, so a payment
        // confirmed some other way still reaches the success panel.
        if (data.paymentShortUrl.isNullOrBlank()) {
            // No payment link — tell user, don't block them entirely
            btnPayNow.isEnabled = false
            tvPaymentTitle.text = "We couldn't set up payment right now. Please contact us to confirm this booking."
        }

        startPollingBookingStatus()
    }

    private fun openPaymentLink() {
        // If no URL was stored, the tap does nothing.
        val url = currentPaymentUrl ?: return
        // Open the link inside the app's own WebView instead of the system browser.
        startActivity(
            Intent(this, PaymentWebViewActivity::class.java)
                .putExtra("paymentUrl", url)
        )
    }

    /**
     * Polls the booking status every few seconds until the booking is Confirmed.
     */
    private fun startPollingBookingStatus() {
        // The flag is set before the job id is checked. With a null id, the waiting indicators
        // appear but no loop runs, and none can start later.
        if (pollingStarted) return
        pollingStarted = true
        tvPaymentWaiting.visibility = View.VISIBLE
        progressPayment.visibility = View.VISIBLE

        val jobId = currentJobId ?: return

        // Each pass waits and then asks once. Request errors and any status other than "Confirmed"
        // just lead to the next pass. The loop ends on confirmation or when lifecycleScope is
        // cancelled, and it keeps running while the activity is in the background. If payment
        // lands 7 seconds after the start, the third request at about 9 seconds sees it.
        lifecycleScope.launch {
            while (isActive) {
                delay(POLL_INTERVAL_MS)
                try {
                    val response = ApiClient.service.getBookingStatus(jobId)
                    if (response.isSuccessful && response.body()?.success == true) {
                        val status = response.body()?.data?.status
                        // The comparison is exact and case-sensitive.
                        if (status == "Confirmed") {
                            tvPaymentWaiting.visibility = View.GONE
                            progressPayment.visibility = View.GONE
                            layoutPayment.visibility = View.GONE
                            showSuccess("Payment received! Your booking is confirmed. We'll assign a professional shortly.")
                            break
                        }
                    }
                } catch (e: Exception) {
                    // keep retrying
                }
            }
        }
    }

    /**
     * A visible payment panel marks a booking that is still waiting; showSuccess hides it, so no
     * check runs after confirmation. Unlike the loop, this check doesn't require the body's
     * success flag. It doesn't stop the loop either, which keeps polling until it sees the
     * confirmation itself.
     */
    override fun onResume() {
        super.onResume()
        // If user returns to the app while we're still waiting, do one immediate check
        if (layoutPayment.visibility == View.VISIBLE && currentJobId != null) {
            lifecycleScope.launch {
                try {
                    // currentJobId is read again inside the coroutine. It is only ever assigned in
                    // showPaymentStep.
                    val response = ApiClient.service.getBookingStatus(currentJobId!!)
                    if (response.isSuccessful) {
                        val status = response.body()?.data?.status
                        if (status == "Confirmed") {
                            layoutPayment.visibility = View.GONE
                            showSuccess("Payment received! Your booking is confirmed. We'll assign a professional shortly.")
                        }
                    }
                } catch (e: Exception) { /* polling will catch it */ }
            }
        }
    }

    /**
     * Both the form and the payment panel are hidden, so this works from either path. A second
     * call from polling or onResume just rewrites the same text.
     */
    private fun showSuccess(message: String) {
        layoutForm.visibility = View.GONE
        layoutPayment.visibility = View.GONE
        layoutSuccess.visibility = View.VISIBLE
        tvSuccessMessage.text = message
    }
}
