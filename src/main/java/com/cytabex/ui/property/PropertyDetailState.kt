/*
 * The three states of loading a PropertyDetail: in progress, loaded with the detail, or failed
 * with a message.
 */
package com.cytabex.ui.property

import com.cytabex.data.models.PropertyDetail

sealed class PropertyDetailState {
    object Loading : PropertyDetailState()
    data class Loaded(val detail: PropertyDetail) : PropertyDetailState()
    data class Error(val msg: String) : PropertyDetailState()
}
