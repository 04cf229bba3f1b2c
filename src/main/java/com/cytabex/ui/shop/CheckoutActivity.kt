/*
 * Runs the shop checkout screen: it collects contact details, a saved delivery address and a
 * payment method, checks them, and hands the order to ShopViewModel. The ShopViewModel reports
 * progress through orderState, which this screen observes to show loading, an error toast or the
 * success panel. The chosen address is read from PrefsManager both on start and whenever
 * SelectAddressBottomSheet posts a result, and is kept in selectedAddress for validation.
 * CartManager supplies the items and total throughout, and is cleared only when the user leaves
 * through one of the success-panel buttons.
 */
package com.cytabex.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.cytabex.R
import com.cytabex.data.models.SavedAddress
import com.cytabex.data.repository.AppRepository
import com.cytabex.ui.MainActivity
import com.cytabex.ui.address.SelectAddressBottomSheet
import com.cytabex.utils.AdSession
import com.cytabex.utils.PrefsManager
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Holds the form state in plain fields; only the placed order code is kept in the ShopViewModel,
 * so it is the only part restored after the activity is recreated.
 */
class CheckoutActivity : AppCompatActivity() {
    private val vm: ShopViewModel by viewModels()
    private lateinit var prefs: PrefsManager

    private lateinit var etName: TextInputEditText
    private lateinit var etMobile: TextInputEditText
    private lateinit var etEmail: TextInputEditText

    // Dynamic address selector (opens SelectAddressBottomSheet)
    private lateinit var layoutDeliveryAddressSelector: LinearLayout
    private lateinit var ivDeliveryAddrIcon: ImageView
    private lateinit var tvDeliveryAddrLabel: TextView
    private lateinit var tvDeliveryAddrSummary: TextView
    /**
     * Stays null until loadSelectedAddress finishes its coroutine, so a Place Order tap before
     * then is treated as having no address.
     */
    private var selectedAddress: SavedAddress? = null
    private lateinit var tvAddressError: TextView

    private lateinit var rbCOD: RadioButton
    private lateinit var rbUPI: RadioButton
    private lateinit var rbOnline: RadioButton
    private lateinit var layoutCOD: LinearLayout
    private lateinit var layoutUPI: LinearLayout
    private lateinit var layoutOnline: LinearLayout
    private lateinit var btnPlaceOrder: Button
    private lateinit var progressBar: ProgressBar

    private lateinit var tvSummaryItems: TextView
    private lateinit var tvSummaryTotal: TextView
    private lateinit var layoutForm: LinearLayout
    private lateinit var layoutSuccess: LinearLayout
    private lateinit var tvOrderId: TextView

