/*
 * Runs the rent booking screen for one property: it takes the property id, title, monthly rent and
 * advance from the launching intent, shows a fee breakdown, collects tenant details and stay
 * dates, and then pays through Razorpay Checkout. The pay button validates the form and asks the
 * PropertyViewModel for an order. When bookState reports OrderReady, Checkout opens with that
 * order. Razorpay then calls onPaymentSuccess, which sends the payment ids and form values to the
 * view model for confirmation. A Booked state swaps the form for the success panel. The picked
 * dates are the shared state across these steps and are saved across recreation.
 */
package com.cytabex.ui.property

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.cytabex.R
import com.cytabex.data.models.BookingOrderResult
import com.cytabex.data.models.BookingResult
import com.cytabex.data.models.ConfirmBookingRequest
import com.cytabex.utils.PrefsManager
import com.google.android.material.textfield.TextInputEditText
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Acts as Razorpay's result listener, so Checkout reports payment outcomes straight to this
 * activity's onPaymentSuccess and onPaymentError.
 */
class RentBookingActivity : AppCompatActivity(), PaymentResultWithDataListener {

    private val vm: PropertyViewModel by viewModels()
    private var propertyId = 0
    private var propTitle  = ""
    /**
     * Monthly rent is only displayed. The fee breakdown and total are built from advanceAmt alone.
     */
    private var monthlyRent = 0.0
    private var advanceAmt  = 0.0
    /**
     * Null until the user picks a date. Validation blocks ordering while either date is null.
     */
    private var checkInDate:  Calendar? = null
    private var checkOutDate: Calendar? = null
    /**
     * Formats dates for the view model requests, while displaySdf formats the labels shown to the
     * user.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val displaySdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    // Views
    private lateinit var tvPropertyTitle: TextView
    private lateinit var tvRent: TextView
    private lateinit var tvCheckIn: TextView
    private lateinit var tvCheckOut: TextView
    private lateinit var tvAdvance: TextView
    private lateinit var tvPlatformFee: TextView
    private lateinit var tvAgreementFee: TextView
    private lateinit var tvTotal: TextView
    private lateinit var layoutBreakdown: LinearLayout
    private lateinit var etTenantName: TextInputEditText
    private lateinit var etTenantMobile: TextInputEditText
    private lateinit var etTenantEmail: TextInputEditText
    private lateinit var etTenantAadhaar: TextInputEditText
    private lateinit var etTenantAddress: TextInputEditText
    private lateinit var btnPickCheckIn: Button
    private lateinit var btnPickCheckOut: Button
    private lateinit var btnPay: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var layoutSuccess: LinearLayout
    private lateinit var tvBookingCode: TextView
    private lateinit var tvBookingDetails: TextView

    /**
     * Filled from the Razorpay result in onPaymentSuccess just before they are sent in
     * ConfirmBookingRequest.
     */
    private var pendingOrderId    = ""
    private var pendingPaymentId  = ""
    private var pendingSignature  = ""

    /**
     * Intent keys the launching screen must set. A missing value falls back to 0, an empty title
     * or 0.0.
     */
    companion object {
        const val EXTRA_PROPERTY_ID  = "extra_prop_id"
        const val EXTRA_TITLE        = "extra_prop_title"
        const val EXTRA_RENT         = "extra_monthly_rent"
        const val EXTRA_ADVANCE      = "extra_advance_amount"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rent_booking)

        // Read before bindViews, because bindViews writes the title and rent labels and computes
        // the breakdown from these values.
        propertyId  = intent.getIntExtra(EXTRA_PROPERTY_ID, 0)
        propTitle   = intent.getStringExtra(EXTRA_TITLE) ?: ""
        monthlyRent = intent.getDoubleExtra(EXTRA_RENT, 0.0)
        advanceAmt  = intent.getDoubleExtra(EXTRA_ADVANCE, 0.0)
        // Dates picked before a recreation (rotation or process death) come back, so a payment that
        // Checkout reports afterwards is still confirmed; their labels restore with the views.
        @Suppress("DEPRECATION") savedInstanceState?.let {
            checkInDate  = it.getSerializable("checkInDate") as Calendar?
            checkOutDate = it.getSerializable("checkOutDate") as Calendar?
        }

