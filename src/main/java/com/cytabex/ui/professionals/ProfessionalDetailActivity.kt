/*
 * Shows one professional's profile and leads to an inquiry form for them. onCreate reads the id
 * from the launching intent, binds the views, starts observing the shared view model's detail
 * state and then asks it to load that id. Each state switches the progress bar and the content
 * area. A Loaded state hands the response to bindData, which fills the header, stats, photo,
 * portfolio strip, booking button and review list in one pass.
 */
package com.cytabex.ui.professionals

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.ProfessionalDetailResponse
import com.cytabex.ui.inquiry.InquiryFormActivity

class ProfessionalDetailActivity : AppCompatActivity() {

    /**
     * Obtained through viewModels, so the same instance survives configuration changes while
     * onCreate runs again and calls loadDetail again.
     */
    private val vm: ProfessionalsViewModel by viewModels()
    /**
     * A missing EXTRA_ID leaves this at 0, and 0 is passed to loadDetail unchanged.
     */
    private var professionalId = 0
    private var professionalName = ""

    // Views
    private lateinit var progressBar: ProgressBar
    private lateinit var layoutError: LinearLayout
    private lateinit var layoutContent: NestedScrollView
    private lateinit var ivPhoto: ImageView
    private lateinit var tvInitial: TextView
    private lateinit var tvName: TextView
    private lateinit var tvCompany: TextView
    private lateinit var tvCity: TextView
    private lateinit var tvVerifiedBadge: TextView
    private lateinit var tvBio: TextView
    private lateinit var tvSpecialization: TextView
    private lateinit var tvRatingBig: TextView
    private lateinit var tvReviewCount: TextView
    private lateinit var tvAccuracy: TextView
    private lateinit var tvProjects: TextView
    private lateinit var tvExperience: TextView
    private lateinit var tvMaskedMobile: TextView
    private lateinit var layoutPortfolio: LinearLayout
    private lateinit var scrollPortfolio: HorizontalScrollView
    private lateinit var tvNoPortfolio: TextView
    private lateinit var btnBook: LinearLayout
    private lateinit var rvReviews: RecyclerView
    private lateinit var tvNoReviews: TextView

    companion object {
        /**
         * Intent key that callers must put the integer professional id under.
         */
        const val EXTRA_ID = "extra_professional_id"
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_professional_detail)

