/*
 * Shows the user's saved addresses in a bottom sheet and lets them search, pick, edit or delete
 * one, add a new one, or start a new one from the device location. loadAddresses collects the
 * saved list and the selected id together, keeps the unfiltered list in allAddresses, and
 * applyFilter narrows it by the search text before handing it to the adapter. Picking or deleting
 * writes through PrefsManager and then posts an empty fragment result under RESULT_KEY, and
 * picking also closes the sheet. The binding exists only between onCreateView and onDestroyView,
 * and every coroutine runs in the view lifecycle scope.
 */
package com.cytabex.ui.address

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytabex.data.models.SavedAddress
import com.cytabex.databinding.BottomsheetSelectAddressBinding
import com.cytabex.utils.LocationHelper
import com.cytabex.utils.PrefsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SelectAddressBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val RESULT_KEY = "address_selected"
        const val TAG = "SelectAddressBottomSheet"
    }

    private var _b: BottomsheetSelectAddressBinding? = null
    /**
     * This throws once onDestroyView has nulled _b, so code that can outlive the view, such as the
     * finally block in fetchCurrentLocation, reads _b directly instead.
     */
    private val b get() = _b!!

    private lateinit var prefs: PrefsManager
    private lateinit var adapter: SavedAddressAdapter
    /**
     * Holds the latest unfiltered emission, so a search change filters this cached list instead of
     * collecting the flows again.
     */
    private var allAddresses: List<SavedAddress> = emptyList()
    private var addressesJob: Job? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created. Granting any one of the requested permissions is enough: for example,
     * coarse location alone still starts the fetch.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.values.any { it }) fetchCurrentLocation()
        else Toast.makeText(requireContext(), "Location permission is needed for this", Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = BottomsheetSelectAddressBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PrefsManager(requireContext())

        // Starts empty with a blank selection until the first emission from loadAddresses arrives.
        // The three lambdas send row actions to selectAddress, openEditForm and confirmDelete.
        adapter = SavedAddressAdapter(
            emptyList(),
            "",
            { selectAddress(it) },
            { openEditForm(it) },
            { confirmDelete(it) }
        )
        b.rvSavedAddresses.layoutManager = LinearLayoutManager(requireContext())
        b.rvSavedAddresses.adapter = adapter

        b.btnCloseAddressSheet.setOnClickListener { dismiss() }

        b.rowUseCurrentLocation.setOnClickListener {
            if (LocationHelper.hasLocationPermission(requireContext())) fetchCurrentLocation()
            else permissionLauncher.launch(LocationHelper.PERMISSIONS)
        }

        // The sheet does not wait for a result here; when the user comes back, onResume calls
        // loadAddresses again.
        b.rowAddNewAddress.setOnClickListener {
            startActivity(Intent(requireContext(), AddEditAddressActivity::class.java))
        }

        b.etAddressSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // No selection override is passed, so applyFilter reads the stored selection
                // itself.
                applyFilter(s?.toString().orEmpty())
            }
        })

        loadAddresses()
    }

    override fun onResume() {
        super.onResume()
        loadAddresses()
    }

    private fun loadAddresses() {
        // Runs from both onViewCreated and onResume; each call replaces the previous collector.
        addressesJob?.cancel()
        addressesJob = viewLifecycleOwner.lifecycleScope.launch {
            // combine emits only after both flows have produced a value, then again whenever
            // either one changes. Deleting an address, for example, changes the saved list and
            // redraws the sheet here.
            combine(prefs.savedAddresses, prefs.selectedAddressId) { list, sel -> list to sel }
                .collect { (list, sel) ->
                    allAddresses = list
                    // Passing sel keeps the list and the selection from the same emission, rather
                    // than reading the selection a second time.
                    applyFilter(b.etAddressSearch.text?.toString().orEmpty(), sel)
                }
        }
    }

    private fun applyFilter(query: String, selectedIdOverride: String? = null) {
        // Each call starts its own coroutine, and earlier ones are not cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            // Without an explicit selection, fall back to the currently stored one
            val sel = selectedIdOverride ?: prefs.selectedAddressId.first()
            val filtered = if (query.isBlank()) allAddresses
            else allAddresses.filter {
                it.fullSummary().contains(query, ignoreCase = true) ||
                        it.pincode.contains(query, ignoreCase = true)
            }
            adapter.submit(filtered, sel)
            // These checks use allAddresses, not filtered, so a search that matches nothing shows
            // an empty list rather than the no-addresses message.
            b.tvNoAddresses.visibility = if (allAddresses.isEmpty()) View.VISIBLE else View.GONE
            b.rvSavedAddresses.visibility = if (allAddresses.isEmpty()) View.GONE else View.VISIBLE
            b.tvSavedAddressesLabel.visibility = if (allAddresses.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun selectAddress(addr: SavedAddress) {
        viewLifecycleOwner.lifecycleScope.launch {
            prefs.setSelectedAddress(addr.id)
            // The bundle carries no data; it only signals a change. The new id has already been
            // written to prefs by this point.
            setFragmentResult(RESULT_KEY, Bundle())
            dismiss()
        }
    }

    private fun openEditForm(addr: SavedAddress) {
        val i = Intent(requireContext(), AddEditAddressActivity::class.java)
            .putExtra(AddEditAddressActivity.EXTRA_EDIT_ID, addr.id)
        startActivity(i)
    }

    private fun confirmDelete(addr: SavedAddress) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete address")
            .setMessage("Remove this saved address?")
            .setPositiveButton("Delete") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    prefs.deleteAddress(addr.id)
                    // Unlike selection, deleting leaves the sheet open, and the list refreshes
                    // through the collector in loadAddresses.
                    setFragmentResult(RESULT_KEY, Bundle())
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun fetchCurrentLocation() {
        // The spinner replaces the chevron while locating. The finally block restores both on
        // every path while the view lives.
        b.progressLocating.visibility = View.VISIBLE
        b.chevronCurrentLocation.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val loc = LocationHelper.getCurrentLocation(requireContext())
                // A null location means no fix was obtained: the user sees a toast, and the
                // finally block still restores the row.
                if (loc == null) {
                    Toast.makeText(requireContext(), "Couldn't get your location. Please check GPS and try again.", Toast.LENGTH_LONG).show()
                    return@launch
                }
                // The geocoded fields and coordinates go to AddEditAddressActivity as prefill
                // extras, so the new-address form opens already filled in.
                val mapped = LocationHelper.reverseGeocode(requireContext(), loc.latitude, loc.longitude)
                val intent = Intent(requireContext(), AddEditAddressActivity::class.java)
                    .putExtra(AddEditAddressActivity.EXTRA_PREFILL_LINE1, mapped.line1)
                    .putExtra(AddEditAddressActivity.EXTRA_PREFILL_LINE2, mapped.line2)
                    .putExtra(AddEditAddressActivity.EXTRA_PREFILL_CITY, mapped.city)
                    .putExtra(AddEditAddressActivity.EXTRA_PREFILL_PINCODE, mapped.pincode)
                    .putExtra(AddEditAddressActivity.EXTRA_PREFILL_LAT, mapped.lat)
                    .putExtra(AddEditAddressActivity.EXTRA_PREFILL_LNG, mapped.lng)
                startActivity(intent)
            } catch (e: Exception) {
                // Cancellation, such as when the view is destroyed, is rethrown so it propagates
                // instead of being shown to the user as an error toast.
                if (e is CancellationException) throw e
                Toast.makeText(requireContext(), e.message ?: "Couldn't get your location. Please check GPS and try again.", Toast.LENGTH_LONG).show()
            } finally {
                _b?.progressLocating?.visibility = View.GONE
                _b?.chevronCurrentLocation?.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once they are destroyed; after this, any access through b throws.
        _b = null
    }
}
