/*
 * Shows one inquiry's details and lets the customer pay a quoted advance through Razorpay
 * Checkout. onCreate reads the inquiry id, binds views, starts observing the view model's detail
 * and payment LiveData, then calls loadDetail; each Loaded state is passed to bindData. The start
 * button calls startProject, and an OrderReady state opens checkout. Razorpay then reports back
 * through the listener methods, which forward the ids and signature to verifyPayment. A Verified
 * state reloads the detail so the status, buttons and chat access refresh.
 */
package com.cytabex.ui.inquiry

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.InquiryDetailResponse
import com.cytabex.data.models.StartProjectResult
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import org.json.JSONObject

/**
 * Implements PaymentResultWithDataListener because Razorpay delivers checkout results to the
 * activity passed to Checkout.open.
 */
class InquiryDetailActivity : AppCompatActivity(), PaymentResultWithDataListener {

    private val vm: InquiryViewModel by viewModels()

    /**
     * Set from the launching intent, and used for loading, starting the project, verifying payment
     * and opening chat.
     */
    private var inquiryId = 0

    private var currentData: InquiryDetailResponse? = null

    // Views
    private lateinit var tvInquiryCode:    TextView
    private lateinit var tvProjectType:    TextView
    private lateinit var tvProfessional:   TextView
    private lateinit var tvStatus:         TextView
    private lateinit var tvDescription:    TextView
    private lateinit var rvRequirements:   RecyclerView
    private lateinit var layoutImages:     LinearLayout
    private lateinit var layoutQuoteCard:  LinearLayout
    private lateinit var tvQuoteAmount:    TextView
    private lateinit var tvAdvanceAmount:  TextView
    private lateinit var tvQuoteNotes:     TextView
    private lateinit var btnStartProject:  Button
    private lateinit var btnOpenChat:      Button
    private lateinit var progressBar:      ProgressBar
    private lateinit var layoutContent:    View

    companion object {
        const val EXTRA_INQUIRY_ID = "extra_inquiry_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inquiry_detail)

        // Falls back to 0 when the launching intent carries no id.
        inquiryId = intent.getIntExtra(EXTRA_INQUIRY_ID, 0)

        // Preload Razorpay checkout
        Checkout.preload(applicationContext)

        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // Views are bound before any observer or click listener can touch the lateinit fields.
        bindViews()
        observeViewModel()

        // Called after the observers are attached, so the activity handles the state this load
        // produces.
        vm.loadDetail(inquiryId)

        btnStartProject.setOnClickListener {
            vm.startProject(inquiryId)
        }

        btnOpenChat.setOnClickListener {
            val intent = Intent(this, ChatActivity::class.java)
            // Passes the id to the chat screen under the same extra key that this screen reads.
            intent.putExtra(EXTRA_INQUIRY_ID, inquiryId)
            startActivity(intent)
        }
    }

    private fun bindViews() {
        tvInquiryCode   = findViewById(R.id.tvInquiryCode)
        tvProjectType   = findViewById(R.id.tvProjectType)
        tvProfessional  = findViewById(R.id.tvProfessional)
        tvStatus        = findViewById(R.id.tvStatus)
        tvDescription   = findViewById(R.id.tvDescription)
        rvRequirements  = findViewById(R.id.rvRequirements)
        layoutImages    = findViewById(R.id.layoutImages)
        layoutQuoteCard = findViewById(R.id.layoutQuoteCard)
        tvQuoteAmount   = findViewById(R.id.tvQuoteAmount)
        tvAdvanceAmount = findViewById(R.id.tvAdvanceAmount)
        tvQuoteNotes    = findViewById(R.id.tvQuoteNotes)
        btnStartProject = findViewById(R.id.btnStartProject)
        btnOpenChat     = findViewById(R.id.btnOpenChat)
        progressBar     = findViewById(R.id.progressBar)
        layoutContent   = findViewById(R.id.layoutContent)

        // The RecyclerView shows no rows until it has a layout manager.
        rvRequirements.layoutManager = LinearLayoutManager(this)
    }

