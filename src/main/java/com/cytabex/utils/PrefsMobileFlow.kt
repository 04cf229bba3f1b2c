package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the preferences flow to the stored mobile number.
internal class PrefsMobileFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    /**
     * Each collect starts its own upstream collection, so every collector gets separate emissions.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        val mapped = PrefsMobileFlowCollector(collector)
        upstream.collect(mapped)
    }
}
