/*
 * Collects a chosen service, contact details, an address and the device location, then submits an
 * instant-hire booking through the view model. onCreate wires the steps in order: search with
 * ranked suggestions, loading services from the repository, asking for location permission and a
 * location fix, prefilling name and mobile from stored preferences, the submit handler, and the
 * state observer. Typing, focusing and picking a suggestion all share selectedService and
 * selectedServiceId, and submit needs both to be set. A Success state opens the searching screen
 * with the booking's id, status and estimated price, then closes this screen.
 */
package com.cytabex.ui.instanthire

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytabex.R
import com.cytabex.data.models.WorkService
import com.cytabex.data.repository.AppRepository
import com.cytabex.databinding.ActivityInstantHireBookingBinding
import com.cytabex.utils.PrefsManager
import com.cytabex.utils.gone
import com.cytabex.utils.snack
import com.cytabex.utils.visible
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale

class InstantHireBookingActivity : AppCompatActivity() {

    companion object {
        /**
         * Holds a service name. Once services load, the first service whose name matches it,
         * ignoring case, is selected.
         */
        const val EXTRA_PRESELECTED_SERVICE = "extra_preselected_service"
    }

    private lateinit var binding: ActivityInstantHireBookingBinding
    private lateinit var prefs: PrefsManager
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private val viewModel: InstantHireBookingViewModel by viewModels()
    private lateinit var suggestionAdapter: ServiceSuggestionAdapter