    private fun observeViewModel() {
        vm.detailState.observe(this) { state ->
            when (state) {
                is InquiryDetailState.Loading -> {
                    progressBar.visibility  = View.VISIBLE
                    layoutContent.visibility = View.GONE
                }
                is InquiryDetailState.Loaded -> {
                    progressBar.visibility  = View.GONE
                    layoutContent.visibility = View.VISIBLE
                    currentData = state.data
                    bindData(state.data)
                }
                is InquiryDetailState.Error -> {
                    // Content visibility is left unchanged, so a failed first load leaves only the
                    // toast and an empty screen.
                    progressBar.visibility = View.GONE
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                }
            }
        }

        vm.paymentState.observe(this) { state ->
            when (state) {
                is PaymentState.Loading -> {
                    btnStartProject.isEnabled = false
                    btnStartProject.text = "Starting…"
                }
                is PaymentState.OrderReady -> {
                    // The button is re-enabled before checkout opens, so the user can try again if
                    // checkout fails to open or is closed.
                    btnStartProject.isEnabled = true
                    btnStartProject.text = "Start Project — Pay 50% Advance"
                    openRazorpayCheckout(state.order)
                    // resetPayment is called only after the order has been handed to checkout.
                    vm.resetPayment()
                }
                is PaymentState.Verified -> {
                    Toast.makeText(this, "✅ Advance paid! Chat is now unlocked.", Toast.LENGTH_LONG).show()
                    // Reload to reflect new status
                    vm.loadDetail(inquiryId)
                    vm.resetPayment()
                }
                is PaymentState.Error -> {
                    btnStartProject.isEnabled = true
                    btnStartProject.text = "Start Project — Pay 50% Advance"
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                    vm.resetPayment()
                }
                else -> Unit
            }
        }
    }

    private fun bindData(data: InquiryDetailResponse) {
        val inq = data.inquiry

        tvInquiryCode.text     = inq.inquiryCode
        tvProjectType.text     = inq.projectType
        tvProfessional.text    = "For ${inq.professionalName} (${inq.category})"
        tvStatus.text          = inq.status
        tvDescription.text     = inq.description ?: "—"

        // Requirements adapter
        rvRequirements.adapter = RequirementViewAdapter(data.requirements)

        // Design images
        layoutImages.removeAllViews()
        data.images.forEach { url ->
            val iv = ImageView(this).apply {
                // The sizes are raw pixels, not dp: 160×160 thumbnails with a 12px gap on the
                // right.
                layoutParams = LinearLayout.LayoutParams(160, 160).also { it.setMargins(0, 0, 12, 0) }
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // Glide.with(this) ties the image request to this activity's lifecycle.
            Glide.with(this).load(url).into(iv)
            layoutImages.addView(iv)
        }

        // Quote card
        if (inq.quoteAmount != null) {
            layoutQuoteCard.visibility = View.VISIBLE
            // "%,.0f" adds grouping separators and drops the decimals, so 12500.0 shows as
            // ₹12,500, using the default locale's separators.
            tvQuoteAmount.text   = "₹%,.0f".format(inq.quoteAmount)
            // Without a server advance, half the quote is used: a quote of 12500 gives 6250.
            val adv = inq.advanceAmount ?: (inq.quoteAmount * 0.5)
            // "%%" prints a literal percent sign in the formatted text.
            tvAdvanceAmount.text = "50%% advance: ₹%,.0f".format(adv)
            tvQuoteNotes.text    = inq.quoteNotes ?: ""
            // The notes line is hidden when the notes are null, empty or whitespace.
            tvQuoteNotes.visibility = if (!inq.quoteNotes.isNullOrBlank()) View.VISIBLE else View.GONE
        } else {
            layoutQuoteCard.visibility = View.GONE
        }

        // Show/hide buttons
        btnStartProject.visibility = if (inq.status == "Quoted" && !inq.advancePaid) {
            View.VISIBLE
        } else {
            View.GONE
        }

        btnOpenChat.visibility = if (inq.chatUnlocked) View.VISIBLE else View.GONE
    }

    private fun openRazorpayCheckout(order: StartProjectResult) {
        // A new Checkout is created for each order, using the key id returned with that order.
        val checkout = Checkout()
        checkout.setKeyID(order.keyId)

        try {
            val options = JSONObject().apply {
                put("name",        "CytaBex — Project Advance")
                put("description", order.description)
                put("order_id",    order.orderId)
                // The amount is in paise, the smallest rupee unit, so a ₹6,250 advance is sent as
                // 625000.
                put("amount",      order.amountPaise)
                put("currency",    "INR")
                put("prefill", JSONObject().apply {
                    put("name",    order.customerName)
                    put("contact", order.customerPhone)
                })
                put("theme", JSONObject().apply {
                    put("color", "#E85D04")
                })
            }
            // Failures while building the options or opening checkout are shown as a toast instead
            // of crashing the screen.
            checkout.open(this, options)
        } catch (e: Exception) {
            Toast.makeText(this, "Could not open payment: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    // ── PaymentResultWithDataListener ──
    override fun onPaymentSuccess(razorpayPaymentId: String?, data: PaymentData?) {
        // Missing order id, payment id or signature become empty strings and are still sent to
        // verifyPayment.
        val orderId   = data?.orderId   ?: ""
        val paymentId = razorpayPaymentId ?: ""
        val signature = data?.signature ?: ""
        vm.verifyPayment(inquiryId, orderId, paymentId, signature)
    }

    override fun onPaymentError(code: Int, description: String?, data: PaymentData?) {
        // Only a toast is shown here; the view model is not told, and the start button is already
        // enabled for a retry.
        Toast.makeText(this, "Payment failed: $description", Toast.LENGTH_LONG).show()
    }
}
