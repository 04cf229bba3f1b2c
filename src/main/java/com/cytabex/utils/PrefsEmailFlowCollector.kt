package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

// Emits the stored email, or an empty string when none is saved.
internal class PrefsEmailFlowCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits on every preferences change, even when the email is unchanged.
        downstream.emit(value[PrefsManager.EMAIL] ?: "")
    }
}
