/*
 * Tracks listing-fee payment progress in five cases: idle, loading, a created order, a listed id,
 * or an error message.
 */
package com.cytabex.ui.property

import com.cytabex.data.models.ListingFeeOrderResult

sealed class PropertyPayState {
    object Idle : PropertyPayState()
    object Loading : PropertyPayState()
    data class OrderReady(val order: ListingFeeOrderResult) : PropertyPayState()
    data class Listed(val id: Int) : PropertyPayState()
    data class Error(val msg: String) : PropertyPayState()
}
