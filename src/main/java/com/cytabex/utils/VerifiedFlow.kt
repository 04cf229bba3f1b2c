package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VerifiedFlow(private val flow: Flow<Preferences>) : Flow<Boolean>
{
    /**
     * Each collector triggers its own collection of the preferences flow.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>)
    {
        flow.collect(VerifiedCollector(collector))
    }
}
