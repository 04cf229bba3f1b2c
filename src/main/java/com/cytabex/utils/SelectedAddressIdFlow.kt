package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Map Preferences → String (just one field)
class SelectedAddressIdFlow(private val flow: Flow<Preferences>) : Flow<String>
{
    /**
     * Collecting subscribes anew to the preferences flow; each snapshot produces one id emission.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(SelectedAddressIdCollector(collector))
    }
}
