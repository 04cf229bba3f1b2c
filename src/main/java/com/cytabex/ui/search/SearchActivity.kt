/*
 * Runs a search screen: the text field submits a trimmed query to SearchViewModel, and the state
 * it publishes decides which of the progress view, result list and message text are visible. Every
 * SearchState branch sets all three views' visibility, so the screen follows the latest state.
 * Loaded rows are shown through SearchResultAdapter, whose click callback calls openResult.
 * openResult opens the detail screen that matches the row's type and passes the item's id as an
 * intent extra. A blank query is handled in the activity and never reaches the ViewModel.
 */
package com.cytabex.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R
import com.cytabex.ui.professionals.ProfessionalDetailActivity
import com.cytabex.ui.services.ServiceDetailActivity
import com.cytabex.ui.shop.ProductDetailActivity
import com.google.android.material.textfield.TextInputEditText

class SearchActivity : AppCompatActivity() {
    private lateinit var vm: SearchViewModel
    private lateinit var etQuery: TextInputEditText
    private lateinit var rvResults: RecyclerView
    private lateinit var progress: View
    private lateinit var emptyState: TextView

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_search)
        // ViewModelProvider scoped to this activity returns the same SearchViewModel instance
        // after a configuration change, and the observer below then redraws the views from its
        // state.
        vm = ViewModelProvider(this).get(SearchViewModel::class.java)

        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The title is hidden and the up arrow shown; the navigation click finishes the activity
        // rather than using a parent activity.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        etQuery = findViewById(R.id.etSearchQuery)
        rvResults = findViewById(R.id.rvSearchResults)
        progress = findViewById(R.id.progressSearch)
        emptyState = findViewById(R.id.tvEmptyState)

        rvResults.layoutManager = LinearLayoutManager(this)

        etQuery.requestFocus()
        // Every editor action triggers a search, whatever its action id. Returning true marks the
        // event as handled.
        etQuery.setOnEditorActionListener { _, _, _ ->
            performSearch()
            true
        }

        // Observe state
        vm.state.observe(this) { state ->
            when (state) {
                is SearchState.Idle -> {
                    progress.visibility = View.GONE
                    rvResults.visibility = View.GONE
                    emptyState.visibility = View.VISIBLE
                    emptyState.text = "Search for professionals, services or products"
                }
                is SearchState.Loading -> {
                    progress.visibility = View.VISIBLE
                    rvResults.visibility = View.GONE
                    emptyState.visibility = View.GONE
                }
                is SearchState.Loaded -> {
                    progress.visibility = View.GONE
                    // An empty result list shows a message in place of an empty list.
                    if (state.rows.isEmpty()) {
                        rvResults.visibility = View.GONE
                        emptyState.visibility = View.VISIBLE
                        emptyState.text = "No results found"
                    } else {
                        emptyState.visibility = View.GONE
                        rvResults.visibility = View.VISIBLE
                        // A new adapter is built for each Loaded state, so the whole list is
                        // replaced instead of being updated in place.
                        rvResults.adapter = SearchResultAdapter(state.rows) { row ->
                            openResult(row)
                        }
                    }
                }
                is SearchState.Error -> {
                    progress.visibility = View.GONE
                    rvResults.visibility = View.GONE
                    emptyState.visibility = View.VISIBLE
                    // The state's message is shown as it is, in the same text view used for the
                    // prompts.
                    emptyState.text = state.msg
                }
            }
        }
    }

    private fun performSearch() {
        // A null editable becomes the empty string, and trimming makes input of only spaces count
        // as blank.
        val q = etQuery.text?.toString()?.trim() ?: ""
        if (q.isBlank()) {
            // A blank query restores the idle prompt directly in the views without changing the
            // ViewModel's state. The progress view's visibility is left unchanged.
            emptyState.visibility = View.VISIBLE
            rvResults.visibility = View.GONE
            emptyState.text = "Search for professionals, services or products"
            return
        }
        vm.search(q)
    }

    private fun openResult(row: SearchResultRow) {
        when (row) {
            is SearchResultRow.ProfessionalRow -> {
                startActivity(
                    Intent(this, ProfessionalDetailActivity::class.java)
                        .putExtra(ProfessionalDetailActivity.EXTRA_ID, row.professional.id)
                )
            }
            is SearchResultRow.ProductRow -> {
                startActivity(
                    Intent(this, ProductDetailActivity::class.java)
                        .putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, row.product.id)
                )
            }
            is SearchResultRow.ServiceRow -> {
                startActivity(
                    Intent(this, ServiceDetailActivity::class.java)
                        .putExtra("service_id", row.service.id)
                )
            }
        }
    }
}
