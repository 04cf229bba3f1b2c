package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Emits the stored user id, or 0 when none is set
class UserIdCollector(private val collector: FlowCollector<Int>): FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences) {
        // Zero doubles as the no-user value, so a stored id of 0 looks unset.
        val token = value[PrefsManager.USER_ID] ?: 0
        collector.emit(token)
    }
}
