/*
 * Represents a property list fetch as loading, loaded with data, or failed with a message.
 */
package com.cytabex.ui.property

import com.cytabex.data.models.PropertyListData

sealed class PropertyListState {
    object Loading : PropertyListState()
    data class Loaded(val data: PropertyListData) : PropertyListState()
    data class Error(val msg: String) : PropertyListState()
}
