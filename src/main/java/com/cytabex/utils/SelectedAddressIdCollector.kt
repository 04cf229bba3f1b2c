package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Emits the selected address id, or "" when none is set
class SelectedAddressIdCollector(private val collector: FlowCollector<String>): FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences) {
        // An empty string marks no selection, same as an empty stored id.
        val token = value[PrefsManager.SELECTED_ADDR_ID] ?: ""
        collector.emit(token)
    }
}
