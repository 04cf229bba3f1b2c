/*
 * Shows the professionals in one category, which comes from the launching intent, and opens a
 * detail screen when an item is tapped. onCreate reads the intent extras, sets up the toolbar and
 * the RecyclerView, subscribes to the view model's list state and only then asks it to load the
 * category. Each state sets which of the spinner, the list, the empty layout and the error text is
 * visible. Reconnect events ask the view model to retry.
 */
package com.cytabex.ui.professionals

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.utils.ConnectivityObserver
import kotlinx.coroutines.launch

class ProfessionalListActivity : AppCompatActivity() {

    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes.
     */
    private val vm: ProfessionalsViewModel by viewModels()
    private lateinit var adapter: ProfessionalAdapter
    private lateinit var rvList: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var tvError: TextView

    /**
     * Key passed to loadList; onCreate overwrites it from the intent, and it falls back to
     * "Contractor" when the extra is absent.
     */
    private var category: String = "Contractor"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_professional_list)

        category = intent.getStringExtra(EXTRA_CATEGORY) ?: "Contractor"
        // Without a label extra the toolbar shows the raw category key, e.g. "Contractor".
        val label = intent.getStringExtra(EXTRA_CATEGORY_LABEL) ?: category

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = label
        // Up navigation simply finishes this activity.
        toolbar.setNavigationOnClickListener { finish() }

        rvList      = findViewById(R.id.rvProfessionals)
        progressBar = findViewById(R.id.progressBar)
        layoutEmpty = findViewById(R.id.layoutEmpty)
        tvError     = findViewById(R.id.tvError)

        // The adapter starts empty and is filled only by Loaded states.
        adapter = ProfessionalAdapter(emptyList()) { professional ->
            startActivity(
                Intent(this, ProfessionalDetailActivity::class.java)
                    .putExtra(ProfessionalDetailActivity.EXTRA_ID, professional.id)
            )
        }
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter

        // The observer is registered before loadList so that the states the request produces are
        // rendered.
        observeViewModel()
        vm.loadList(category)

        // Retry the last request whenever the connection comes back
        lifecycleScope.launch {
            // Collected in lifecycleScope, so collection stops when the activity is destroyed.
            // retryLastIfNeeded decides on each reconnect whether anything reloads.
            ConnectivityObserver.observeReconnect(this@ProfessionalListActivity)
                .collect { vm.retryLastIfNeeded() }
        }
    }

    private fun observeViewModel() {
        vm.listState.observe(this) { state ->
            when (state) {
                is ProfessionalListState.Loading -> {
                    progressBar.visibility = View.VISIBLE
                    tvError.visibility     = View.GONE
                    layoutEmpty.visibility = View.GONE
                    rvList.visibility      = View.GONE
                }
                is ProfessionalListState.Loaded -> {
                    progressBar.visibility = View.GONE
                    // An empty result shows the empty-state layout in place of the list.
                    if (state.items.isEmpty()) {
                        layoutEmpty.visibility = View.VISIBLE
                        rvList.visibility      = View.GONE
                    } else {
                        layoutEmpty.visibility = View.GONE
                        rvList.visibility      = View.VISIBLE
                        adapter.updateList(state.items)
                    }
                    // Cached data is still rendered normally; the toast only tells the user it is
                    // offline data.
                    if (state.isFromCache) {
                        Toast.makeText(this, "You're offline — showing saved list", Toast.LENGTH_SHORT).show()
                    }
                }
                is ProfessionalListState.Error -> {
                    progressBar.visibility = View.GONE
                    tvError.visibility     = View.VISIBLE
                    tvError.text           = state.msg
                }
            }
        }
    }

    companion object {
        /**
         * Intent keys that callers must use when starting this activity.
         */
        const val EXTRA_CATEGORY       = "extra_category"
        const val EXTRA_CATEGORY_LABEL = "extra_category_label"
    }
}
