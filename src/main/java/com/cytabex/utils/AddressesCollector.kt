package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import com.cytabex.data.models.SavedAddress
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

class AddressesCollector (
    private val collector: FlowCollector<List<SavedAddress>>,
    private val manager: PrefsManager
) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences) {
        val json = value[PrefsManager.ADDRESSES_JSON]
        // Missing or unparsable JSON yields an empty list
        val result: List<SavedAddress> = if (json == null) emptyList() else try {
            // Gson needs the full List<SavedAddress> type; a raw List would give map elements, not
            // SavedAddress.
            val type = TypeToken.getParameterized(List::class.java, SavedAddress::class.java).type
            // fromJson returns null for a JSON null or empty input.
            manager.gson.fromJson<List<SavedAddress>>(json, type) ?: emptyList()
        } catch (_: Exception) { emptyList() }
        collector.emit(result)
    }
}
