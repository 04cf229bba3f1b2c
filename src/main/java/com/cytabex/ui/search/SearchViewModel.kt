/*
 * Searches three endpoints for one query and publishes the outcome as a SearchState through
 * LiveData. Each fetch is tied to its trimmed query, and its result is posted only while that
 * query still equals currentQuery.
 */
package com.cytabex.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cytabex.data.api.ApiClient

import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    private val api = ApiClient.service
    private val _state = MutableLiveData<SearchState>(SearchState.Idle)
    val state: LiveData<SearchState> = _state

    private var currentQuery = ""

    fun search(query: String) {
        val q = query.trim()
        currentQuery = q
        // Because currentQuery is reset first, a blank query also makes any search still running
        // drop its result.
        if (q.isBlank()) {
            _state.value = SearchState.Idle
            return
        }
        _state.value = SearchState.Loading
        viewModelScope.launch {
            try {
                // The requests run one after another; an exception from any of them skips the rest
                // and ends in Error.
                val professionalsRes = api.getProfessionals(search = q)
                val productsRes = api.getProducts(search = q)
                val servicesRes = api.getServices(search = q)

                val rows = mutableListOf<SearchResultRow>()
                // Failed responses or null bodies leave that kind out, so Loaded may hold an empty
                // list.
                if (professionalsRes.isSuccessful) professionalsRes.body()?.data?.forEach { rows.add(SearchResultRow.ProfessionalRow(it)) }
                if (productsRes.isSuccessful) productsRes.body()?.data?.forEach { rows.add(SearchResultRow.ProductRow(it)) }
                if (servicesRes.isSuccessful) servicesRes.body()?.data?.forEach { rows.add(SearchResultRow.ServiceRow(it)) }

                // Results of a search that a newer one has replaced are dropped, however late they come.
                if (q == currentQuery) _state.value = SearchState.Loaded(rows)
            } catch (e: Exception) {
                if (q == currentQuery) _state.value = SearchState.Error(e.message ?: "Search failed. Check your connection.")
            }
        }
    }
}
