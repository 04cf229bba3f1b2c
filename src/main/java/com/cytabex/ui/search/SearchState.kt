/*
 * Tracks the search screen's phases; only Loaded carries rows, and only Error carries a message.
 */
package com.cytabex.ui.search

sealed class SearchState {
    object Idle : SearchState()
    object Loading : SearchState()
    data class Loaded(val rows: List<SearchResultRow>) : SearchState()
    data class Error(val msg: String) : SearchState()
}