    /**
     * Must use exactly the strings "COD", "UPI" or "Online", since setupPaymentSelection and
     * refreshPaymentUI compare against these literals.
     */
    private var selectedPayment = "COD"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        prefs = PrefsManager(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // bindViews must run first because the calls after it and the listeners below use the
        // lateinit view fields, which would throw if read unassigned.
        bindViews()
        setupPaymentSelection()
        populateSummary()
        prefillFromPrefs()

        // Delivery address selector
        layoutDeliveryAddressSelector.setOnClickListener {
            SelectAddressBottomSheet().show(supportFragmentManager, SelectAddressBottomSheet.TAG)
        }

        // The result bundle is ignored; the address is reread from prefs, so the sheet's result
        // only acts as a signal to refresh.
        supportFragmentManager.setFragmentResultListener(
            SelectAddressBottomSheet.RESULT_KEY, this
        ) { _, _ ->
            loadSelectedAddress()
        }

        btnPlaceOrder.setOnClickListener { validateAndSubmit() }

        // Loading disables the button so a second tap can't submit twice; Error re-enables it and
        // resets the state so the same toast is not shown again on re-observation.
        vm.orderState.observe(this) { state ->
            when (state) {
                is OrderState.Loading -> {
                    progressBar.visibility = View.VISIBLE
                    btnPlaceOrder.isEnabled = false
                    btnPlaceOrder.text = "Placing Order…"
                }
                is OrderState.Success -> {
                    progressBar.visibility = View.GONE
                    // Runs before resetOrder while the cart and mobile field still hold the
                    // ordered values used for the conversion.
                    logOrderConversionIfAttributable()
                    vm.placedOrderCode = state.code
                    showSuccess(state.code)
                    // Resetting after handling keeps the retained state from replaying this
                    // Success to a later observer, such as after a configuration change, which shows
                    // the success view again from placedOrderCode.
                    vm.resetOrder()
                }
                is OrderState.Error -> {
                    progressBar.visibility = View.GONE
                    btnPlaceOrder.isEnabled = true
                    btnPlaceOrder.text = "Place Order"
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                    vm.resetOrder()
                }
                else -> {
                    // Covers any other state, such as the one left after resetOrder, by restoring
                    // the idle button.
                    progressBar.visibility = View.GONE
                    btnPlaceOrder.isEnabled = true
                }
            }
        }

        // After a configuration change the form is rebuilt, so this puts the success panel back
        // using the code kept from the earlier Success.
        vm.placedOrderCode?.let { showSuccess(it) }

        // Either button may be absent from the layout, hence the nullable list; each clears the
        // cart, closes this task's activities and opens MainActivity fresh.
        listOf<Button?>(findViewById(R.id.btnBackToShop), findViewById(R.id.btnGoHome)).forEach {
            it?.setOnClickListener {
                CartManager.clear()
                finishAffinity()
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
    }

    private fun bindViews() {
        etName   = findViewById(R.id.etName)
        etMobile = findViewById(R.id.etMobile)
        etEmail  = findViewById(R.id.etEmail)

        layoutDeliveryAddressSelector = findViewById(R.id.layoutDeliveryAddressSelector)
        ivDeliveryAddrIcon            = findViewById(R.id.ivDeliveryAddrIcon)
        tvDeliveryAddrLabel           = findViewById(R.id.tvDeliveryAddrLabel)
        tvDeliveryAddrSummary         = findViewById(R.id.tvDeliveryAddrSummary)
        tvAddressError                = findViewById(R.id.tvAddressError)

        rbCOD        = findViewById(R.id.rbCOD)
        rbUPI        = findViewById(R.id.rbUPI)
        rbOnline     = findViewById(R.id.rbOnline)
        layoutCOD    = findViewById(R.id.layoutCOD)
        layoutUPI    = findViewById(R.id.layoutUPI)
        layoutOnline = findViewById(R.id.layoutOnline)
        btnPlaceOrder = findViewById(R.id.btnPlaceOrder)
        progressBar   = findViewById(R.id.progressBar)
        tvSummaryItems = findViewById(R.id.tvSummaryItems)
        tvSummaryTotal = findViewById(R.id.tvSummaryTotal)
        layoutForm    = findViewById(R.id.layoutCheckoutForm)
        layoutSuccess = findViewById(R.id.layoutOrderSuccess)
        tvOrderId     = findViewById(R.id.tvOrderId)
    }

    /**
     * first() takes only the current stored value, so later pref changes do not overwrite what the
     * user types; blank values are skipped to leave the fields empty.
     */
    private fun prefillFromPrefs() {
        lifecycleScope.launch {
            val name   = prefs.userName.first()
            val mobile = prefs.userMobile.first()
            val email  = prefs.userEmail.first()
            if (name.isNotBlank())   etName.setText(name)
            if (mobile.isNotBlank()) etMobile.setText(mobile)
            if (email.isNotBlank())  etEmail.setText(email)

            // Load previously-selected address
            loadSelectedAddress()
        }
    }

    /**
     * Each call launches its own coroutine and always hides the address error, so picking a new
     * address clears a previous validation message.
     */
    private fun loadSelectedAddress() {
        lifecycleScope.launch {
            val addr = prefs.getSelectedAddress()
            selectedAddress = addr
            tvAddressError.visibility = View.GONE

            if (addr != null) {
                tvDeliveryAddrLabel.text   = addr.label.uppercase()
                tvDeliveryAddrSummary.text = addr.fullSummary()
                // Matching ignores case, so a label "Home" or "HOME" gets the home icon; any label
                // other than home or work gets the generic one.
                ivDeliveryAddrIcon.setImageResource(
                    when (addr.label.lowercase()) {
                        "home" -> R.drawable.ic_addr_home
                        "work" -> R.drawable.ic_addr_work
                        else   -> R.drawable.ic_addr_other
                    }
                )
            } else {
                tvDeliveryAddrLabel.text   = "No address selected"
                tvDeliveryAddrSummary.text = "Tap to add or pick a delivery address"
                ivDeliveryAddrIcon.setImageResource(R.drawable.ic_addr_other)
            }
        }
    }

    private fun setupPaymentSelection() {
        val options = listOf(layoutCOD to "COD", layoutUPI to "UPI", layoutOnline to "Online")
        // Each option's click sets all three radio buttons, so exactly one stays checked; for
        // example tapping layoutUPI makes selectedPayment "UPI" and highlights only the UPI
        // background.
        options.forEach { (layout, method) ->
            layout.setOnClickListener {
                selectedPayment = method
                rbCOD.isChecked    = method == "COD"
                rbUPI.isChecked    = method == "UPI"
                rbOnline.isChecked = method == "Online"
                refreshPaymentUI()
            }
        }
    }

    private fun refreshPaymentUI() {
        layoutCOD.setBackgroundResource(
            if (selectedPayment == "COD") R.drawable.payment_option_selected else R.drawable.payment_option_default
        )
        layoutUPI.setBackgroundResource(
            if (selectedPayment == "UPI") R.drawable.payment_option_selected else R.drawable.payment_option_default
        )
        layoutOnline.setBackgroundResource(
            if (selectedPayment == "Online") R.drawable.payment_option_selected else R.drawable.payment_option_default
        )
    }

    private fun populateSummary() {
        tvSummaryItems.text = "${CartManager.itemCount} items"
        // Always shows two decimals, so a total of 499.5 displays as ₹499.50.
        tvSummaryTotal.text = "₹%.2f".format(CartManager.total)
    }

    /**
     * Checks run in order and stop at the first failure, so only one problem is reported per tap.
     */
    private fun validateAndSubmit() {
        val name    = etName.text?.toString()?.trim() ?: ""
        val mobile  = etMobile.text?.toString()?.trim() ?: ""
        val email   = etEmail.text?.toString()?.trim() ?: ""
        val addr    = selectedAddress
        val pincode = addr?.pincode?.trim() ?: ""

        if (name.isBlank()) { etName.error = "Name required"; return }
        // Only the length is checked, so any trimmed input of 10 or more characters passes.
        if (mobile.length < 10) { etMobile.error = "Valid 10-digit mobile"; return }
        if (addr == null) {
            tvAddressError.visibility = View.VISIBLE
            SelectAddressBottomSheet().show(supportFragmentManager, SelectAddressBottomSheet.TAG)
            return
        }
        // The pincode is trimmed first, so " 560001 " passes as six characters while "56001"
        // fails.
        if (pincode.length != 6) {
            tvAddressError.visibility = View.VISIBLE
            Toast.makeText(this, "Selected address has an invalid pincode", Toast.LENGTH_SHORT).show()
            return
        }
        if (CartManager.items.isEmpty()) { Toast.makeText(this, "Cart is empty", Toast.LENGTH_SHORT).show(); return }

        // addr is non-null here by smart cast from the check above; email is sent even when empty
        // because it is never validated.
        vm.placeOrder(name, mobile, email, addr.fullSummary(), pincode, selectedPayment, CartManager.items)
    }

    private fun showSuccess(orderCode: String) {
        layoutForm.visibility    = View.GONE
        layoutSuccess.visibility = View.VISIBLE
        // The total is read from CartManager when this runs, not from the order; within this file
        // the cart is cleared only by the two exit buttons.
        tvOrderId.text = "Order: $orderCode\nTotal: ₹%.2f".format(CartManager.total)
    }

    /** Logs a ProductPurchase conversion when AdSession reports an attributable
     *  Product ad click; does nothing otherwise. */
    private fun logOrderConversionIfAttributable() {
        lifecycleScope.launch {
            // Returns without logging when no attributable click is reported; the mobile text may
            // be null and is passed as is.
            val adId = AdSession.consumeAttributableClick(this@CheckoutActivity, "Product") ?: return@launch
            AppRepository().logAdConversion(
                adId,
                etMobile.text?.toString(),
                AdSession.sessionId,
                "ProductPurchase",
                CartManager.total
            )
        }
    }
}
