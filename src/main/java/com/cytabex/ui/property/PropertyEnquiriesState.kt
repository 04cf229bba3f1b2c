/*
 * Three states for an enquiry list: loading, loaded with enquiries, or failed with a message.
 */
package com.cytabex.ui.property

import com.cytabex.data.models.PropertyEnquiry

sealed class PropertyEnquiriesState {
    object Loading : PropertyEnquiriesState()
    data class Loaded(val items: List<PropertyEnquiry>) : PropertyEnquiriesState()
    data class Error(val msg: String) : PropertyEnquiriesState()
}
