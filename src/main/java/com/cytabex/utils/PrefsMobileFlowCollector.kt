package com.cytabex.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

// Emits the stored mobile number, or an empty string when none is saved.
internal class PrefsMobileFlowCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Any change to any key re-emits the mobile number, repeats included.
        downstream.emit(value[PrefsManager.MOBILE] ?: "")
    }
}
