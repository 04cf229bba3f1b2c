/*
 * Runs a service catalog screen with a horizontal category strip, a search field and a vertical
 * service list, all fed by ServiceCatalogViewModel. Category taps and every search keystroke call
 * vm.loadServices. The two LiveData observers rebuild the adapters and switch the spinner, the
 * empty or error text and the list. selectedCategoryId is shared by the tap handler and the search
 * watcher. Tapping a service starts ServiceDetailActivity with its id under "service_id".
 */
package com.cytabex.ui.services

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytabex.R
import com.cytabex.data.models.ServiceCategoryItem

class ServicesFragment : Fragment() {

    private val vm: ServiceCatalogViewModel by viewModels()

    private lateinit var rvCategories: RecyclerView
    private lateinit var rvServices:   RecyclerView
    private lateinit var etSearch:     EditText
    private lateinit var progressBar:  ProgressBar
    private lateinit var tvEmpty:      TextView

    /**
     * A null value means no category filter. The category tap handler writes it, and the search
     * watcher reads it.
     */
    private var selectedCategoryId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?) =
        inflater.inflate(R.layout.fragment_services, container, false)

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        rvCategories = view.findViewById(R.id.rvServiceCategories)
        rvServices   = view.findViewById(R.id.rvServices)
        etSearch     = view.findViewById(R.id.etServiceSearch)
        progressBar  = view.findViewById(R.id.progressBar)
        tvEmpty      = view.findViewById(R.id.tvEmpty)

        rvCategories.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvServices.layoutManager = LinearLayoutManager(requireContext())

        // Search
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // A non-blank query searches across all categories by passing a null category. A blank
            // query falls back to the selected category. With category 4 selected, typing " x"
            // calls loadServices(null, "x"), and clearing the field calls loadServices(4, "").
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val q = s?.toString()?.trim()
                vm.loadServices(if (q.isNullOrBlank()) selectedCategoryId else null, q)
            }
        })

        observeViewModel()
        vm.loadCategories()
        vm.loadServices()    // load all services on open
    }

    private fun observeViewModel() {
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // even if the fragment itself lives on.
        vm.categoriesState.observe(viewLifecycleOwner) { state ->
            if (state is CategoriesState.Loaded) {
                // The synthetic first entry uses id 0, which the tap handler maps back to null,
                // meaning all categories.
                val allCat = ServiceCategoryItem(0, "All", "📋", null, 0)
                rvCategories.adapter = ServiceCategoryAdapter(
                    listOf(allCat) + state.items,
                    onClick = { cat ->
                        selectedCategoryId = if (cat.id == 0) null else cat.id
                        etSearch.text?.clear()
                        vm.loadServices(selectedCategoryId)
                    }
                )
            }
        }

        // Loading hides the empty text and shows the spinner. Loaded either shows the list or the
        // empty text. Error puts its message in the empty text view and does not change the list's
        // visibility.
        vm.servicesState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ServicesState.Loading -> {
                    progressBar.visibility = View.VISIBLE
                    tvEmpty.visibility     = View.GONE
                }
                is ServicesState.Loaded -> {
                    progressBar.visibility = View.GONE
                    if (state.items.isEmpty()) {
                        // Reset here because an earlier Error wrote its message into this view.
                        tvEmpty.text           = "Nothing here yet"
                        tvEmpty.visibility     = View.VISIBLE
                        rvServices.visibility  = View.GONE
                    } else {
                        tvEmpty.visibility    = View.GONE
                        rvServices.visibility = View.VISIBLE
                        // A new adapter is built for each non-empty Loaded state, so the list
                        // always shows the latest items.
                        rvServices.adapter = ServiceAdapter(
                            items = state.items,
                            onClick = { service ->
                                val intent = Intent(requireContext(), ServiceDetailActivity::class.java)
                                intent.putExtra("service_id", service.id)
                                startActivity(intent)
                            }
                        )
                    }
                }
                is ServicesState.Error -> {
                    progressBar.visibility = View.GONE
                    tvEmpty.text           = state.msg
                    tvEmpty.visibility     = View.VISIBLE
                }
            }
        }
    }
}
