/*
 * Represents category loading as exactly one of three states: in progress, a loaded item list, or
 * an error message.
 */
package com.cytabex.ui.services

import com.cytabex.data.models.ServiceCategoryItem

// ── State ────────────────────────────────────────────────────────────────────
sealed class CategoriesState {
    object Loading : CategoriesState()
    data class Loaded(val items: List<ServiceCategoryItem>) : CategoriesState()
    data class Error(val msg: String) : CategoriesState()
}
