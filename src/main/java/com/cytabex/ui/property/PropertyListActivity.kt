/*
 * Shows a filterable list of properties for one listing type, which is read once from the starting
 * intent. Tapping a chip, swiping to refresh, creating the screen and resuming it all go through
 * loadData, which asks PropertyViewModel for properties of the current type and BHK filter.
 * Results come back only through the observed listState LiveData, whose Loading, Loaded and Error
 * states set the progress bar, empty text, result label and list adapter. The floating button and
 * each list row forward listingType to the next screen.
 */
package com.cytabex.ui.property

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cytabex.R
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class PropertyListActivity : AppCompatActivity() {

    /**
     * This is the intent key the hub screen uses to pass "Sell" or "Rent", and a missing value
     * falls back to "Sell".
     */
    companion object { const val EXTRA_TYPE = "extra_property_type" }

    private lateinit var rvProperties: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvEmpty: TextView
    private lateinit var tvResultLabel: TextView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var btnListProperty: ExtendedFloatingActionButton
    private lateinit var chipAll: TextView
    private lateinit var chip1BHK: TextView
    private lateinit var chip2BHK: TextView
    private lateinit var chip3BHK: TextView
    private lateinit var chipPlot: TextView

    private val vm: PropertyViewModel by viewModels()
    /**
     * A null value means no filter, which is what the All chip sets. It is read both by loadData
     * and by the empty-result label.
     */
    private var selectedBhk: String? = null
    var listingType = "Sell"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_property_list)

        // The value is not checked, so an unknown string gets the rent title but is still passed
        // unchanged to loadProperties.
        listingType = intent.getStringExtra(EXTRA_TYPE) ?: "Sell"

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title =
            if (listingType == "Sell") "Properties for Sale" else "Properties for Rent"
        toolbar.setNavigationOnClickListener { finish() }

        // bindViews must run first, because the next three calls read lateinit view fields, and
        // reading them earlier throws UninitializedPropertyAccessException.
        bindViews()
        setupChips()
        setupRecyclerView()
        observeViewModel()

        swipeRefresh.setOnRefreshListener { loadData() }

        btnListProperty.setOnClickListener {
            startActivity(
                Intent(this, ListPropertyActivity::class.java)
                    .putExtra("extra_listing_type", listingType)
            )
        }
        loadData()
    }

    private fun bindViews() {
        rvProperties = findViewById(R.id.rvProperties)
        progressBar = findViewById(R.id.progressBar)
        tvEmpty = findViewById(R.id.tvEmpty)
        tvResultLabel = findViewById(R.id.tvResultLabel)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        btnListProperty = findViewById(R.id.fabListProperty)
        chipAll = findViewById(R.id.chipAll)
        chip1BHK = findViewById(R.id.chip1BHK)
        chip2BHK = findViewById(R.id.chip2BHK)
        chip3BHK = findViewById(R.id.chip3BHK)
        chipPlot = findViewById(R.id.chipPlot)
    }

    private fun setupChips() {
        // Each chip is paired with the filter value it applies, and null for All means that no BHK
        // filter is sent.
        val chips = listOf(
            chipAll to null,
            chip1BHK to "1BHK",
            chip2BHK to "2BHK",
            chip3BHK to "3BHK",
            chipPlot to "Plot"
        )
        chips.forEach { (chip, bhk) ->
            chip.setOnClickListener {
                selectedBhk = bhk
                // Restyling before loading makes the highlight move at once, before any result
                // arrives.
                refreshChipUI(chips, chip)
                loadData()
            }
        }
    }

    /**
     * Each chip is compared with the tapped one, so exactly one chip gets the selected style and
     * all the others are reset to the default style.
     */
    private fun refreshChipUI(chips: List<Pair<TextView, String?>>, selected: TextView) {
        chips.forEach { (chip, _) ->
            if (chip == selected) {
                chip.setBackgroundResource(R.drawable.category_chip_selected)
                chip.setTextColor(getColor(R.color.white))
            } else {
                chip.setBackgroundResource(R.drawable.category_chip_default)
                chip.setTextColor(getColor(R.color.text_secondary))
            }
        }
    }

    private fun setupRecyclerView() {
        rvProperties.layoutManager = LinearLayoutManager(this)
        rvProperties.setHasFixedSize(false)
    }

    private fun observeViewModel() {
        vm.listState.observe(this) { state ->
            swipeRefresh.isRefreshing = false
            when (state) {

                // ── Loading ──────────────────────────────────────────────
                is PropertyListState.Loading -> {
                    progressBar.visibility = View.VISIBLE
                    tvEmpty.visibility = View.GONE
                    // The list stays visible while loading, so earlier results remain on screen
                    // under the progress bar.
                    rvProperties.visibility = View.VISIBLE
                    tvResultLabel.text = "Finding properties..."
                }

                // ── Loaded ───────────────────────────────────────────────
                is PropertyListState.Loaded -> {
                    progressBar.visibility = View.GONE
                    val items = state.data.items
                    if (items.isEmpty()) {
                        tvEmpty.visibility = View.VISIBLE
                        rvProperties.visibility = View.GONE
                        // The layout's text, in case an earlier error replaced it.
                        tvEmpty.text = "Nothing here yet"
                        // For example, with "2BHK" selected the label reads "No 2BHK properties
                        // found", and with All selected (null) it reads "No properties available".
                        tvResultLabel.text =
                            if (selectedBhk.isNullOrBlank()) "No properties available"
                            else "No $selectedBhk properties found"
                    } else {
                        tvEmpty.visibility = View.GONE
                        rvProperties.visibility = View.VISIBLE
                        tvResultLabel.text = "${items.size} properties found"
                        // Every Loaded state builds a new adapter instead of updating the old one.
                        // Tapping a row opens the detail screen with that property's id and the
                        // current listing type.
                        rvProperties.adapter = PropertyAdapter(items) { property ->
                            startActivity(
                                Intent(this, PropertyDetailActivity::class.java)
                                    .putExtra("extra_property_id", property.propertyId)
                                    .putExtra("extra_property_type", listingType)
                            )
                        }
                    }
                }

                // ── Error ────────────────────────────────────────────────
                is PropertyListState.Error -> {
                    progressBar.visibility = View.GONE
                    rvProperties.visibility = View.GONE
                    tvEmpty.visibility = View.VISIBLE
                    tvEmpty.text = state.msg
                    tvResultLabel.text = "Unable to load properties"
                }
            }
        }
    }

    private fun loadData() {
        // The results are not returned here; they arrive later through the listState observer set
        // up in observeViewModel.
        vm.loadProperties(
            type = listingType,
            bhk = selectedBhk
        )
    }

    /**
     * Reloading on every resume means the list is fetched again after returning from
     * ListPropertyActivity or PropertyDetailActivity.
     */
    override fun onResume() { super.onResume(); loadData() }
}
