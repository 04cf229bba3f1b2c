/*
 * Holds the list screen's states: loading, loaded items, or an error message.
 */
package com.cytabex.ui.professionals

import com.cytabex.data.models.Professional

sealed class ProfessionalListState {
    object Loading : ProfessionalListState()
    /**
     * isFromCache defaults to false; when true, the screen shows an offline toast.
     */
    data class Loaded(val items: List<Professional>, val isFromCache: Boolean = false) : ProfessionalListState()
    data class Error(val msg: String) : ProfessionalListState()
}
