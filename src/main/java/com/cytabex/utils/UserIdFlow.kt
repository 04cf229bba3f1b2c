package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserIdFlow(private val flow: Flow<Preferences>) : Flow<Int>
{
    /**
     * Emits one Int per preferences snapshot; repeated ids are not filtered out.
     */
    override suspend fun collect(collector: FlowCollector<Int>)
    {
        flow.collect(UserIdCollector(collector))
    }
}
