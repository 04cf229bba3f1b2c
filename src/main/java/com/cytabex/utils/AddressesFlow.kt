package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import com.cytabex.data.models.SavedAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Map Preferences → List<SavedAddress>
class AddressesFlow (private val flow: Flow<Preferences>,private val manager: PrefsManager) : Flow<List<SavedAddress>>
{
    /**
     * A new collector per collection; the manager is passed through only for its Gson instance.
     */
    override suspend fun collect(collector: FlowCollector<List<SavedAddress>>)
    {
        flow.collect(AddressesCollector(collector, manager))
    }
}
