/*
 * Collects a property review through a form and sends it to PropertyViewModel, then reacts to the
 * submission state the model publishes. The caller's intent supplies the property id and title. A
 * coroutine fills in the signed-in user's mobile and name from PrefsManager. Tapping the submit
 * button validates the form and calls submitReview. The LiveData observer then switches the screen
 * between busy, success and error.
 */
package com.cytabex.ui.property

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.cytabex.R
import com.cytabex.utils.PrefsManager
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SubmitReviewActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent keys the launching screen must use; a missing id falls back to 0 and a missing
         * title to an empty string.
         */
        const val EXTRA_PROPERTY_ID = "extra_property_id"
        const val EXTRA_TITLE       = "extra_property_title"
    }

    private val vm: PropertyViewModel by viewModels()

    private var propertyId: Int = 0
    /**
     * Stays blank until the coroutine in onCreate reads the stored mobile, so submit() treats
     * blank as not signed in.
     */
    private var userMobile: String = ""

    // Views
    private lateinit var tvPropertyTitle: TextView
    private lateinit var ratingOverall:   RatingBar
    private lateinit var ratingAccuracy:  RatingBar
    private lateinit var ratingComm:      RatingBar
    private lateinit var ratingValue:     RatingBar
    private lateinit var etComment:       TextInputEditText
    private lateinit var etReviewerName:  TextInputEditText
    private lateinit var btnSubmit:       Button
    private lateinit var progressBar:     ProgressBar
    private lateinit var layoutForm:      LinearLayout
    private lateinit var layoutSuccess:   LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_review)

        propertyId = intent.getIntExtra(EXTRA_PROPERTY_ID, 0)
        val propertyTitle = intent.getStringExtra(EXTRA_TITLE) ?: ""

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = "Write a Review"
        }
        toolbar.setNavigationOnClickListener { finish() }

        bindViews()
        tvPropertyTitle.text = propertyTitle

        // Load the signed-in user's mobile and pre-fill the reviewer name
        lifecycleScope.launch {
            val prefs = PrefsManager(this@SubmitReviewActivity)
            userMobile = prefs.userMobile.first()
            val name = prefs.userName.first()
            etReviewerName.setText(name)
        }

        btnSubmit.setOnClickListener { submit() }
        observeViewModel()
    }

    private fun bindViews() {
        tvPropertyTitle = findViewById(R.id.tvPropertyTitle)
        ratingOverall   = findViewById(R.id.ratingOverall)
        ratingAccuracy  = findViewById(R.id.ratingAccuracy)
        ratingComm      = findViewById(R.id.ratingCommunication)
        ratingValue     = findViewById(R.id.ratingValue)
        etComment       = findViewById(R.id.etComment)
        etReviewerName  = findViewById(R.id.etReviewerName)
        btnSubmit       = findViewById(R.id.btnSubmitReview)
        progressBar     = findViewById(R.id.progressBar)
        layoutForm      = findViewById(R.id.layoutForm)
        layoutSuccess   = findViewById(R.id.layoutSuccess)

        // Looked up as nullable, so a layout without this button still works; it closes the screen
        // from the success view.
        findViewById<Button?>(R.id.btnDone)?.setOnClickListener { finish() }
    }

    private fun submit() {
        // toInt drops the fraction, so a half-star rating of 3.5 sends 3, and 0.5 counts as no
        // rating at all.
        val rating    = ratingOverall.rating.toInt()
        val name      = etReviewerName.text?.toString()?.trim() ?: ""

        // The checks run in order and only the first failure is reported: rating, then name, then
        // sign-in.
        when {
            rating == 0 -> {
                Toast.makeText(this, "Please give an overall rating", Toast.LENGTH_SHORT).show()
                return
            }
            name.isBlank() -> {
                etReviewerName.error = "Required"
                return
            }
            // Also hit if the user taps submit before the preference coroutine has stored the
            // mobile.
            userMobile.isBlank() -> {
                Toast.makeText(this, "Please sign in to submit a review", Toast.LENGTH_SHORT).show()
                return
            }
        }

        vm.submitReview(
            propertyId,
            name,
            userMobile,
            rating,
            ratingAccuracy.rating.toInt().takeIf { it > 0 },
            ratingComm.rating.toInt().takeIf { it > 0 },
            ratingValue.rating.toInt().takeIf { it > 0 },
            etComment.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
        )
    }

    private fun observeViewModel() {
        // Observing with the activity as owner stops updates once it is destroyed.
        vm.submitReviewState.observe(this) { state ->
            when (state) {
                is SubmitReviewState.Loading -> {
                    progressBar.visibility = View.VISIBLE
                    btnSubmit.isEnabled = false
                    btnSubmit.text = "Submitting…"
                }
                is SubmitReviewState.Submitted -> {
                    // The button stays disabled and the form is hidden, so no second review can be
                    // sent from this screen.
                    progressBar.visibility = View.GONE
                    layoutForm.visibility = View.GONE
                    layoutSuccess.visibility = View.VISIBLE
                }
                is SubmitReviewState.Error -> {
                    progressBar.visibility = View.GONE
                    btnSubmit.isEnabled = true
                    btnSubmit.text = "Submit Review"
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                    vm.resetSubmitReview()
                }
                else -> { progressBar.visibility = View.GONE; btnSubmit.isEnabled = true }
            }
        }
    }
}
