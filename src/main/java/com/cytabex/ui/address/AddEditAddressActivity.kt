/*
 * Shows a form for adding, confirming or editing one saved address and writes the result through
 * PrefsManager. onCreate picks the mode from the intent. An edit id loads the stored address. A
 * LINE1 prefill extra fills the fields from the other extras. Otherwise the form starts empty. The
 * user can also fill the fields from the device location via LocationHelper, which first asks for
 * permission through permissionLauncher. lat and lng are shared by every path, so the last one to
 * run decides what saveAddress stores.
 */
package com.cytabex.ui.address

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cytabex.data.models.SavedAddress
import com.cytabex.databinding.ActivityAddEditAddressBinding
import com.cytabex.utils.LocationHelper
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AddEditAddressActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_EDIT_ID = "extra_edit_id"

        // Optional prefill values supplied by the caller.
        const val EXTRA_PREFILL_LINE1 = "extra_prefill_line1"
        const val EXTRA_PREFILL_LINE2 = "extra_prefill_line2"
        const val EXTRA_PREFILL_CITY = "extra_prefill_city"
        const val EXTRA_PREFILL_PINCODE = "extra_prefill_pincode"
        /**
         * These coordinate extras are only read when LINE1 is also present, because onCreate gates
         * the whole prefill on that key.
         */
        const val EXTRA_PREFILL_LAT = "extra_prefill_lat"
        const val EXTRA_PREFILL_LNG = "extra_prefill_lng"
    }

    private lateinit var binding: ActivityAddEditAddressBinding
    private lateinit var prefs: PrefsManager

    /**
     * A non-null value means edit mode, and the same id is passed back in the SavedAddress given
     * to updateAddress.
     */
    private var editingId: String? = null
    /**
     * These stay null unless a prefill, a loaded address or a location fetch sets them, and they
     * are saved exactly as held.
     */
    private var lat: Double? = null
    private var lng: Double? = null

    /**
     * This is registered as a field initializer because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        val granted = results.values.any { it }
        if (granted) fetchCurrentLocationIntoForm()
        else Toast.makeText(this, "Location permission is needed for this", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = PrefsManager(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        editingId = intent.getStringExtra(EXTRA_EDIT_ID)
        // Edit mode wins over prefill. Prefill extras are ignored whenever an edit id is present.
        if (editingId != null) {
            binding.toolbar.title = "Edit Address"
            loadExistingAddress(editingId!!)
        } else {
            if (intent.hasExtra(EXTRA_PREFILL_LINE1)) {
                binding.toolbar.title = "Confirm Address"
                applyPrefill()
            } else {
                binding.toolbar.title = "Add Address"
            }
        }

        binding.rowUseCurrentLocationForm.setOnClickListener {
            if (LocationHelper.hasLocationPermission(this)) fetchCurrentLocationIntoForm()
            else permissionLauncher.launch(LocationHelper.PERMISSIONS)
        }

        binding.btnSaveAddress.setOnClickListener { saveAddress() }
    }

    private fun applyPrefill() {
        binding.etAddrLine1.setText(intent.getStringExtra(EXTRA_PREFILL_LINE1))
        binding.etAddrLine2.setText(intent.getStringExtra(EXTRA_PREFILL_LINE2))
        binding.etAddrCity.setText(intent.getStringExtra(EXTRA_PREFILL_CITY))
        binding.etAddrPincode.setText(intent.getStringExtra(EXTRA_PREFILL_PINCODE))
        // The hasExtra checks keep absent coordinates null instead of the 0.0 default.
        if (intent.hasExtra(EXTRA_PREFILL_LAT)) lat = intent.getDoubleExtra(EXTRA_PREFILL_LAT, 0.0)
        if (intent.hasExtra(EXTRA_PREFILL_LNG)) lng = intent.getDoubleExtra(EXTRA_PREFILL_LNG, 0.0)
    }

    private fun loadExistingAddress(id: String) {
        lifecycleScope.launch {
            // first() reads one snapshot of the stored list. If the id is missing, the form stays
            // blank, but editingId is still set, so a later save goes through updateAddress.
            val existing = prefs.savedAddresses.first().find { it.id == id } ?: return@launch
            binding.etAddrName.setText(existing.name)
            binding.etAddrPhone.setText(existing.phone)
            binding.etAddrLine1.setText(existing.line1)
            binding.etAddrLine2.setText(existing.line2)
            binding.etAddrCity.setText(existing.city)
            binding.etAddrPincode.setText(existing.pincode)
            lat = existing.lat
            lng = existing.lng
            // Any label other than Home or Work, including an unknown one, checks the Other chip.
            when (existing.label) {
                "Home" -> binding.chipHome.isChecked = true
                "Work" -> binding.chipWork.isChecked = true
                else -> binding.chipOther.isChecked = true
            }
        }
    }

    private fun fetchCurrentLocationIntoForm() {
        // The spinner is shown before the coroutine starts. The finally block hides it on every
        // exit, including the early return for a null location.
        binding.progressLocatingForm.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val loc = LocationHelper.getCurrentLocation(this@AddEditAddressActivity)
                if (loc == null) {
                    Toast.makeText(this@AddEditAddressActivity, "Couldn't get your location. Please check GPS and try again.", Toast.LENGTH_LONG).show()
                    return@launch
                }
                val details = LocationHelper.reverseGeocode(this@AddEditAddressActivity, loc.latitude, loc.longitude)
                // The coordinates come from the reverse-geocode result rather than directly from
                // loc.
                lat = details.lat
                lng = details.lng
                // Blank geocoded parts leave whatever the field already holds.
                if (details.line1.isNotBlank()) binding.etAddrLine1.setText(details.line1)
                if (details.line2.isNotBlank()) binding.etAddrLine2.setText(details.line2)
                if (details.city.isNotBlank()) binding.etAddrCity.setText(details.city)
                if (details.pincode.isNotBlank()) binding.etAddrPincode.setText(details.pincode)
            } catch (e: Exception) {
                // The exception's own message is preferred, with the generic text used only when
                // it is null.
                Toast.makeText(this@AddEditAddressActivity, e.message ?: "Couldn't get your location. Please check GPS and try again.", Toast.LENGTH_LONG).show()
            } finally {
                binding.progressLocatingForm.visibility = View.GONE
            }
        }
    }

    private fun saveAddress() {
        // Null text becomes an empty string, and surrounding whitespace is trimmed before
        // validation and saving.
        val name = binding.etAddrName.text?.toString()?.trim().orEmpty()
        val phone = binding.etAddrPhone.text?.toString()?.trim().orEmpty()
        val line1 = binding.etAddrLine1.text?.toString()?.trim().orEmpty()
        val line2 = binding.etAddrLine2.text?.toString()?.trim().orEmpty()
        val city = binding.etAddrCity.text?.toString()?.trim().orEmpty()
        val pincode = binding.etAddrPincode.text?.toString()?.trim().orEmpty()

        // Checks stop at the first failing field, so only that field shows an error. line2 and
        // pincode are never required.
        if (name.isBlank()) { binding.etAddrName.error = "Required"; return }
        // Only the character count is checked. For example, "12345 6789" has 10 characters and
        // passes.
        if (phone.length != 10) { binding.etAddrPhone.error = "Enter a valid 10-digit number"; return }
        if (line1.isBlank()) { binding.etAddrLine1.error = "Required"; return }
        if (city.isBlank()) { binding.etAddrCity.error = "Required"; return }

        // When no chip is checked, checkedChipId matches neither id, so the label falls back to
        // Home.
        val label = when (binding.chipGroupLabel.checkedChipId) {
            binding.chipWork.id -> "Work"
            binding.chipOther.id -> "Other"
            else -> "Home"
        }

        lifecycleScope.launch {
            if (editingId != null) {
                prefs.updateAddress(
                    SavedAddress(
                        id = editingId!!,
                        label = label,
                        name = name,
                        phone = phone,
                        line1 = line1,
                        line2 = line2,
                        city = city,
                        pincode = pincode,
                        lat = lat,
                        lng = lng
                    )
                )
            } else {
                // New addresses take the model's default id
                prefs.addAddress(
                    SavedAddress(
                        label = label,
                        name = name,
                        phone = phone,
                        line1 = line1,
                        line2 = line2,
                        city = city,
                        pincode = pincode,
                        lat = lat,
                        lng = lng
                    )
                )
            }
            // The toast and finish only run after the updateAddress or addAddress call has
            // returned within this coroutine.
            Toast.makeText(this@AddEditAddressActivity, "Address saved", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