        // Loads Checkout ahead of time, so opening it after the order arrives does not start from
        // nothing.
        Checkout.preload(applicationContext)
        setupToolbar()
        // Must run before prefillUserDetails, setupListeners and observeViewModel, since all of
        // them touch the lateinit views.
        bindViews()
        prefillUserDetails()
        setupListeners()
        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Calendar is Serializable, so the picked dates fit in the bundle. A null date is stored
        // as null and comes back as null.
        outState.putSerializable("checkInDate", checkInDate)
        outState.putSerializable("checkOutDate", checkOutDate)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = "Book Room"
        }
        // Closes the screen directly instead of using the up navigation, so any booking in
        // progress is simply left behind.
        toolbar.setNavigationOnClickListener { finish() }
    }

    private fun bindViews() {
        tvPropertyTitle  = findViewById(R.id.tvPropertyTitle)
        tvRent           = findViewById(R.id.tvMonthlyRent)
        tvCheckIn        = findViewById(R.id.tvCheckIn)
        tvCheckOut       = findViewById(R.id.tvCheckOut)
        tvAdvance        = findViewById(R.id.tvAdvanceAmount)
        tvPlatformFee    = findViewById(R.id.tvPlatformFee)
        tvAgreementFee   = findViewById(R.id.tvAgreementFee)
        tvTotal          = findViewById(R.id.tvTotalPayable)
        layoutBreakdown  = findViewById(R.id.layoutBreakdown)
        etTenantName     = findViewById(R.id.etTenantName)
        etTenantMobile   = findViewById(R.id.etTenantMobile)
        etTenantEmail    = findViewById(R.id.etTenantEmail)
        etTenantAadhaar  = findViewById(R.id.etTenantAadhaar)
        etTenantAddress  = findViewById(R.id.etTenantAddress)
        btnPickCheckIn   = findViewById(R.id.btnPickCheckIn)
        btnPickCheckOut  = findViewById(R.id.btnPickCheckOut)
        btnPay           = findViewById(R.id.btnPayAndBook)
        progressBar      = findViewById(R.id.progressBar)
        layoutSuccess    = findViewById(R.id.layoutSuccess)
        tvBookingCode    = findViewById(R.id.tvBookingCode)
        tvBookingDetails = findViewById(R.id.tvBookingDetails)

        tvPropertyTitle.text = propTitle
        // Groups thousands with no decimals, so a rent of 15000.0 reads "₹15,000 / month".
        tvRent.text = "₹%,.0f / month".format(monthlyRent)
        updateBreakdown()
    }

    private fun prefillUserDetails() {
        // Each first() suspends until its preference flow emits once. Running in lifecycleScope
        // stops the fill if the activity is destroyed first.
        lifecycleScope.launch {
            val prefs = PrefsManager(this@RentBookingActivity)
            etTenantName.setText(prefs.userName.first())
            etTenantMobile.setText(prefs.userMobile.first())
            etTenantEmail.setText(prefs.userEmail.first())
        }
    }

    private fun setupListeners() {
        btnPickCheckIn.setOnClickListener  { pickDate(true) }
        btnPickCheckOut.setOnClickListener { pickDate(false) }
        btnPay.setOnClickListener          { validateAndCreateOrder() }
        // The safe call tolerates a layout without btnDone. The button sits in the success panel
        // and just closes the screen.
        findViewById<Button>(R.id.btnDone)?.setOnClickListener {
            finish()
        }
    }

    private fun pickDate(isCheckIn: Boolean) {
        // Only seeds the dialog with today's date. The picked value is built fresh inside the
        // callback.
        val cal = Calendar.getInstance()
        DatePickerDialog(
            this,
            { _, y, m, d ->
                // Midnight of the picked day, so a check-out on the check-in day is not after it.
                val selected = Calendar.getInstance().apply { clear(); set(y, m, d) }
                if (isCheckIn) {
                    checkInDate = selected
                    tvCheckIn.text  = "Check-in: ${displaySdf.format(selected.time)}"
                    btnPickCheckIn.text = displaySdf.format(selected.time)
                } else {
                    checkOutDate = selected
                    tvCheckOut.text = "Check-out: ${displaySdf.format(selected.time)}"
                    btnPickCheckOut.text = displaySdf.format(selected.time)
                }
                // Refreshes the breakdown after each pick, although the amounts depend only on the
                // advance.
                updateBreakdown()
            },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // Subtracting a second keeps today selectable while blocking past days.
            datePicker.minDate = System.currentTimeMillis() - 1000
        }.show()
    }

    /**
     * Worked example: an advance of 10000.0 gives a platform fee of 100.0 (1%), a fixed agreement
     * fee of 2000.0 and a total of 12100.0. The doubled percent sign prints a literal "%" in
     * "(1%)".
     */
    private fun updateBreakdown() {
        val platformFee  = advanceAmt * 0.01
        val agreementFee = 2000.0
        val total        = advanceAmt + platformFee + agreementFee

        tvAdvance.text       = "₹%,.2f".format(advanceAmt)
        tvPlatformFee.text   = "₹%,.2f (1%%)".format(platformFee)
        tvAgreementFee.text  = "₹%,.2f".format(agreementFee)
        tvTotal.text         = "₹%,.2f".format(total)
        layoutBreakdown.visibility = View.VISIBLE
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows at a time. Email
     * and address are not checked here and are first sent at confirmation.
     */
    private fun validateAndCreateOrder() {
        val name   = etTenantName.text?.toString()?.trim() ?: ""
        val mobile = etTenantMobile.text?.toString()?.trim() ?: ""
        val aadhaar = etTenantAadhaar.text?.toString()?.trim() ?: ""

        if (name.isBlank())                         { etTenantName.error = "Required"; return }
        // Only the length is tested: any text of at least 10 characters passes this step.
        if (mobile.length < 10)                     { etTenantMobile.error = "Valid 10-digit mobile"; return }
        if (aadhaar.length < 12)                    { etTenantAadhaar.error = "Valid 12-digit Aadhaar required for booking"; return }
        if (checkInDate == null)                    { Toast.makeText(this, "Select check-in date", Toast.LENGTH_SHORT).show(); return }
        if (checkOutDate == null)                   { Toast.makeText(this, "Select check-out date", Toast.LENGTH_SHORT).show(); return }
        // after() is strict, and both dates are at midnight. So check-in 5 March with check-out 5
        // March is rejected, while check-out 6 March passes.
        if (!checkOutDate!!.after(checkInDate)) {
            Toast.makeText(this, "Check-out must be after check-in", Toast.LENGTH_SHORT).show(); return
        }

        // Only the id, name, mobile and formatted dates go into order creation. The rest of the
        // form waits for onPaymentSuccess.
        vm.createBookingOrder(
            propertyId,
            name,
            mobile,
            sdf.format(checkInDate!!.time),
            sdf.format(checkOutDate!!.time)
        )
    }

    private fun observeViewModel() {
        // The observer is tied to this activity's lifecycle, so a recreated activity receives the
        // current state again when it starts observing.
        vm.bookState.observe(this) { state ->
            when (state) {
                is BookingPayState.Loading -> {
                    progressBar.visibility = View.VISIBLE
                    btnPay.isEnabled = false
                    btnPay.text = "Processing…"
                }
                is BookingPayState.OrderReady -> {
                    progressBar.visibility = View.GONE
                    btnPay.isEnabled = true
                    btnPay.text = "Pay & Confirm Booking"
                    // Resetting right after opening Checkout stops a redelivered OrderReady, for
                    // example after rotation, from opening payment a second time.
                    openRazorpay(state.order)
                    vm.resetBookState()
                }
                is BookingPayState.Booked -> {
                    progressBar.visibility = View.GONE
                    // Booked is not reset, so a recreated activity shows the success panel again
                    // instead of the form.
                    showSuccess(state.result)
                }
                is BookingPayState.Error -> {
                    progressBar.visibility = View.GONE
                    btnPay.isEnabled = true
                    btnPay.text = "Pay & Confirm Booking"
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                    // Reset after the toast, so the same error is not shown again when the state
                    // is redelivered.
                    vm.resetBookState()
                }
                else -> {
                    // Any other state, such as the state after a reset, just hides the spinner and
                    // re-enables paying.
                    progressBar.visibility = View.GONE
                    btnPay.isEnabled = true
                }
            }
        }
    }

    private fun openRazorpay(order: BookingOrderResult) {
        val checkout = Checkout()
        // The key comes from the order response, not from the app, and must be set before open.
        checkout.setKeyID(order.keyId)
        try {
            val options = JSONObject().apply {
                put("name",        "Designakro — Room Booking")
                put("description", order.description)
                put("order_id",    order.orderId)
                // Passes the amount in paise exactly as the order reports it, together with the
                // order id from the same response.
                put("amount",      order.amountPaise)
                put("currency",    "INR")
                put("prefill", JSONObject().apply {
                    put("name",    etTenantName.text.toString())
                    put("contact", etTenantMobile.text.toString())
                })
                put("theme", JSONObject().apply { put("color", "#E85D04") })
            }
            checkout.open(this, options)
        } catch (e: Exception) {
            Toast.makeText(this, "Payment error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Razorpay calls this after the payment succeeds. The order id, payment id and signature go to
     * the view model with the booking details. Null ids become empty strings. The dates are
     * non-null here because Checkout only opens after validation, nothing sets them back to
     * null, and a recreation restores them.
     */
    override fun onPaymentSuccess(paymentId: String?, data: PaymentData?) {
        // A missing PaymentData leaves the order id and signature empty, but confirmation is still
        // requested.
        pendingOrderId   = data?.orderId   ?: ""
        pendingPaymentId = paymentId       ?: ""
        pendingSignature = data?.signature ?: ""

        // The success panel appears only when the view model later moves bookState to Booked.
        vm.confirmBooking(
            propertyId,
            ConfirmBookingRequest(
                etTenantName.text.toString().trim(),
                etTenantMobile.text.toString().trim(),
                etTenantEmail.text?.toString()?.trim(),
                etTenantAadhaar.text?.toString()?.trim(),
                etTenantAddress.text?.toString()?.trim(),
                sdf.format(checkInDate!!.time),
                sdf.format(checkOutDate!!.time),
                pendingOrderId,
                pendingPaymentId,
                pendingSignature
            )
        )
    }

    override fun onPaymentError(code: Int, desc: String?, data: PaymentData?) {
        // Only a toast is shown. bookState was already reset when Checkout opened, so the form
        // stays usable for another attempt.
        Toast.makeText(this, "Payment failed: $desc", Toast.LENGTH_LONG).show()
    }

    private fun showSuccess(result: BookingResult) {
        // Hiding the whole form container leaves only the success panel, whose btnDone closes the
        // activity.
        findViewById<View>(R.id.layoutForm).visibility = View.GONE
        layoutSuccess.visibility = View.VISIBLE
        tvBookingCode.text = result.bookingCode

        tvBookingDetails.text = buildString {
            appendLine("✅ Booking Confirmed!")
            appendLine()
            appendLine("Property: $propTitle")
            // Dates and amounts come from the server's BookingResult, not from the local
            // breakdown, so the success panel shows what was actually booked.
            appendLine("Check-in:  ${result.checkIn}")
            appendLine("Check-out: ${result.checkOut}")
            appendLine()
            appendLine("Advance paid:   ₹%,.2f".format(result.advance))
            appendLine("Platform fee:   ₹%,.2f".format(result.platformFee))
            appendLine("Agreement fee:  ₹%,.2f".format(result.agreementFee))
            appendLine("Total paid:     ₹%,.2f".format(result.total))
            appendLine()
            appendLine("🔍 Background verification in progress.")
            appendLine("Our team will contact you within 24 hours.")
        }
    }
}