    /**
     * Stays null until a non-null fix arrives. Submit then sends 0.0 for both coordinates.
     */
    private var lastLocation: Location? = null
    /**
     * -1 means nothing is chosen. It also stays -1 when the chosen service has a null serviceId,
     * and submit rejects that.
     */
    private var selectedServiceId = -1
    private var selectedService: WorkService? = null
    /**
     * Empty until loadServices succeeds. While it is empty, showRecommendations hides the list.
     */
    private var services: List<WorkService> = emptyList()

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) fetchLocation()
            else {
                binding.tvLocationStatus.text = getString(R.string.location_permission_denied)
                binding.tvRetryLocation.visible()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstantHireBookingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = PrefsManager(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.tvRetryLocation.setOnClickListener { requestLocation() }
        // Must run before loadServices: a preselected service calls setText, which fires the
        // watcher and reaches suggestionAdapter.update, so the lateinit adapter has to exist by
        // then.
        setupServiceSearch()
        loadServices()
        requestLocation()
        loadUserData()
        setupSubmitButton()
        observeViewModel()
    }

    private fun loadUserData() {
        lifecycleScope.launch {
            // first() reads the stored value once, so later changes to preferences do not refill
            // the fields.
            binding.etName.setText(prefs.userName.first())
            binding.etMobile.setText(prefs.userMobile.first())
        }
    }

    private fun setupServiceSearch() {
        suggestionAdapter = ServiceSuggestionAdapter(emptyList()) { service ->
            selectService(service)
        }

        binding.rvServiceSuggestions.apply {
            layoutManager = LinearLayoutManager(this@InstantHireBookingActivity)
            adapter = suggestionAdapter
            setHasFixedSize(false)
            visibility = View.GONE
        }

        binding.etServiceSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s?.toString()?.trim().orEmpty()

                // Editing the text away from the chosen name drops the choice, and the user must
                // pick again.
                if (selectedService != null && query != selectedService?.serviceName) {
                    selectedService = null
                    selectedServiceId = -1
                }

                showRecommendations(query)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        // Gaining focus shows suggestions again. With empty text, that is the first eight
        // services.
        binding.etServiceSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val query = binding.etServiceSearch.text?.toString()?.trim().orEmpty()
                showRecommendations(query)
            }
        }
    }

    private fun showRecommendations(query: String) {
        if (services.isEmpty()) {
            binding.rvServiceSuggestions.gone()
            return
        }

        val items = filterServices(query)
        if (items.isEmpty()) {
            binding.rvServiceSuggestions.gone()
        } else {
            suggestionAdapter.update(items)
            binding.rvServiceSuggestions.visible()
        }
    }

    // Ranks services by how well name, category and description match the query and its words.
    private fun filterServices(query: String): List<WorkService> {
        val q = query.trim().lowercase(Locale.getDefault())
        // A blank query skips scoring and returns the first eight services in loaded order.
        if (q.isBlank()) return services.take(8)

        // Splitting on whitespace lets each word add points on its own, beyond the whole-phrase
        // checks above.
        val words = q.split(Regex("\\s+")).filter { it.isNotBlank() }

        return services.map { service ->
            val title = service.serviceName.lowercase(Locale.getDefault())
            val category = service.category?.lowercase(Locale.getDefault()).orEmpty()
            val description = service.description?.lowercase(Locale.getDefault()).orEmpty()

            // Points add up across checks. For the query "pipe fix" and the title "pipe fixing",
            // the title starts with the query (+60) and contains it (+40), and each word is in the
            // title (+25 twice), giving 150 before category and description.
            var score = 0
            if (title == q) score += 100
            if (title.startsWith(q)) score += 60
            if (title.contains(q)) score += 40
            if (category.contains(q)) score += 35
            if (description.contains(q)) score += 20

            words.forEach { word ->
                if (title.contains(word)) score += 25
                if (category.contains(word)) score += 20
                if (description.contains(word)) score += 10
            }

            service to score
        }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
            .map { it.first }
            .take(8)
    }

    private fun selectService(service: WorkService) {
        // The choice is stored before setText, so the watcher sees text equal to serviceName and
        // keeps the selection.
        selectedService = service
        selectedServiceId = service.serviceId ?: -1
        binding.etServiceSearch.setText(service.serviceName)
        // Moves the caret to the end of the inserted name.
        binding.etServiceSearch.setSelection(binding.etServiceSearch.text?.length ?: 0)
        binding.rvServiceSuggestions.gone()
    }

    private fun loadServices() {
        lifecycleScope.launch {
            // Preselection runs only on success. On failure, services stays empty and suggestions
            // never appear.
            AppRepository().getServices().onSuccess { list ->
                services = list
                intent.getStringExtra(EXTRA_PRESELECTED_SERVICE)
                    ?.takeIf { it.isNotBlank() }
                    ?.let { preselected ->
                        services.firstOrNull { it.serviceName.equals(preselected, true) }
                            ?.let(::selectService)
                    }
            }.onFailure {
                binding.root.snack(getString(R.string.services_load_failed), true)
            }
        }
    }

    private fun setupSubmitButton() {
        binding.btnSubmit.setOnClickListener {
            val service = selectedService
            // A chosen service whose id is null or not positive is treated as unchosen. Focusing
            // the search and showing suggestions guides the user to pick one.
            if (service == null || selectedServiceId <= 0) {
                binding.root.snack(getString(R.string.select_service), true)
                binding.etServiceSearch.requestFocus()
                showRecommendations(binding.etServiceSearch.text?.toString()?.trim().orEmpty())
                return@setOnClickListener
            }

            // Text fields are only trimmed here, with no further checks. A missing location is
            // sent as 0.0 for latitude and longitude.
            viewModel.submit(
                selectedServiceId,
                null,
                binding.etName.text?.toString()?.trim().orEmpty(),
                binding.etMobile.text?.toString()?.trim().orEmpty(),
                binding.etAddress.text?.toString()?.trim().orEmpty(),
                binding.etLandmark.text?.toString()?.trim().orEmpty(),
                lastLocation?.latitude ?: 0.0,
                lastLocation?.longitude ?: 0.0
            )
        }
    }

    private fun observeViewModel() {
        // The observer is tied to this activity's lifecycle, so updates stop after it is
        // destroyed.
        viewModel.state.observe(this) { state ->
            when (state) {
                is InstantHireBookingState.Idle -> {
                    binding.progressBar.gone()
                    binding.btnSubmit.isEnabled = true
                }
                is InstantHireBookingState.Loading -> {
                    binding.progressBar.visible()
                    // Disabling the button while a request is in progress stops repeated taps from
                    // sending duplicate submits.
                    binding.btnSubmit.isEnabled = false
                }
                is InstantHireBookingState.Success -> {
                    binding.progressBar.gone()
                    InstantHireSearchingActivity.start(
                        this,
                        state.booking.instantBookingId,
                        state.booking.status,
                        state.booking.estimatedPrice
                    )
                    // Finishing after the start call takes this form off the back stack.
                    finish()
                }
                is InstantHireBookingState.Error -> {
                    binding.progressBar.gone()
                    // Re-enabling the button lets the user retry after the error message.
                    binding.btnSubmit.isEnabled = true
                    binding.root.snack(state.message, true)
                }
            }
        }
    }

    private fun requestLocation() {
        // Hides the retry link while a new attempt runs. Each failure path below shows it again.
        binding.tvRetryLocation.gone()
        binding.tvLocationStatus.text = getString(R.string.detecting_location)
        // If the permission is already granted, the location is fetched directly. Otherwise the
        // launcher asks, and its callback fetches or shows the denial message.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) fetchLocation()
        else locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun fetchLocation() {
        try {
            // lastLocation returns the cached fix and can deliver null when there is none. That
            // case is treated like a failure.
            fusedLocationClient.lastLocation.addOnSuccessListener { loc ->
                if (loc != null) {
                    lastLocation = loc
                    binding.tvLocationStatus.text = getString(R.string.location_detected)
                } else {
                    binding.tvLocationStatus.text = getString(R.string.location_not_detected)
                    binding.tvRetryLocation.visible()
                }
            }.addOnFailureListener {
                binding.tvLocationStatus.text = getString(R.string.location_not_detected)
                binding.tvRetryLocation.visible()
            }
        } catch (e: SecurityException) {
            binding.tvLocationStatus.text = getString(R.string.location_permission_needed)
            binding.tvRetryLocation.visible()
        }
    }
}
