package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

// Emits the stored name, or an empty string when none is saved.
internal class PrefsNameFlowCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits on every preferences change, even when the name is unchanged.
        downstream.emit(value[PrefsManager.NAME] ?: "")
    }
}
