package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Map Preferences → stored token
class TokenFlow(private val flow: Flow<Preferences>) : Flow<String>
{
    /**
     * Each preferences snapshot yields one token emission, so unchanged tokens can repeat.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(TokenCollector(collector))
    }
}
