/*
 * Shows one service's details, images and reviews, and offers booking and writing a review.
 * onCreate reads service_id from the intent and asks ServiceCatalogViewModel for the detail, which
 * the detail observer draws through bindData. The review dialog checks the rating, the name and
 * the stored mobile before calling submitReview. A Submitted state then reloads the detail so that
 * the new review and rating appear. serviceId is the only state the activity keeps, and it is used
 * both for loading and for submitting.
 */
package com.cytabex.ui.services

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.cytabex.data.models.ServiceDetailData
import com.cytabex.databinding.ActivityServiceDetailBinding
import com.cytabex.databinding.DialogWriteReviewBinding
import com.cytabex.ui.booking.BookingActivity
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * One service with its images, price and reviews; books it or writes a review of it.
 */
class ServiceDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityServiceDetailBinding
    private val vm: ServiceCatalogViewModel by viewModels()
    private var serviceId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServiceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives 0, and that value is used as it is for loading and for reviews.
        serviceId = intent.getIntExtra("service_id", 0)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.rvReviews.layoutManager = LinearLayoutManager(this)
        binding.btnWriteReview.setOnClickListener { showWriteReviewDialog() }

        observeViewModel()
        vm.loadServiceDetail(serviceId)
    }

    private fun observeViewModel() {
        vm.detailState.observe(this) { state ->
            when (state) {
                is ServiceDetailState.Loading -> {
                    binding.progressBar.visibility   = View.VISIBLE
                    binding.layoutContent.visibility = View.GONE
                }
                is ServiceDetailState.Loaded -> {
                    binding.progressBar.visibility   = View.GONE
                    binding.layoutContent.visibility = View.VISIBLE
                    bindData(state.data)
                }
                is ServiceDetailState.Error -> {
                    // Content visibility is left unchanged on error, so it stays as the last state
                    // set it; only the toast reports the failure.
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                }
            }
        }

        vm.submitReviewState.observe(this) { state ->
            when (state) {
                is SubmitServiceReviewState.Loading -> binding.btnWriteReview.isEnabled = false
                is SubmitServiceReviewState.Submitted -> {
                    binding.btnWriteReview.isEnabled = true
                    Toast.makeText(this, "Thanks for your review!", Toast.LENGTH_SHORT).show()
                    vm.resetSubmitReview()
                    // A reload follows a successful review so that the list, the count and the
                    // average come from the server again.
                    vm.loadServiceDetail(serviceId)
                }
                is SubmitServiceReviewState.Error -> {
                    binding.btnWriteReview.isEnabled = true
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                    vm.resetSubmitReview()
                }
                is SubmitServiceReviewState.Idle -> binding.btnWriteReview.isEnabled = true
            }
        }
    }

    private fun bindData(d: ServiceDetailData) {
        supportActionBar?.title = d.name
        binding.tvServiceName.text        = d.name
        binding.tvServiceCategory.text    = "${d.categoryIcon} ${d.categoryName}"
        // %,.0f groups thousands and rounds half up to whole rupees, so a base price of 1499.5
        // shows as ₹1,500 followed by the unit.
        binding.tvServicePrice.text       = "₹${"%,.0f".format(d.basePrice)} / ${d.unit}"
        binding.tvServiceDuration.text    = d.duration ?: ""
        binding.tvServiceDuration.visibility = if (d.duration.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvServiceDescription.text = d.description ?: ""
        // With no reviews a dash replaces the average, so a 0.0 is never shown as a rating; with
        // reviews, 4.25 shows as 4.3.
        binding.tvRatingBig.text          = if (d.reviewCount > 0) "%.1f".format(d.avgRating) else "—"
        binding.tvReviewCount.text        = "${d.reviewCount} reviews"

        // Images: relative paths are resolved against the server root (API base without "/api/mobile")
        binding.layoutImages.removeAllViews()
        binding.layoutImages.visibility = if (d.images.isEmpty()) View.GONE else View.VISIBLE
        // A base value ending in /api/mobile/ first loses its trailing slash and then the
        // /api/mobile suffix, leaving the server root with no final slash. A base without that
        // suffix only loses its trailing slashes.
        val baseUrl = System.getProperty("cytabex.baseUrl", "https://shop-api.example/api/mobile/").trimEnd('/').removeSuffix("/api/mobile")
        d.images.forEach { path ->
            val iv = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(240, 200).apply { setMargins(0, 0, 12, 0) }
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // Any path starting with http is used as it is. Otherwise leading slashes are stripped
            // and one slash joins the path to the root, so /img/a.jpg and img/a.jpg give the same
            // URL.
            val url = if (path.startsWith("http")) path else "$baseUrl/${path.trimStart('/')}"
            Glide.with(iv.context).load(url).placeholder(android.R.drawable.ic_menu_gallery).into(iv)
            binding.layoutImages.addView(iv)
        }

        // The listener is set again on every bind, so the booking screen gets the most recently
        // loaded id, name and price.
        binding.btnBookService.setOnClickListener {
            startActivity(
                Intent(this, BookingActivity::class.java)
                    .putExtra("serviceId", d.id)
                    .putExtra("serviceName", d.name)
                    .putExtra("servicePrice", d.basePrice)
            )
        }

        if (d.reviews.isEmpty()) {
            binding.tvNoReviews.visibility = View.VISIBLE
            binding.rvReviews.visibility   = View.GONE
        } else {
            binding.tvNoReviews.visibility = View.GONE
            binding.rvReviews.visibility   = View.VISIBLE
            binding.rvReviews.adapter      = ServiceReviewAdapter(d.reviews)
        }
    }

    private fun showWriteReviewDialog() {
        val db = DialogWriteReviewBinding.inflate(layoutInflater)
        // The stored name is filled in only while the field is empty, so anything typed before the
        // read finishes is kept.
        lifecycleScope.launch {
            val name = PrefsManager(this@ServiceDetailActivity).userName.first()
            if (db.etReviewerName.text.isNullOrBlank()) db.etReviewerName.setText(name)
        }
        AlertDialog.Builder(this)
            .setTitle("Write a review")
            .setView(db.root)
            .setPositiveButton("Submit") { _, _ ->
                val rating  = db.ratingBar.rating.toInt()
                val name    = db.etReviewerName.text?.toString()?.trim() ?: ""
                // A blank comment becomes null, so only non-empty text reaches submitReview.
                val comment = db.etComment.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
                when {
                    rating == 0    -> Toast.makeText(this, "Please give a rating", Toast.LENGTH_SHORT).show()
                    name.isBlank() -> Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show()
                    else -> lifecycleScope.launch {
                        val mobile = PrefsManager(this@ServiceDetailActivity).userMobile.first()
                        // The sign-in check runs last, after the dialog has already closed, so a
                        // missing mobile loses the typed review.
                        if (mobile.isBlank()) {
                            Toast.makeText(this@ServiceDetailActivity, "Please sign in to submit a review", Toast.LENGTH_SHORT).show()
                        } else {
                            vm.submitReview(serviceId, name, mobile, rating, comment)
                        }
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
