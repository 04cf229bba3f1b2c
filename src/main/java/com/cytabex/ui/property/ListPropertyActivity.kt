/*
 * Collects a property listing for sale or rent, charges a listing fee through Razorpay Checkout,
 * then sends the full listing with the payment details and the chosen photos. onCreate reads the
 * listing type, binds the views, fills the spinners, shows the matching section and prefills the
 * owner fields from PrefsManager. Submit runs validateAndPay, which asks the view model for a fee
 * order. The payState observer opens checkout when the order is ready. Razorpay then calls
 * onPaymentSuccess, which stores the order, payment and signature ids and calls
 * submitPropertyListing; the Listed state closes the screen. listingType, selectedFiles and the
 * three pending ids are the state shared across these steps.
 */
package com.cytabex.ui.property

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.cytabex.R
import com.cytabex.data.models.ListingFeeOrderResult
import com.cytabex.utils.PrefsManager
import com.google.android.material.textfield.TextInputEditText
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

/**
 * Implements PaymentResultWithDataListener because Checkout.open is given this activity, so
 * Razorpay reports the payment outcome through onPaymentSuccess and onPaymentError here.
 */
class ListPropertyActivity : AppCompatActivity(), PaymentResultWithDataListener {

    /**
     * Callers put "Sell" or "Rent" under this key. Any other value shows the rent title and fee
     * text but hides both the sell and rent sections, and it skips both price checks in
     * validateAndPay.
     */
    companion object { const val EXTRA_TYPE = "extra_listing_type" }

    /**
     * The view model comes from viewModels(), so it and its payState outlive configuration changes
     * of this activity.
     */
    private val vm: PropertyViewModel by viewModels()