        professionalId = intent.getIntExtra(EXTRA_ID, 0)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // Views are bound before the observer is registered, so no state callback can touch an
        // uninitialised lateinit view.
        bindViews()
        observeViewModel()
        vm.loadDetail(professionalId)
    }

    private fun bindViews() {
        progressBar             = findViewById(R.id.progressBar)
        layoutError             = findViewById(R.id.layoutError)
        layoutContent           = findViewById(R.id.layoutContent)
        ivPhoto                 = findViewById(R.id.ivPhoto)
        tvInitial               = findViewById(R.id.tvInitial)
        tvName                  = findViewById(R.id.tvName)
        tvCompany               = findViewById(R.id.tvCompany)
        tvCity                  = findViewById(R.id.tvCity)
        tvVerifiedBadge         = findViewById(R.id.tvVerifiedBadge)
        tvBio                   = findViewById(R.id.tvBio)
        tvSpecialization        = findViewById(R.id.tvSpecialization)
        tvRatingBig             = findViewById(R.id.tvRatingBig)
        tvReviewCount           = findViewById(R.id.tvReviewCount)
        tvAccuracy              = findViewById(R.id.tvAccuracy)
        tvProjects              = findViewById(R.id.tvProjects)
        tvExperience            = findViewById(R.id.tvExperience)
        tvMaskedMobile          = findViewById(R.id.tvMaskedMobile)
        layoutPortfolio         = findViewById(R.id.layoutPortfolio)
        scrollPortfolio         = findViewById(R.id.scrollPortfolio)
        tvNoPortfolio           = findViewById(R.id.tvNoPortfolio)
        btnBook                 = findViewById(R.id.btnBookProfessional)
        rvReviews               = findViewById(R.id.rvReviews)
        tvNoReviews             = findViewById(R.id.tvNoReviews)

        rvReviews.layoutManager = LinearLayoutManager(this)
    }

    private fun observeViewModel() {
        // Tied to this activity's lifecycle, so updates stop after it is destroyed.
        vm.detailState.observe(this) { state ->
            when (state) {
                is ProfessionalDetailState.Loading -> {
                    progressBar.visibility = View.VISIBLE
                    layoutContent.visibility = View.GONE
                }
                is ProfessionalDetailState.Loaded -> {
                    progressBar.visibility = View.GONE
                    layoutContent.visibility = View.VISIBLE
                    bindData(state.data)
                }
                is ProfessionalDetailState.Error -> {
                    // Only the spinner is hidden here; the content area keeps whatever visibility
                    // the previous state left it with.
                    progressBar.visibility = View.GONE
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * May run more than once per activity, once for each Loaded state, so every section resets its
     * views instead of adding to them.
     */
    private fun bindData(data: ProfessionalDetailResponse) {
        val p = data.professional
        professionalName = p.fullName

        tvName.text        = p.fullName
        tvCompany.text     = p.companyName ?: ""
        // Null and blank company names both hide the line, not only null.
        tvCompany.visibility = if (p.companyName.isNullOrBlank()) View.GONE else View.VISIBLE
        tvCity.text        = p.city ?: ""
        tvBio.text         = p.bio ?: "No description provided."
        tvSpecialization.text = "${p.specialization}"
        tvSpecialization.visibility = if (p.specialization.isNullOrBlank()) View.GONE else View.VISIBLE
        tvVerifiedBadge.visibility = if (p.isVerified) View.VISIBLE else View.GONE

        // Stats
        tvRatingBig.text   = String.format("%.1f", p.rating)
        tvReviewCount.text = "${p.totalReviews} reviews"
        tvAccuracy.text    = "${String.format("%.1f", p.accuracyPercent)}%"
        tvProjects.text    = p.totalProjects.toString()
        tvExperience.text  = "${p.experienceYears}"
        tvMaskedMobile.text = p.maskedMobile

        // Photo: relative paths are resolved against the server root (API base without "/api/mobile")
        if (!p.photoUrl.isNullOrBlank()) {
            // Derives the server root from the configured API base: trailing slashes are trimmed,
            // then "/api/mobile" or else "/api" is stripped, so a base ending in "/api/mobile/"
            // loses that whole tail and a relative path such as "/uploads/a.jpg" is appended
            // straight onto the host.
            val baseUrl = System.getProperty("cytabex.baseUrl", "https://api-host.example/api/mobile/").trimEnd('/')
                .removeSuffix("/api/mobile").removeSuffix("/api")
            // Any value starting with "http" (which also covers "https") is used as an absolute
            // URL; anything else is treated as relative to the root.
            val url = if (p.photoUrl.startsWith("http")) p.photoUrl
            else "$baseUrl${p.photoUrl}"
            ivPhoto.visibility = View.VISIBLE
            tvInitial.visibility = View.GONE
            Glide.with(ivPhoto.context).load(url).circleCrop().into(ivPhoto)
        } else {
            ivPhoto.visibility = View.GONE
            tvInitial.visibility = View.VISIBLE
            // An empty full name has no first character, so the placeholder shows "?".
            tvInitial.text = p.fullName.firstOrNull()?.toString()?.uppercase() ?: "?"
        }

        // Portfolio
        if (data.portfolio.isEmpty()) {
            tvNoPortfolio.visibility = View.VISIBLE
            scrollPortfolio.visibility = View.GONE
        } else {
            tvNoPortfolio.visibility = View.GONE
            scrollPortfolio.visibility = View.VISIBLE
            // Clears thumbnails from an earlier bind so a repeated Loaded state does not stack
            // duplicates.
            layoutPortfolio.removeAllViews()
            val baseUrl = System.getProperty("cytabex.baseUrl", "https://api-host.example/api/mobile/").trimEnd('/')
                .removeSuffix("/api/mobile").removeSuffix("/api")
            data.portfolio.forEach { img ->
                val iv = ImageView(this).apply {
                    // These sizes and the 12 right margin are raw pixels, because LayoutParams
                    // takes pixels rather than dp.
                    layoutParams = LinearLayout.LayoutParams(240, 200).apply {
                        setMargins(0, 0, 12, 0)
                    }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    clipToOutline = true
                }
                val url = if (img.imageUrl.startsWith("http")) img.imageUrl else "$baseUrl${img.imageUrl}"
                // The system gallery icon appears while each image loads.
                Glide.with(iv.context).load(url).placeholder(android.R.drawable.ic_menu_gallery).into(iv)
                layoutPortfolio.addView(iv)
            }
        }

        // Book button
        btnBook.setOnClickListener {
            Intent(this, InquiryFormActivity::class.java).apply {
                putExtra(InquiryFormActivity.EXTRA_PROFESSIONAL_ID, p.id)
                putExtra(InquiryFormActivity.EXTRA_PROFESSIONAL_NAME, p.fullName)
                startActivity(this)
            }
        }

        // Reviews
        if (data.reviews.isEmpty()) {
            tvNoReviews.visibility = View.VISIBLE
            rvReviews.visibility   = View.GONE
        } else {
            tvNoReviews.visibility = View.GONE
            rvReviews.visibility   = View.VISIBLE
            // A new adapter is built from each response's review list rather than updating the old
            // one.
            rvReviews.adapter      = ReviewAdapter(data.reviews)
        }
    }
}
