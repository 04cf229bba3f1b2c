/*
 * Shows one property listing and drives the actions a visitor or owner can take on it. On creation
 * the screen binds its views and attaches LiveData observers to an activity-scoped
 * PropertyViewModel. It then reads the signed-in user's name, mobile and email from PrefsManager
 * before asking the view model for the listing detail and its reviews. Each detail state toggles
 * the spinner and content, and a loaded PropertyDetail is rendered by bindDetail. bindDetail also
 * wires the main button to enquiries, an enquiry dialog or a rent booking screen, depending on
 * ownership and listing type. Review eligibility and sent enquiries arrive as LiveData values that
 * the observers act on and then reset through the view model.
 */
package com.cytabex.ui.property

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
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
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.PropertyDetail
import com.cytabex.utils.PrefsManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PropertyDetailActivity : AppCompatActivity() {

    /**
     * Obtained through viewModels(), so the instance outlives configuration changes and its
     * LiveData values are delivered again to the observers attached by a re-created activity.
     */
    private val vm: PropertyViewModel by viewModels()

    /**
     * Read from EXTRA_ID in onCreate and 0 when the extra is absent; it feeds the detail and
     * review loads, the eligibility check and the review screen's extra.
     */
    private var propertyId   = 0
    /**
     * Read from EXTRA_TYPE with "Sell" as fallback; the sell/rent layout and the price text are
     * chosen from the loaded detail's own listingType instead.
     */
    private var listingType  = "Sell"
    /**
     * Replaced on each Loaded state; the review and chat launches read its title and fall back to
     * an empty string while it is still null.
     */
    private var currentDetail: PropertyDetail? = null
    /**
     * These three start empty and are filled once from PrefsManager in onCreate's coroutine; until
     * then the enquiry dialog and chat launch see blanks and use their "unknown" or "Customer"
     * fallbacks.
     */
    private var userName     = ""
    private var userMobile   = ""
    private var userEmail    = ""

    private lateinit var progressBar     : ProgressBar
    private lateinit var layoutContent   : NestedScrollView
    private lateinit var layoutImages    : LinearLayout
    private lateinit var tvTitle         : TextView
    private lateinit var tvPrice         : TextView
    private lateinit var tvLocation      : TextView
    private lateinit var tvBHK           : TextView
    private lateinit var tvArea          : TextView
    private lateinit var tvFloor         : TextView
    private lateinit var tvFurnishing    : TextView
    private lateinit var tvFacing        : TextView
    private lateinit var tvPossession    : TextView
    private lateinit var tvAge           : TextView
    private lateinit var tvBathrooms     : TextView
    private lateinit var tvBalconies     : TextView
    private lateinit var tvDescription   : TextView
    private lateinit var tvOwnerName     : TextView
    private lateinit var tvOwnerMobile   : TextView
    private lateinit var layoutAmenities : ChipGroup
    private lateinit var tvAvailable     : TextView
    private lateinit var tvPreferredTenant: TextView
    private lateinit var tvDeposit       : TextView
    private lateinit var tvLeasePeriod   : TextView
    private lateinit var layoutRentExtra : LinearLayout
    private lateinit var layoutSellExtra : LinearLayout
    private lateinit var tvOwnershipType : TextView
    private lateinit var tvNegotiable    : TextView
    private lateinit var btnAction       : Button

    // Review views
    private lateinit var tvReviewSummary : TextView
    private lateinit var tvReviewCount   : TextView
    private lateinit var rvReviews       : RecyclerView
    private lateinit var tvNoReviewsYet  : TextView
    private lateinit var btnWriteReview  : Button

    /**
     * Intent extra keys that callers use to pass the property id and listing type to this screen.
     */
    companion object {
        const val EXTRA_ID   = "extra_property_id"
        const val EXTRA_TYPE = "extra_property_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_property_detail)

        propertyId  = intent.getIntExtra(EXTRA_ID, 0)
        listingType = intent.getStringExtra(EXTRA_TYPE) ?: "Sell"

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // The observer handlers write straight into the lateinit views, so bindViews has to run
        // before observeViewModel.
        bindViews()
        observeViewModel()

        // first() takes the current value of each preference flow and stops collecting. A blank
        // mobile is passed to loadDetail as null, and loadReviews is called only after loadDetail
        // returns.
        lifecycleScope.launch {
            val prefs = PrefsManager(this@PropertyDetailActivity)
            userName    = prefs.userName.first()
            userMobile  = prefs.userMobile.first()
            userEmail   = prefs.userEmail.first()
            vm.loadDetail(propertyId, userMobile.ifBlank { null })
            vm.loadReviews(propertyId)
        }

        // Reads the mobile from preferences again instead of using userMobile, so the check does
        // not depend on the startup coroutine having finished; the outcome comes back through
        // eligibilityState.
        btnWriteReview.setOnClickListener {
            lifecycleScope.launch {
                val prefs = PrefsManager(this@PropertyDetailActivity)
                val mob   = prefs.userMobile.first()
                if (mob.isBlank()) {
                    Toast.makeText(this@PropertyDetailActivity,
                        "Please sign in to write a review", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                vm.checkEligibility(propertyId, mob)
            }
        }
    }

    private fun bindViews() {
        progressBar      = findViewById(R.id.progressBar)
        layoutContent    = findViewById(R.id.layoutContent)
        layoutImages     = findViewById(R.id.layoutImages)
        tvTitle          = findViewById(R.id.tvTitle)
        tvPrice          = findViewById(R.id.tvPrice)
        tvLocation       = findViewById(R.id.tvLocation)
        tvBHK            = findViewById(R.id.tvBHK)
        tvArea           = findViewById(R.id.tvArea)
        tvFloor          = findViewById(R.id.tvFloor)
        tvFurnishing     = findViewById(R.id.tvFurnishing)
        tvFacing         = findViewById(R.id.tvFacing)
        tvPossession     = findViewById(R.id.tvPossession)
        tvAge            = findViewById(R.id.tvAge)
        tvBathrooms      = findViewById(R.id.tvBathrooms)
        tvBalconies      = findViewById(R.id.tvBalconies)
        tvDescription    = findViewById(R.id.tvDescription)
        tvOwnerName      = findViewById(R.id.tvOwnerName)
        tvOwnerMobile    = findViewById(R.id.tvOwnerMobile)
        layoutAmenities  = findViewById(R.id.layoutAmenities)
        tvAvailable      = findViewById(R.id.tvAvailable)
        tvPreferredTenant= findViewById(R.id.tvPreferredTenant)
        tvDeposit        = findViewById(R.id.tvDeposit)
        tvLeasePeriod    = findViewById(R.id.tvLeasePeriod)
        layoutRentExtra  = findViewById(R.id.layoutRentExtra)
        layoutSellExtra  = findViewById(R.id.layoutSellExtra)
        tvOwnershipType  = findViewById(R.id.tvOwnershipType)
        tvNegotiable     = findViewById(R.id.tvNegotiable)
        btnAction        = findViewById(R.id.btnAction)

        // Review views
        tvReviewSummary  = findViewById(R.id.tvReviewSummary)
        tvReviewCount    = findViewById(R.id.tvReviewCount)
        rvReviews        = findViewById(R.id.rvPropertyReviews)
        tvNoReviewsYet   = findViewById(R.id.tvNoReviewsYet)
        btnWriteReview   = findViewById(R.id.btnWriteReview)

        // The list needs a layout manager before the adapter set later by the reviews observer can
        // be laid out.
        rvReviews.layoutManager = LinearLayoutManager(this)
    }

    private fun observeViewModel() {
        // Loading hides the content behind the spinner. Error removes the spinner but does not
        // touch layoutContent, so after a preceding Loading the content stays hidden and only the
        // toast appears.
        vm.detailState.observe(this) { state ->
            when (state) {
                is PropertyDetailState.Loading -> {
                    progressBar.visibility   = View.VISIBLE
                    layoutContent.visibility = View.GONE
                }
                is PropertyDetailState.Loaded -> {
                    progressBar.visibility   = View.GONE
                    layoutContent.visibility = View.VISIBLE
                    currentDetail = state.detail
                    bindDetail(state.detail)
                }
                is PropertyDetailState.Error -> {
                    progressBar.visibility = View.GONE
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                }
            }
        }

        // Review observers
        vm.reviewsState.observe(this) { state ->
            if (state is ReviewsState.Loaded) {
                // Only Loaded states are rendered; any other review state leaves the previous list
                // and summary on screen.
                val data = state.data
                if (data.reviews.isEmpty()) {
                    tvNoReviewsYet.visibility = View.VISIBLE
                    rvReviews.visibility      = View.GONE
                    tvReviewSummary.text      = "No reviews yet"
                    tvReviewCount.text        = ""
                } else {
                    tvNoReviewsYet.visibility = View.GONE
                    rvReviews.visibility      = View.VISIBLE
                    rvReviews.adapter         = PropertyReviewAdapter(data.reviews)
                    // The rating is formatted to one decimal, so an average of 4.26 shows as "⭐
                    // 4.3". The count is pluralised unless it is exactly 1: 1 gives "(1 review)"
                    // and 12 gives "(12 reviews)".
                    tvReviewSummary.text      = "⭐ %.1f".format(data.summary.avgRating)
                    tvReviewCount.text        = "(${data.summary.totalReviews} review${if (data.summary.totalReviews != 1) "s" else ""})"
                }
            }
        }

        // A Checked result either opens SubmitReviewActivity with this property's id and current
        // title, or shows the returned message, with a default text when it is null. Checked and
        // Error are both followed by resetEligibility; other states do nothing.
        vm.eligibilityState.observe(this) { state ->
            when (state) {
                is EligibilityState.Checked -> {
                    val result = state.result
                    if (result.eligible) {
                        val intent = Intent(this, SubmitReviewActivity::class.java)
                        intent.putExtra("extra_property_id", propertyId)
                        intent.putExtra("extra_property_title", currentDetail?.title ?: "")
                        startActivity(intent)
                    } else {
                        Toast.makeText(this,
                            result.message ?: "You can't review this property yet.",
                            Toast.LENGTH_LONG).show()
                    }
                    vm.resetEligibility()
                }
                is EligibilityState.Error -> {
                    Toast.makeText(this, state.msg, Toast.LENGTH_SHORT).show()
                    vm.resetEligibility()
                }
                else -> {}
            }
        }

        // A non-null id means an enquiry was just created. The chat opens in the Buyer role with
        // fixed "Owner" and "New" values and an empty owner mobile, then resetLastEnquiryId is
        // called; null values are skipped.
        vm.lastEnquiryId.observe(this) { enquiryId ->
            if (enquiryId != null) {
                Toast.makeText(this,
                    "✅ Enquiry sent! Opening chat with the owner...",
                    Toast.LENGTH_LONG).show()
                startActivity(
                    Intent(this, PropertyEnquiryChatActivity::class.java)
                        .putExtra("extra_enquiry_id",    enquiryId)
                        .putExtra("extra_my_role",       "Buyer")
                        .putExtra("extra_my_name",       userName.ifBlank { "Customer" })
                        .putExtra("extra_other_name",    "Owner")
                        .putExtra("extra_other_mobile",  "")
                        .putExtra("extra_property_title", currentDetail?.title ?: "")
                        .putExtra("extra_current_status", "New")
                )
                vm.resetLastEnquiryId()
            }
        }

        vm.enquiryError.observe(this) { msg ->
            if (msg != null) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                // Reset so the same error is not shown again when the observer reattaches.
                vm.resetEnquiryError()
            }
        }
    }

    /**
     * This also runs on first start right after onCreate, so reviews are requested both here and
     * from the startup coroutine.
     */
    override fun onResume() {
        super.onResume()
        // Refresh reviews whenever the screen comes back
        vm.loadReviews(propertyId)
    }

    /**
     * Called on every Loaded state. Each text is overwritten, and the image and chip containers
     * are cleared before refilling, so a repeated load does not stack duplicates.
     */
    private fun bindDetail(d: PropertyDetail) {
        supportActionBar?.title = d.title
        tvTitle.text    = d.title
        // Address, locality and city are joined with commas; the pincode, or nothing when it is
        // null, follows the dash.
        tvLocation.text = "📍 ${d.address}, ${d.locality}, ${d.city} — ${d.pincode ?: ""}"
        // Null or blank parts are dropped: bhkType "2 BHK" with propertyType "Apartment" gives "2
        // BHK · Apartment", and a null bhkType leaves just "Apartment".
        tvBHK.text      = listOf(d.bhkType, d.propertyType).filter { !it.isNullOrBlank() }.joinToString(" · ")

        // Each area is truncated by toInt and added only when present. Built-up 1250.7 and carpet
        // 980.0 in sq.ft give "Built-up: 1250 sq.ft  Carpet: 980 sq.ft"; if both are null the text
        // is empty.
        val areaText = buildString {
            d.builtUpArea?.let { append("Built-up: ${it.toInt()} ${d.areaUnit}  ") }
            d.carpetArea?.let  { append("Carpet: ${it.toInt()} ${d.areaUnit}") }
        }
        tvArea.text         = areaText
        // Floor 3 with a null totalFloors reads "Floor 3 of ?"; a null floor is shown as "Ground
        // floor".
        tvFloor.text        = if (d.floor != null) "Floor ${d.floor} of ${d.totalFloors ?: "?"}" else "Ground floor"
        tvFurnishing.text   = d.furnishing ?: "—"
        tvFacing.text       = d.facing ?: "—"
        tvPossession.text   = d.possession ?: "—"
        tvAge.text          = if (d.ageOfProperty != null) "${d.ageOfProperty} years old" else "New"
        // Bathroom and balcony counts share tvBathrooms, with missing counts shown as 0, and
        // tvBalconies is set empty.
        tvBathrooms.text    = "${d.bathrooms ?: 0} Bath · ${d.balconies ?: 0} Balcony"
        tvBalconies.text    = ""
        tvDescription.text  = d.description ?: "No description provided."
        tvOwnerName.text    = d.ownerName
        tvOwnerMobile.text  = "📞 ${d.ownerMobile}"

        // "Sell" shows expectedPrice and any other type shows monthlyRent per month. "%,.0f"
        // rounds to whole units with the default locale's grouping, so 4500000.0 reads
        // "₹4,500,000" in an English locale, and a null price shows "₹0".
        tvPrice.text = if (d.listingType == "Sell")
            "₹${"%,.0f".format(d.expectedPrice ?: 0.0)}"
        else
            "₹${"%,.0f".format(d.monthlyRent ?: 0.0)} / month"

        // Exactly one of the sell and rent sections is visible. Fixed texts such as "Freehold",
        // "Immediately", "Anyone" and "11 months" are used for missing fields, and a null
        // priceNegotiable reads "No".
        if (d.listingType == "Sell") {
            layoutSellExtra.visibility  = View.VISIBLE
            layoutRentExtra.visibility  = View.GONE
            tvOwnershipType.text        = d.ownershipType ?: "Freehold"
            tvNegotiable.text           = if (d.priceNegotiable == true) "Yes" else "No"
        } else {
            layoutSellExtra.visibility  = View.GONE
            layoutRentExtra.visibility  = View.VISIBLE
            tvDeposit.text              = "₹${"%,.0f".format(d.securityDeposit ?: 0.0)}"
            tvAvailable.text            = d.availableFrom ?: "Immediately"
            tvPreferredTenant.text      = d.preferredTenant ?: "Anyone"
            tvLeasePeriod.text          = d.minLeasePeriod ?: "11 months"
        }

        // Images — relative URLs are resolved against the server root (API path stripped)
        layoutImages.removeAllViews()
        // The base comes from the cytabex.baseUrl system property or the built-in default. After
        // trailing slashes are trimmed, a "/api/mobile" suffix and then any "/api" suffix are
        // removed, leaving the server root that relative image paths are appended to.
        val fileBase = System.getProperty("cytabex.baseUrl", "https://property-api.example/api/mobile/").trimEnd('/').removeSuffix("/api/mobile").removeSuffix("/api")
        d.images.forEach { img ->
            val iv = ImageView(this)
            // The size and right margin are raw pixels, not dp.
            val params = LinearLayout.LayoutParams(280, 200)
            params.setMargins(0, 0, 10, 0)
            iv.layoutParams = params
            iv.scaleType    = ImageView.ScaleType.CENTER_CROP
            // Any URL starting with "http", which includes https, is used as it is; other paths
            // are concatenated to fileBase without adding a separator.
            val imageUrl = if (img.imageUrl.startsWith("http")) img.imageUrl
                           else "$fileBase${img.imageUrl}"
            // Glide.with(iv) ties the request to the view, and the gallery icon shows until the
            // image loads.
            Glide.with(iv).load(imageUrl)
                .placeholder(android.R.drawable.ic_menu_gallery).into(iv)
            layoutImages.addView(iv)
        }

        // Amenities
        layoutAmenities.removeAllViews()
        // Chips are display-only: neither clickable nor checkable, with app colours for the text
        // and background.
        d.amenities.forEach { name ->
            val chip = Chip(this)
            chip.text      = name
            chip.isClickable = false
            chip.isCheckable = false
            chip.setTextColor(getColor(R.color.orange_primary))
            chip.setChipBackgroundColor(
                ColorStateList.valueOf(getColor(R.color.background))
            )
            layoutAmenities.addView(chip)
        }

        // Buttons
        if (d.isOwner) {
            // Owners get no review button, and their action opens their enquiries with the keys
            // "propertyId" and "title". Other users see the review button and either an enquiry
            // dialog for "Sell" listings or a booking screen for any other type.
            btnWriteReview.visibility = View.GONE
            btnAction.text = "📨 View Enquiries"
            btnAction.setOnClickListener {
                startActivity(
                    Intent(this, PropertyEnquiriesActivity::class.java)
                        .putExtra("propertyId", d.propertyId)
                        .putExtra("title",      d.title)
                )
            }
        } else {
            btnWriteReview.visibility = View.VISIBLE
            if (d.listingType == "Sell") {
                btnAction.text = "📋 Send Enquiry"
                btnAction.setOnClickListener { showEnquiryDialog(d) }
            } else {
                btnAction.text = "🔑 Book This Room"
                btnAction.setOnClickListener {
                    // The advance is advanceBookingAmount, else monthlyRent, else 0.0, so a
                    // listing with rent 15000 and no advance set passes 15000 as the advance.
                    startActivity(
                        Intent(this, RentBookingActivity::class.java)
                            .putExtra("extra_prop_id",       d.propertyId)
                            .putExtra("extra_prop_title",    d.title)
                            .putExtra("extra_monthly_rent",  d.monthlyRent ?: 0.0)
                            .putExtra("extra_advance_amount",
                                d.advanceBookingAmount ?: d.monthlyRent ?: 0.0)
                    )
                }
            }
        }
    }

    /**
     * The typed message is trimmed, and an empty result is sent as an empty string, not null. A
     * blank email goes as null and a blank name as "Customer", while the mobile is passed
     * unchanged even when blank.
     */
    private fun showEnquiryDialog(d: PropertyDetail) {
        val input = TextInputEditText(this)
        input.hint = "Your message (optional)"
        // The dialog shows the mobile that will be shared, or "unknown" while userMobile is still
        // blank.
        AlertDialog.Builder(this)
            .setTitle("Send Enquiry")
            .setMessage("Your contact (${userMobile.ifBlank { "unknown" }}) will be shared with the owner.")
            .setView(input)
            .setPositiveButton("Send") { _, _ ->
                vm.sendEnquiry(d.propertyId,
                    userName.ifBlank { "Customer" },
                    userMobile,
                    userEmail.ifBlank { null },
                    input.text?.toString()?.trim())
                // The chat opens, with its toast, only when lastEnquiryId later delivers a non-null
                // id; a failure shows its error instead.
            }
            .setNegativeButton("Cancel", null).show()
    }
}
