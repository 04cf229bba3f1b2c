package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Emits the stored token, or "" when none is set
class TokenCollector(private val collector: FlowCollector<String>): FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences) {
        // An absent key and an empty stored token look identical downstream.
        val token = value[PrefsManager.TOKEN] ?: ""
        collector.emit(token)
    }
}