    /**
     * Every lateinit view is assigned in bindViews. Touching one before bindViews runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scrollForm:        NestedScrollView
    private lateinit var progressBar:       ProgressBar
    private lateinit var tvFeeNote:         TextView
    // Fields
    private lateinit var etTitle:           TextInputEditText
    private lateinit var etDescription:     TextInputEditText
    private lateinit var spinnerPropType:   Spinner
    private lateinit var spinnerBHK:        Spinner
    private lateinit var etBuiltUp:         TextInputEditText
    private lateinit var etCarpet:          TextInputEditText
    private lateinit var etFloor:           TextInputEditText
    private lateinit var etTotalFloors:     TextInputEditText
    private lateinit var etBedrooms:        TextInputEditText
    private lateinit var etBathrooms:       TextInputEditText
    private lateinit var etBalconies:       TextInputEditText
    private lateinit var spinnerFurnish:    Spinner
    private lateinit var spinnerFacing:     Spinner
    private lateinit var spinnerPossess:    Spinner
    private lateinit var etAge:             TextInputEditText
    private lateinit var etAddress:         TextInputEditText
    private lateinit var etLocality:        TextInputEditText
    private lateinit var etCity:            TextInputEditText
    private lateinit var etPincode:         TextInputEditText
    // Sell
    private lateinit var layoutSellFields:  LinearLayout
    private lateinit var etExpectedPrice:   TextInputEditText
    private lateinit var etPricePerSqFt:    TextInputEditText
    private lateinit var spinnerOwnership:  Spinner
    // Rent
    private lateinit var layoutRentFields:  LinearLayout
    private lateinit var etMonthlyRent:     TextInputEditText
    private lateinit var etDeposit:         TextInputEditText
    private lateinit var etAvailableFrom:   TextInputEditText
    private lateinit var spinnerTenant:     Spinner
    private lateinit var spinnerLease:      Spinner
    // Images
    private lateinit var btnAddImages:      Button
    private lateinit var layoutImgPreview:  LinearLayout
    // Owner
    private lateinit var etOwnerName:       TextInputEditText
    private lateinit var etOwnerMobile:     TextInputEditText
    private lateinit var etOwnerEmail:      TextInputEditText
    // Submit
    private lateinit var btnSubmit:         Button

    /**
     * Set once in onCreate. It then drives the toolbar title, the fee note, which section is
     * visible, which price check runs and the type sent in both view model calls.
     */
    private var listingType:       String = "Sell"  // "Sell" or "Rent"
    /**
     * Holds copies in cacheDir made by uriToFile, in the same order as the preview thumbnails.
     * Both the button and the picker callback keep it at no more than 10 files.
     */
    private val selectedFiles = mutableListOf<File>()
    /**
     * The three pending values are only filled in onPaymentSuccess, just before
     * submitPropertyListing reads them. They stay empty until a payment succeeds.
     */
    private var pendingOrderId   = ""
    private var pendingPaymentId = ""
    private var pendingSignature = ""

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val pickImages = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        val uris = mutableListOf<Uri>()
        // A multi-select result arrives in clipData. The elvis falls back to the single data Uri
        // only when clipData is null, because the let block otherwise yields Unit.
        result.data?.clipData?.let { cd ->
            for (i in 0 until cd.itemCount) uris.add(cd.getItemAt(i).uri)
        } ?: result.data?.data?.let { uris.add(it) }
        // The cap is checked per Uri, and a failed copy does not count toward it. For example,
        // with 8 files held and 5 picked, the first two copies bring the count to 10 and the other
        // three are skipped.
        uris.forEach { uri ->
            if (selectedFiles.size < 10) {
                uriToFile(uri)?.let { selectedFiles.add(it); addImageThumb(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_property)

        // A missing extra defaults to a sale listing.
        listingType = intent.getStringExtra(EXTRA_TYPE) ?: "Sell"
        // Preloads Razorpay checkout resources early so openRazorpay has less to load when the
        // order arrives.
        Checkout.preload(applicationContext)

        findViewById<Toolbar>(R.id.toolbar).also { tb ->
            setSupportActionBar(tb)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = if (listingType == "Sell") "List Property for Sale" else "List Property for Rent"
            tb.setNavigationOnClickListener { finish() }
        }

        // bindViews must run before setupSpinners and before any other line that touches a
        // lateinit view.
        bindViews()
        setupSpinners()

        // The rupee figures here are display text only. The amount actually charged is
        // order.amountPaise from the view model.
        tvFeeNote.text = if (listingType == "Sell") "📋 Listing fee: ₹1,000 (paid once, valid 90 days)"
                         else                        "📋 Listing fee: ₹500 (paid once, valid 90 days)"

        // Show/hide sell vs rent fields
        layoutSellFields.visibility = if (listingType == "Sell") View.VISIBLE else View.GONE
        layoutRentFields.visibility = if (listingType == "Rent") View.VISIBLE else View.GONE

        btnAddImages.setOnClickListener {
            // Checked before launching the picker. The result callback checks again because one
            // multi-select can go past the limit.
            if (selectedFiles.size >= 10) { Toast.makeText(this, "Maximum 10 images", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"; putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
            pickImages.launch(Intent.createChooser(intent, "Select property photos"))
        }

        btnSubmit.setOnClickListener { validateAndPay() }

        // Prefill owner from prefs
        lifecycleScope.launch {
            val prefs = PrefsManager(this@ListPropertyActivity)
            etOwnerName.setText(prefs.userName.first())
            etOwnerMobile.setText(prefs.userMobile.first())
            etOwnerEmail.setText(prefs.userEmail.first())
        }

        // Observed with this activity as the lifecycle owner, so callbacks stop when it is
        // destroyed.
        observeViewModel()
    }

    /**
     * Each id must exist in activity_list_property. A missing one gives null from findViewById,
     * which fails when it is assigned to the non-null lateinit property.
     */
    private fun bindViews() {
        scrollForm        = findViewById(R.id.scrollForm)
        progressBar       = findViewById(R.id.progressBar)
        tvFeeNote         = findViewById(R.id.tvFeeNote)
        etTitle           = findViewById(R.id.etTitle)
        etDescription     = findViewById(R.id.etDescription)
        spinnerPropType   = findViewById(R.id.spinnerPropertyType)
        spinnerBHK        = findViewById(R.id.spinnerBHK)
        etBuiltUp         = findViewById(R.id.etBuiltUpArea)
        etCarpet          = findViewById(R.id.etCarpetArea)
        etFloor           = findViewById(R.id.etFloor)
        etTotalFloors     = findViewById(R.id.etTotalFloors)
        etBedrooms        = findViewById(R.id.etBedrooms)
        etBathrooms       = findViewById(R.id.etBathrooms)
        etBalconies       = findViewById(R.id.etBalconies)
        spinnerFurnish    = findViewById(R.id.spinnerFurnishing)
        spinnerFacing     = findViewById(R.id.spinnerFacing)
        spinnerPossess    = findViewById(R.id.spinnerPossession)
        etAge             = findViewById(R.id.etAgeOfProperty)
        etAddress         = findViewById(R.id.etAddress)
        etLocality        = findViewById(R.id.etLocality)
        etCity            = findViewById(R.id.etCity)
        etPincode         = findViewById(R.id.etPincode)
        layoutSellFields  = findViewById(R.id.layoutSellFields)
        etExpectedPrice   = findViewById(R.id.etExpectedPrice)
        etPricePerSqFt    = findViewById(R.id.etPricePerSqFt)
        spinnerOwnership  = findViewById(R.id.spinnerOwnership)
        layoutRentFields  = findViewById(R.id.layoutRentFields)
        etMonthlyRent     = findViewById(R.id.etMonthlyRent)
        etDeposit         = findViewById(R.id.etSecurityDeposit)
        etAvailableFrom   = findViewById(R.id.etAvailableFrom)
        spinnerTenant     = findViewById(R.id.spinnerPreferredTenant)
        spinnerLease      = findViewById(R.id.spinnerLeasePeriod)
        layoutImgPreview  = findViewById(R.id.layoutImagePreview)
        btnAddImages      = findViewById(R.id.btnAddImages)
        etOwnerName       = findViewById(R.id.etOwnerName)
        etOwnerMobile     = findViewById(R.id.etOwnerMobile)
        etOwnerEmail      = findViewById(R.id.etOwnerEmail)
        btnSubmit         = findViewById(R.id.btnSubmitListing)
    }

    /**
     * The adapters hold plain strings, so selectedItem.toString() in submitPropertyListing returns
     * the shown label itself.
     */
    private fun setupSpinners() {
        fun Spinner.set(items: List<String>) {
            adapter = ArrayAdapter(this@ListPropertyActivity,
                android.R.layout.simple_spinner_dropdown_item, items)
        }
        spinnerPropType.set(listOf("Flat","House","Villa","Plot","Shop","Office","PG","Room","Warehouse"))
        // The blank first entry is selected by default and means "not chosen".
        // submitPropertyListing turns it into null through ifBlank, and the facing spinner works
        // the same way.
        spinnerBHK.set(listOf("","1RK","1BHK","2BHK","3BHK","4BHK","4BHK+"))
        spinnerFurnish.set(listOf("Unfurnished","Semi-Furnished","Furnished"))
        spinnerFacing.set(listOf("","East","West","North","South","North-East","North-West","South-East","South-West"))
        spinnerPossess.set(listOf("Ready to Move","Under Construction","Within 3 Months","Within 6 Months","Within 1 Year"))
        spinnerOwnership.set(listOf("Freehold","Leasehold","Co-operative Society","Power of Attorney"))
        spinnerTenant.set(listOf("Anyone","Family","Bachelor","Working Professional","Company"))
        spinnerLease.set(listOf("11 Months","1 Year","2 Years","3 Years"))
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time. Only the listing type, owner name and mobile go to the fee order. The rest of the form
     * is read after payment.
     */
    private fun validateAndPay() {
        if (etTitle.text.isNullOrBlank())         { etTitle.error = "Required";       return }
        if (etAddress.text.isNullOrBlank())        { etAddress.error = "Required";     return }
        if (etCity.text.isNullOrBlank())           { etCity.error = "Required";        return }
        if (etOwnerName.text.isNullOrBlank())      { etOwnerName.error = "Required";   return }
        // Only the trimmed length is checked. For example, "98765 4321" is 10 characters and
        // passes.
        if ((etOwnerMobile.text?.toString()?.trim() ?: "").length < 10)  { etOwnerMobile.error = "Valid mobile required"; return }
        if (listingType == "Sell") {
            // Blank or unparsable input becomes 0.0 and is rejected, and so is a negative price
            // such as "-5".
            val price = etExpectedPrice.text?.toString()?.toDoubleOrNull() ?: 0.0
            if (price <= 0) { etExpectedPrice.error = "Enter expected price"; return }
        }
        if (listingType == "Rent") {
            val rent = etMonthlyRent.text?.toString()?.toDoubleOrNull() ?: 0.0
            if (rent <= 0) { etMonthlyRent.error = "Enter monthly rent"; return }
        }
        vm.createListingFeeOrder(
            listingType  = listingType,
            ownerName    = etOwnerName.text.toString().trim(),
            ownerMobile  = etOwnerMobile.text.toString().trim()
        )
    }

    /**
     * LiveData hands its latest value to each new observer, for example after recreation. So
     * OrderReady and Error are followed by resetPayState right after use. Listed is not, because
     * the activity finishes.
     */
    private fun observeViewModel() {
        vm.payState.observe(this) { state ->
            when (state) {
                is PropertyPayState.Loading -> {
                    // Disabling the button while loading stops repeated taps from requesting more
                    // than one fee order.
                    progressBar.visibility = View.VISIBLE
                    btnSubmit.isEnabled    = false
                    btnSubmit.text         = "Processing…"
                }
                is PropertyPayState.OrderReady -> {
                    progressBar.visibility = View.GONE
                    btnSubmit.isEnabled    = true
                    btnSubmit.text         = "List Property"
                    openRazorpay(state.order)
                    vm.resetPayState()
                }
                is PropertyPayState.Listed -> {
                    progressBar.visibility = View.GONE
                    Toast.makeText(this, "✅ Property listed! Our team will verify and publish within 24 hours.", Toast.LENGTH_LONG).show()
                    finish()
                }
                is PropertyPayState.Error -> {
                    progressBar.visibility = View.GONE
                    btnSubmit.isEnabled    = true
                    btnSubmit.text         = "List Property"
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                    vm.resetPayState()
                }
                else -> { progressBar.visibility = View.GONE; btnSubmit.isEnabled = true; btnSubmit.text = "List Property" }
            }
        }
    }

    /**
     * The key id, order id and amount all come from the server order. amount is in paise, so a
     * ₹1,000 fee is 100000. Passing order_id links this payment to that order.
     */
    private fun openRazorpay(order: ListingFeeOrderResult) {
        val cp = Checkout()
        cp.setKeyID(order.keyId)
        // A failure while building the options or opening checkout only shows a toast. The button
        // was already re-enabled by the OrderReady branch, so the user can retry.
        try {
            val opts = JSONObject().apply {
                put("name",        "Sample Realty Property")
                put("description", order.description)
                put("order_id",    order.orderId)
                put("amount",      order.amountPaise)
                put("currency",    "INR")
                put("prefill",     JSONObject().apply {
                    put("name",    order.ownerName)
                    put("contact", order.ownerPhone)
                })
                put("theme",       JSONObject().apply { put("color", "#E85D04") })
            }
            cp.open(this, opts)
        } catch (e: Exception) {
            Toast.makeText(this, "Could not open payment: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Null ids or null data become empty strings, and the listing is still submitted with them.
     */
    override fun onPaymentSuccess(paymentId: String?, data: PaymentData?) {
        pendingOrderId   = data?.orderId   ?: ""
        pendingPaymentId = paymentId        ?: ""
        pendingSignature = data?.signature  ?: ""
        submitPropertyListing()
    }

    /**
     * Only a toast is shown. The pending ids stay as they were, and tapping submit again requests
     * a new fee order.
     */
    override fun onPaymentError(code: Int, desc: String?, data: PaymentData?) {
        Toast.makeText(this, "Payment failed: $desc", Toast.LENGTH_LONG).show()
    }

    /**
     * Reads the whole form, including the section that is hidden for this listing type. A hidden
     * spinner still reports its first item, so a rent listing sends an ownershipType, while hidden
     * number fields give null when blank. Empty optional text fields arrive as "" rather than
     * null, because text?.toString() on an empty field yields "".
     */
    private fun submitPropertyListing() {
        val dto = ListPropertyDto(
            listingType       = listingType,
            ownerName         = etOwnerName.text.toString().trim(),
            ownerMobile       = etOwnerMobile.text.toString().trim(),
            ownerEmail        = etOwnerEmail.text?.toString()?.trim(),
            title             = etTitle.text.toString().trim(),
            description       = etDescription.text?.toString()?.trim(),
            propertyType      = spinnerPropType.selectedItem.toString(),
            bhkType           = spinnerBHK.selectedItem.toString().ifBlank { null },
            builtUpArea       = etBuiltUp.text?.toString()?.toDoubleOrNull(),
            carpetArea        = etCarpet.text?.toString()?.toDoubleOrNull(),
            floor             = etFloor.text?.toString()?.toIntOrNull(),
            totalFloors       = etTotalFloors.text?.toString()?.toIntOrNull(),
            bedrooms          = etBedrooms.text?.toString()?.toIntOrNull(),
            bathrooms         = etBathrooms.text?.toString()?.toIntOrNull(),
            balconies         = etBalconies.text?.toString()?.toIntOrNull(),
            furnishing        = spinnerFurnish.selectedItem.toString(),
            facing            = spinnerFacing.selectedItem.toString().ifBlank { null },
            possession        = spinnerPossess.selectedItem.toString(),
            ageOfProperty     = etAge.text?.toString()?.toIntOrNull(),
            address           = etAddress.text.toString().trim(),
            locality          = etLocality.text?.toString()?.trim() ?: "",
            city              = etCity.text.toString().trim(),
            state             = "Maharashtra",
            pincode           = etPincode.text?.toString()?.trim(),
            amenities         = null,  // not collected by this form
            expectedPrice     = etExpectedPrice.text?.toString()?.toDoubleOrNull(),
            pricePerSqFt      = etPricePerSqFt.text?.toString()?.toDoubleOrNull(),
            priceNegotiable   = true,
            ownershipType     = spinnerOwnership.selectedItem.toString(),
            monthlyRent       = etMonthlyRent.text?.toString()?.toDoubleOrNull(),
            securityDeposit   = etDeposit.text?.toString()?.toDoubleOrNull(),
            availableFrom     = etAvailableFrom.text?.toString()?.trim(),
            preferredTenant   = spinnerTenant.selectedItem.toString(),
            minLeasePeriod    = spinnerLease.selectedItem.toString()
        )
        // The same mutable selectedFiles list is passed, not a snapshot.
        vm.submitProperty(dto, pendingOrderId, pendingPaymentId, pendingSignature, selectedFiles)
    }

    /**
     * LayoutParams take pixels, so each thumbnail is 160 by 140 px with a 10 px right margin. It
     * is appended after the earlier ones in pick order.
     */
    private fun addImageThumb(file: File) {
        val iv = ImageView(this)
        iv.layoutParams = LinearLayout.LayoutParams(160, 140).also { it.setMargins(0, 0, 10, 0) }
        iv.scaleType = ImageView.ScaleType.CENTER_CROP; iv.setImageURI(Uri.fromFile(file))
        layoutImgPreview.addView(iv)
    }

    /**
     * Returns null on any failure, including a provider that gives no stream. The picker callback
     * then skips that image.
     */
    private fun uriToFile(uri: Uri): File? = try {
        val input = contentResolver.openInputStream(uri) ?: return null
        // The copy goes to cacheDir under a new name of its own. It always gets a .jpg
        // extension, whatever the source type.
        val file = File.createTempFile("prop_", ".jpg", cacheDir)
        // use closes both streams even if the copy throws. In that case the temp file has already
        // been created and stays in cacheDir while null is returned.
        input.use { file.outputStream().use { input.copyTo(it) } }; file
    } catch (e: Exception) { null }
}
