package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Map Preferences → String
class TransformedStringFlow(private val flow: Flow<Preferences>) : Flow<String>
{
    /**
     * Each collect starts a fresh collection of the wrapped preferences flow, caching nothing.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(TokenCollector(collector))
    }
}
