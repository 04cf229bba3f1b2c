package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the preferences flow to the stored email.
internal class PrefsEmailFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    /**
     * Each collect starts a fresh upstream collection with its own mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        val mapped = PrefsEmailFlowCollector(collector)
        upstream.collect(mapped)
    }
}
