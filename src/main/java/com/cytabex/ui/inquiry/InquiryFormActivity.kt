/*
 * Collects an inquiry for one professional and hands it to InquiryViewModel for submission. The
 * caller passes the professional's id and name as intent extras. The form holds project details,
 * contact fields prefilled from PrefsManager, requirement rows the user can add and remove, and up
 * to 5 reference images copied into the cache directory. On submit it checks the required fields
 * and calls submitInquiry with the parsed rows and image files. The observed submit state then
 * drives the progress bar and button, and on success it logs any ad conversion, opens
 * InquiryDetailActivity and closes the form.
 */
package com.cytabex.ui.inquiry

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cytabex.R
import com.cytabex.data.models.RequirementRow
import com.cytabex.data.repository.AppRepository
import com.cytabex.utils.AdSession
import com.cytabex.utils.PrefsManager
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class InquiryFormActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys the caller must set; a missing id reads as 0 and a missing name as an
         * empty string.
         */
        const val EXTRA_PROFESSIONAL_ID   = "extra_professional_id"
        const val EXTRA_PROFESSIONAL_NAME = "extra_professional_name"
    }

    private val vm: InquiryViewModel by viewModels()

    /**
     * Stays 0 when the id extra is absent, and that 0 is still sent with the inquiry.
     */
    private var professionalId = 0

    // Views
    private lateinit var tvProfessionalName: TextView
    private lateinit var etProjectType: TextInputEditText
    private lateinit var etDescription: TextInputEditText
    private lateinit var etName: TextInputEditText
    private lateinit var etMobile: TextInputEditText
    private lateinit var etEmail: TextInputEditText
    private lateinit var layoutRequirements: LinearLayout
    private lateinit var btnAddRow: Button
    private lateinit var layoutImagePreview: LinearLayout
    private lateinit var btnAddImages: Button
    private lateinit var btnSubmit: Button
    private lateinit var progressBar: ProgressBar

    // Requirement rows: list of (etRoomOrItem, etDetails, etQuantity)
    private val requirementRows = mutableListOf<Triple<EditText, EditText, EditText>>()
    /**
     * Cache copies of the picked images, in the same order as their previews; the cap of 5 is
     * enforced here and in openImagePicker.
     */
    private val selectedImageFiles = mutableListOf<File>()

    /**
     * Multi-select results arrive in clipData and a single pick in data. With 3 images already
     * held and 4 picked, the first 2 are added, then the toast shows and the rest are dropped. A
     * URI that fails to copy is skipped and does not count toward the cap.
     */
    private val pickImages = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res ->
        if (res.resultCode == Activity.RESULT_OK) {
            val uris = mutableListOf<Uri>()
            val clip = res.data?.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
            } else {
                res.data?.data?.let { uris.add(it) }
            }
            for (uri in uris) {
                if (selectedImageFiles.size >= 5) {
                    Toast.makeText(this, "Maximum 5 images allowed", Toast.LENGTH_SHORT).show()
                    return@registerForActivityResult
                }
                val file = uriToFile(uri) ?: continue
                selectedImageFiles.add(file)
                addImagePreview(file)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inquiry_form)

        professionalId = intent.getIntExtra(EXTRA_PROFESSIONAL_ID, 0)
        val professionalName = intent.getStringExtra(EXTRA_PROFESSIONAL_NAME) ?: ""

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // Must run before any code below that touches the lateinit views, including the prefill
        // coroutine.
        bindViews()

        tvProfessionalName.text = "Sending inquiry to: $professionalName"

        // Start with one empty requirement row
        addRequirementRow()

        btnAddRow.setOnClickListener { addRequirementRow() }
        btnAddImages.setOnClickListener { openImagePicker() }
        btnSubmit.setOnClickListener { validateAndSubmit() }

        prefillFromPrefs()
        observeViewModel()
    }

    private fun bindViews() {
        tvProfessionalName   = findViewById(R.id.tvProfessionalName)
        etProjectType        = findViewById(R.id.etProjectType)
        etDescription        = findViewById(R.id.etDescription)
        etName               = findViewById(R.id.etName)
        etMobile             = findViewById(R.id.etMobile)
        etEmail              = findViewById(R.id.etEmail)
        layoutRequirements   = findViewById(R.id.layoutRequirements)
        btnAddRow            = findViewById(R.id.btnAddRow)
        layoutImagePreview   = findViewById(R.id.layoutImagePreview)
        btnAddImages         = findViewById(R.id.btnAddImages)
        btnSubmit            = findViewById(R.id.btnSubmit)
        progressBar          = findViewById(R.id.progressBar)
    }

    /**
     * Takes only the first emitted value of each stored field. Blank values leave the field as it
     * is; non-blank ones replace whatever text the field holds when the coroutine resumes.
     */
    private fun prefillFromPrefs() {
        lifecycleScope.launch {
            val prefs = PrefsManager(this@InquiryFormActivity)
            val name   = prefs.userName.first()
            val mobile = prefs.userMobile.first()
            val email  = prefs.userEmail.first()
            if (name.isNotBlank())   etName.setText(name)
            if (mobile.isNotBlank()) etMobile.setText(mobile)
            if (email.isNotBlank())  etEmail.setText(email)
        }
    }

    /**
     * Inflated with attachToRoot false so the row is added explicitly after its triple is
     * recorded. Quantity starts at 1, which matches the default used when parsing.
     */
    private fun addRequirementRow() {
        val inflater = LayoutInflater.from(this)
        val rowView = inflater.inflate(R.layout.item_requirement_row, layoutRequirements, false)

        val etRoom     = rowView.findViewById<EditText>(R.id.etRoomOrItem)
        val etDetails  = rowView.findViewById<EditText>(R.id.etRequirementDetails)
        val etQty      = rowView.findViewById<EditText>(R.id.etQuantity)
        val btnRemove  = rowView.findViewById<ImageButton>(R.id.btnRemoveRow)

        etQty.setText("1")

        btnRemove.setOnClickListener {
            layoutRequirements.removeView(rowView)
            // Each row has its own room EditText, so matching on it by identity removes exactly
            // this row's triple.
            requirementRows.removeAll { it.first == etRoom }
        }

        requirementRows.add(Triple(etRoom, etDetails, etQty))
        layoutRequirements.addView(rowView)
    }

    /**
     * Rows with a blank item are dropped. Quantity is parsed untrimmed, so empty, "abc" or " 2"
     * all become 1; e.g. ("Kitchen", "", "3") gives RequirementRow("Kitchen", "", 3).
     */
    private fun collectRequirements(): List<RequirementRow> =
        requirementRows.mapNotNull { (etRoom, etDetails, etQty) ->
            val item = etRoom.text?.toString()?.trim() ?: return@mapNotNull null
            if (item.isBlank()) return@mapNotNull null
            RequirementRow(
                item,
                etDetails.text?.toString()?.trim() ?: "",
                etQty.text?.toString()?.toIntOrNull() ?: 1
            )
        }

    /**
     * Checks the cap before launching, so a full list never opens the chooser; the callback
     * re-checks because a multi-pick can overshoot.
     */
    private fun openImagePicker() {
        if (selectedImageFiles.size >= 5) {
            Toast.makeText(this, "Maximum 5 images allowed", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        pickImages.launch(Intent.createChooser(intent, "Select reference images"))
    }

    private fun addImagePreview(file: File) {
        val iv = ImageView(this).apply {
            // LayoutParams and margins are in raw pixels, not dp, so thumbnails scale differently
            // across screen densities.
            layoutParams = LinearLayout.LayoutParams(160, 160).also { lp ->
                lp.setMargins(0, 0, 12, 0)
            }
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageURI(Uri.fromFile(file))
        }
        layoutImagePreview.addView(iv)
    }

    /**
     * Returns null on a null stream or any exception during copying, and the picker callback then
     * skips that URI.
     */
    private fun uriToFile(uri: Uri): File? {
        return try {
            val input = contentResolver.openInputStream(uri) ?: return null
            // Each copy gets its own new name, and the content is copied into cacheDir so the
            // preview and submit read a local file.
            val file  = File.createTempFile("inquiry_", ".jpg", cacheDir)
            input.use { file.outputStream().use { out -> input.copyTo(out) } }
            file
        } catch (e: Exception) { null }
    }

    /**
     * Fields are checked in order project type, name, mobile, and only the first failure gets an
     * error. The mobile rule checks length only: at least 10 characters after trimming. Email and
     * description are optional.
     */
    private fun validateAndSubmit() {
        val projectType = etProjectType.text?.toString()?.trim() ?: ""
        val description = etDescription.text?.toString()?.trim() ?: ""
        val name        = etName.text?.toString()?.trim() ?: ""
        val mobile      = etMobile.text?.toString()?.trim() ?: ""
        val email       = etEmail.text?.toString()?.trim() ?: ""

        if (projectType.isBlank()) {
            etProjectType.error = "e.g. 3 BHK Flat Interior Designing"
            return
        }
        if (name.isBlank()) { etName.error = "Name required"; return }
        if (mobile.length < 10) { etMobile.error = "Valid 10-digit mobile required"; return }

        val requirements = collectRequirements()

        // Passes the activity's own list of image files along with the collected rows and the
        // fields read above.
        vm.submitInquiry(
            professionalId,
            name,
            mobile,
            email,
            projectType,
            description,
            requirements,
            selectedImageFiles
        )
    }

    /** Logs an inquiry conversion when the inquiry came from an ad click.
     *  Tries the Professional context first, falls back to
     *  ProfessionalCategory. Runs in the process's scope, as the form
     *  finishes right after the submit. */
    private fun logInquiryConversionIfAttributable() {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val adId = AdSession.consumeAttributableClick(this@InquiryFormActivity,
                "Professional")
                ?: AdSession.consumeAttributableClick(this@InquiryFormActivity,
                    "ProfessionalCategory")
                ?: return@launch
            // A new repository instance is made for each logged conversion.
            val repo = AppRepository()
            repo.logAdConversion(
                adId,
                etMobile.text?.toString(),
                AdSession.sessionId,
                "Inquiry"
            )
        }
    }

    private fun observeViewModel() {
        // Observed with the activity as lifecycle owner, so updates stop once the form is
        // finished.
        vm.submitState.observe(this) { state ->
            when (state) {
                is SubmitState.Loading -> {
                    // Disabling the button while loading keeps a second tap from sending a
                    // duplicate inquiry.
                    progressBar.visibility  = View.VISIBLE
                    btnSubmit.isEnabled     = false
                    btnSubmit.text          = "Submitting…"
                }
                is SubmitState.Success -> {
                    progressBar.visibility = View.GONE
                    // Ad attribution: log the conversion before opening the inquiry details.
                    logInquiryConversionIfAttributable()
                    Toast.makeText(this, "✅ Inquiry ${state.code} submitted!", Toast.LENGTH_LONG).show()
                    startActivity(
                        Intent(this, InquiryDetailActivity::class.java)
                            .putExtra("extra_inquiry_id", state.id)
                    )
                    // Removes the form from the back stack, so pressing back from the detail
                    // screen does not return to the submitted form.
                    finish()
                }
                is SubmitState.Error -> {
                    progressBar.visibility = View.GONE
                    btnSubmit.isEnabled    = true
                    btnSubmit.text         = "Submit Inquiry"
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                }
                else -> {
                    // Any other state hides the progress bar and re-enables the button, but leaves
                    // its label unchanged.
                    progressBar.visibility = View.GONE
                    btnSubmit.isEnabled    = true
                }
            }
        }
    }
}
